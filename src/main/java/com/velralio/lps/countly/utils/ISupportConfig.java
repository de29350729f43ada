/*
 * Interface through which a caller supplies an activity id and an OF id, both as ints.
 */
package com.velralio.lps.countly.utils;

/**
 * 配置文件,活动id和OF id注入
 *
 */
public interface ISupportConfig {
    public int getActivityId();

    public int getOFId();
}
