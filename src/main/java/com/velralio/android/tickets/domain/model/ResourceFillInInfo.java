/*
 * Holds the data for filling in a ticket order: title, ticket id, display tags, purchase rules and
 * notice, holder template, purchase limits, extension inputs and ticket type. fastjson maps it
 * through annotations on the public accessors. The fields are package-private, so classes in this
 * package can also read them directly.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ResourceFillInInfo implements Serializable{
    
    String title; // 订单标题

    int ticketId; // 门票id

    List<String> showTags; // 展示标签

    List<Rule> orderFillInpurChaseRulesList; // 购买须知

    String purchaseNotice; // 购买说明

    UserTemplate passengerTemplate; // 取票人模版

    /**
     * minPurchase and maxPurchase read 0 when their keys are absent, and nothing here checks that
     * the minimum does not exceed the maximum.
     */
    int minPurchase; // 最少多少份

    int maxPurchase; // 最多多少份

    List<ExpandInfos> expandInfosList; // 扩展信息

    String ticketType; // 票类型

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "ticketId")
    public int getTicketId() {
        return ticketId;
    }

    @JSONField(name = "ticketId")
    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    @JSONField(name = "showTags")
    public List<String> getShowTags() {
        return showTags;
    }

    @JSONField(name = "showTags")
    public void setShowTags(List<String> showTags) {
        this.showTags = showTags;
    }

    /**
     * The JSON key purchaseRules fills orderFillInpurChaseRulesList; the annotation on both
     * accessors is the only link between them.
     */
    @JSONField(name = "purchaseRules")
    public List<Rule> getOrderFillInpurChaseRulesList() {
        return orderFillInpurChaseRulesList;
    }

    @JSONField(name = "purchaseRules")
    public void setOrderFillInpurChaseRulesList(
            List<Rule> orderFillInpurChaseRulesList) {
        this.orderFillInpurChaseRulesList = orderFillInpurChaseRulesList;
    }

    @JSONField(name = "purchaseNotice")
    public String getPurchaseNotice() {
        return purchaseNotice;
    }

    @JSONField(name = "purchaseNotice")
    public void setPurchaseNotice(String purchaseNotice) {
        this.purchaseNotice = purchaseNotice;
    }

    @JSONField(name = "passengerTemplate")
    public UserTemplate getPassengerTemplate() {
        return passengerTemplate;
    }

    @JSONField(name = "passengerTemplate")
    public void setPassengerTemplate(UserTemplate passengerTemplate) {
        this.passengerTemplate = passengerTemplate;
    }

    @JSONField(name = "minPurchase")
    public int getMinPurchase() {
        return minPurchase;
    }

    @JSONField(name = "minPurchase")
    public void setMinPurchase(int minPurchase) {
        this.minPurchase = minPurchase;
    }

    @JSONField(name = "maxPurchase")
    public int getMaxPurchase() {
        return maxPurchase;
    }

    @JSONField(name = "maxPurchase")
    public void setMaxPurchase(int maxPurchase) {
        this.maxPurchase = maxPurchase;
    }

    /**
     * The JSON key expandInfos fills expandInfosList through these annotations.
     */
    @JSONField(name = "expandInfos")
    public List<ExpandInfos> getExpandInfosList() {
        return expandInfosList;
    }

    @JSONField(name = "expandInfos")
    public void setExpandInfosList(List<ExpandInfos> expandInfosList) {
        this.expandInfosList = expandInfosList;
    }

    @JSONField(name = "ticketType")
    public String getTicketType() {
        return ticketType;
    }

    /**
     * ticketType is a string, unlike the int ticketId above it.
     */
    @JSONField(name = "ticketType")
    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

}
