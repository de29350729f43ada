/*
 * Publishes comments for one order: the outer request holds order, user, scenery and device data
 * plus a list of CommentPublishItem entries, each naming a ticket with score, text, anonymity
 * flag, tags, image URLs and product info. Both levels keep private fields; the outer class puts
 * JSONField on the fields, the nested class on its getters and setters.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.util.List;

public class TicketCommentPublishReq extends RequestOption {

    /**
     * Leaves all fields null and commentFrom 0 until setters fill them.
     */
    public TicketCommentPublishReq() {

    }

    /**
     * Sets every field except commentFrom, which stays 0 until setCommentFrom is called; the list
     * reference is stored without copying.
     */
    public TicketCommentPublishReq(String orderId, String userCardNo, String userName, String sceneryId, String deviceId, List<CommentPublishItem> commentPublishItemList) {
        this.orderId = orderId;
        this.userCardNo = userCardNo;
        this.userName = userName;
        this.sceneryId = sceneryId;
        this.deviceId = deviceId;
        this.commentPublishItemList = commentPublishItemList;
    }

    /**
     * One comment entry whose JSON keys are declared on each getter and setter pair rather than on
     * the private fields, so a renamed accessor must keep its annotation.
     */
    public static class CommentPublishItem implements Serializable {
        @JSONField(name = "ticketId")
        public String getTicketId() {
            return ticketId;
        }

        @JSONField(name = "ticketId")
        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        private String ticketId;

        /**
         * score is a primitive int, so an unset score goes out as 0.
         */
        @JSONField(name = "score")
        public int getScore() {
            return score;
        }
        @JSONField(name = "score")
        public void setScore(int score) {
            this.score = score;
        }

        private int score;

        @JSONField(name = "commentContent")
        public String getCommentContent() {
            return commentContent;
        }

        @JSONField(name = "commentContent")
        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        private String commentContent;

        /**
         * The anonymity flag is an int, not a boolean; the getter is named isAnonymous and the
         * setter setAnonymous, and both carry the key isAnonymous.
         */
        @JSONField(name = "isAnonymous")
        public int isAnonymous() {
            return isAnonymous;
        }

        @JSONField(name = "isAnonymous")
        public void setAnonymous(int anonymous) {
            isAnonymous = anonymous;
        }

        private int isAnonymous;

        @JSONField(name = "filterTagList")
        public List<Filter> getFilterTagList() {
            return filterTagList;
        }

        @JSONField(name = "filterTagList")
        public void setFilterTagList(List<Filter> filterTagList) {
            this.filterTagList = filterTagList;
        }

        private List<Filter> filterTagList;

        /**
         * The image list goes out under commentImgUrlList, shorter than the Java property name
         * ticketCommentImgUrlItemList.
         */
        @JSONField(name = "commentImgUrlList")
        public List<TicketCommentImgUrlItem> getTicketCommentImgUrlItemList() {
            return ticketCommentImgUrlItemList;
        }

        @JSONField(name = "commentImgUrlList")
        public void setTicketCommentImgUrlItemList(List<TicketCommentImgUrlItem> ticketCommentImgUrlItemList) {
            this.ticketCommentImgUrlItemList = ticketCommentImgUrlItemList;
        }

        private List<TicketCommentImgUrlItem> ticketCommentImgUrlItemList;

        @JSONField(name = "productName")
        public String getProductName() {
            return productName;
        }

        @JSONField(name = "productName")
        public void setProductName(String productName) {
            this.productName = productName;
        }

        private String productName;

        @JSONField(name = "productType")
        public String getProductType() {
            return productType;
        }

        @JSONField(name = "productType")
        public void setProductType(String productType) {
            this.productType = productType;
        }

        private String productType;
    }

    @JSONField(name = "orderId")
    private String orderId;

    @JSONField(name = "userCardNo")
    private String userCardNo;

    @JSONField(name = "userName")
    private String userName;

    @JSONField(name = "sceneryId")
    private String sceneryId;

    /**
     * commentFrom is set only through setCommentFrom; no constructor assigns it.
     */
    @JSONField(name = "commentFrom")
    private int commentFrom;

    @JSONField(name = "deviceId")
    private String deviceId;

    /**
     * The item list is sent under the key commentList.
     */
    @JSONField(name = "commentList")
    private List<CommentPublishItem> commentPublishItemList;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserCardNo() {
        return userCardNo;
    }

    public void setUserCardNo(String userCardNo) {
        this.userCardNo = userCardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSceneryId() {
        return sceneryId;
    }

    public void setSceneryId(String sceneryId) {
        this.sceneryId = sceneryId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the stored list itself, so items added through it are sent with the request.
     */
    public List<CommentPublishItem> getCommentPublishItemList() {
        return commentPublishItemList;
    }

    public void setCommentPublishItemList(List<CommentPublishItem> commentPublishItemList) {
        this.commentPublishItemList = commentPublishItemList;
    }

    /**
     * Returns 0 when setCommentFrom was never called.
     */
    public int getCommentFrom() {
        return commentFrom;
    }

    public void setCommentFrom(int commentFrom) {
        this.commentFrom = commentFrom;
    }
}
