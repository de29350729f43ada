/*
 * Describes one ticket as fastjson reads it: id, title, booking notice, refund rules held in an
 * orderFillInPurChaseRules object, current and original price as strings, two tag lists and a
 * ticket type description. Every getter and setter pair carries a JSONField annotation whose key
 * equals the field name, so JSON keys and fields match one to one.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.List;

public class OrderFillTicketItemInfo implements Serializable, ElongTravelEntity {
    /**
     * 门票ID
     */
    private String ticketId;

    /**
     * 门票标题
     */
    private String title;

    /**
     * 门票须知，预约提前时间、时间段等
     */
    private String bookingNotice;

    /**
     * 退订规则
     */
    private orderFillInPurChaseRules bookingRules;

    /**
     * 当前价格
     */
    private String currentPrice;

    /**
     * 原价
     */
    private String originalPrice;
    /**
     * 排除标签列表
     */
    private List<String> filterTags;

    /**
     * 展示使用的标签列表
     */
    private List<String> showTags;

    /**
     * 门票类型(对应用户填信息界面的门票类型描述)
     */
    private String ticketTypeDesc;

    @JSONField(name = "ticketId")
    public String getTicketId() {
        return ticketId;
    }

    @JSONField(name = "ticketId")
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "bookingNotice")
    public String getBookingNotice() {
        return bookingNotice;
    }

    @JSONField(name = "bookingNotice")
    public void setBookingNotice(String bookingNotice) {
        this.bookingNotice = bookingNotice;
    }

    /**
     * fastjson fills this nested object from the bookingRules key. It stays null when the key is
     * absent, so readers must check before using it.
     */
    @JSONField(name = "bookingRules")
    public orderFillInPurChaseRules getBookingRules() {
        return bookingRules;
    }

    @JSONField(name = "bookingRules")
    public void setBookingRules(orderFillInPurChaseRules bookingRules) {
        this.bookingRules = bookingRules;
    }

    /**
     * Prices stay strings exactly as received, with no parsing or rounding here. Callers that
     * compute with them must convert them themselves, for example to BigDecimal.
     */
    @JSONField(name = "currentPrice")
    public String getCurrentPrice() {
        return currentPrice;
    }

    @JSONField(name = "currentPrice")
    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    @JSONField(name = "originalPrice")
    public String getOriginalPrice() {
        return originalPrice;
    }

    @JSONField(name = "originalPrice")
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * filterTags and showTags are separate lists. The setters store the given list by reference,
     * and either list may be null when the JSON lacks it.
     */
    @JSONField(name = "filterTags")
    public List<String> getFilterTags() {
        return filterTags;
    }

    @JSONField(name = "filterTags")
    public void setFilterTags(List<String> filterTags) {
        this.filterTags = filterTags;
    }


    @JSONField(name = "showTags")
    public List<String> getShowTags() {
        return showTags;
    }

    @JSONField(name = "showTags")
    public void setShowTags(List<String> showTags) {
        this.showTags = showTags;
    }


    @JSONField(name = "ticketTypeDesc")
    public String getTicketTypeDesc() {
        return ticketTypeDesc;
    }

    @JSONField(name = "ticketTypeDesc")
    public void setTicketTypeDesc(String ticketTypeDesc) {
        this.ticketTypeDesc = ticketTypeDesc;
    }
}
