package com.velralio.android.base.utils;

/**
 * 本工程的一些固定参数，例如debug_on等
 * */
public interface TicketsIConfig {
    /**调试模式打开/关闭*/
    public static final boolean DEBUG_ON = false;

    /**屏幕显示延迟时间，单位毫秒*/
    public static final int SCREEN_RELEASE_TIME = 500;

    /**景点门票点评列表一页数据个数*/
    public static final int TICKETS_COMMENTS_PAGESIZE = 30;

    /**默认数据压缩格式*/
    public static final String DEFAULT_COMPRESS = TicketsIConfig.COMPRESS_GZIP;
    /**压缩格式LZSS压缩*/
    public static final String COMPRESS_LZSS = "lzss";
    /**压缩格式GIZP压缩*/
    public static final String COMPRESS_GZIP = "gzip";

    /**门票客户端缓存数据目录*/
    public static final String CACHEDIR = "/data/data/com.velralio.android.tickets/cache/";

    /**门票城市列表数据缓存文件*/
    public static final String CITY_DATA_CACHE_DIR = "/ticket_city_data";

    /**门票海外目的地（含国家、城市、景区）缓存文件*/
    public static final String OVERSEA_CITY_DATA_CACHE_DIR = "/ticket_oversea_city_data";
}
