package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 上传的每一张图片对应的数据模型
 */
public class TicketsImageItem implements Serializable {
    /**
     * 图片名称
     */
    @JSONField(name = "ImageNameCn")
    public String ImageNameCn;
    /**
     * 图片路径
     */
    @JSONField(name = "ImagePath")
    public String ImagePath;
    /**
     * 图片大小
     */
    @JSONField(name = "ImageSize")
    public int ImageSize;
    /**
     * 图片类型
     */
    @JSONField(name = "ImageType")
    public int ImageType;
    /**
     * 图片相对路径
     */
    @JSONField(name = "UploadImagePath")
    public String UploadImagePath;

}
