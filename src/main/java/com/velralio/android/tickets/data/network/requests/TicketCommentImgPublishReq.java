/*
 * Uploads one comment image as raw bytes together with the order, scenery, session, ticket, user
 * and device ids and a checksum. Fields are private with JSONField keys, and access goes through
 * the getters and setters or the eight-argument constructor.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

public class TicketCommentImgPublishReq extends RequestOption {

    /**
     * Leaves every field null; setters fill them before sending.
     */
    public TicketCommentImgPublishReq() {

    }

    /**
     * Keeps the imgDataList array reference without copying, so later writes to the caller's array
     * change what this request sends.
     */
    public TicketCommentImgPublishReq(String orderId, String sceneryId, String sessionId, String ticketId, String userCardNo, String deviceId, String checkSum, byte[] imgDataList) {
        this.orderId = orderId;
        this.sceneryId = sceneryId;
        this.sessionId = sessionId;
        this.ticketId = ticketId;
        this.userCardNo = userCardNo;
        this.deviceId = deviceId;
        this.checkSum = checkSum;
        this.imgDataList = imgDataList;
    }

    @JSONField(name = "orderId")
    private String orderId;

    @JSONField(name = "sceneryId")
    private String sceneryId;

    @JSONField(name = "sessionId")
    private String sessionId;

    @JSONField(name = "ticketId")
    private String ticketId;

    @JSONField(name = "userCardNo")
    private String userCardNo;

    @JSONField(name = "deviceId")
    private String deviceId;

    /**
     * checkSum is stored as given; nothing here checks it against imgDataList.
     */
    @JSONField(name = "checkSum")
    private String checkSum;

    @JSONField(name = "imgDataList")
    private byte[] imgDataList;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSceneryId() {
        return sceneryId;
    }

    public void setSceneryId(String sceneryId) {
        this.sceneryId = sceneryId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getUserCardNo() {
        return userCardNo;
    }

    public void setUserCardNo(String userCardNo) {
        this.userCardNo = userCardNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it alter the request.
     */
    public byte[] getImgDataList() {
        return imgDataList;
    }

    /**
     * Replaces the array reference; passing null clears the image data.
     */
    public void setImgDataList(byte[] imgDataList) {
        this.imgDataList = imgDataList;
    }
}
