/*
 * Pairs one ad slot key with its list of Info ads; both fields are public and null until set.
 */
package com.velralio.android.tickets.domain.model;

import java.util.List;

/**
 * 广告页：key 为广告位，infos 为该广告位的广告
 */
public class Page {

    public String key;

    public List<Info> infos;

    public String getKey() {
        return key;
    }

    public List<Info> getInfos() {
        return infos;
    }
}
