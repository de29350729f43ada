/*
 * Groups one feature section of a scenic spot: a title and its ScenicItemInfo entries, both public
 * fields that are also returned by getters.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * 景区特色的一组：标题和条目
 */
public class ScenicSpecialnfo implements Serializable {

    public String title;

    public List<ScenicItemInfo> scenicItemInfoList;

    public String getTitle() {
        return title;
    }

    public List<ScenicItemInfo> getScenicItemInfoList() {
        return scenicItemInfoList;
    }
}
