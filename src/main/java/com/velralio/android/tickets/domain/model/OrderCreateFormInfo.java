/*
 * Holds the order part of the create-order request: a scene id, three price totals kept as
 * strings, a ticket count and the resource lines. Each value is serialized under the JSON key of
 * the same name.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单创建入参中order部分
 *
 */

public class OrderCreateFormInfo implements Serializable {

    @JSONField(name = "sceneId")
    public String sceneId;
    /**
     * 门票价格
     */
    @JSONField(name = "totalCostSumPrice")
    public String totalCostSumPrice;
    /**
     * 优惠价格
     */
    @JSONField(name = "totalMarketSumPrice")
    public String totalMarketSumPrice;
    /**
     * 总支付金额
     */
    @JSONField(name = "totalPayAmount")
    public String totalPayAmount;
    /**
     * 门票总数
     */
    @JSONField(name = "totalTickets")
    public int totalTickets;
    /**
     * 订票资源信息
     */
    @JSONField(name = "resourceInfoList")
    public List<ResourceInfo> resourceInfoList;


    public OrderCreateFormInfo() {

    }

    /**
     * Copies resourceInfoList into a new ArrayList, so later changes to the caller's list do not
     * reach this form. A null list makes addAll throw NullPointerException.
     */
    public OrderCreateFormInfo(String sceneId, String totalCostSumPrice, String totalMarketSumPrice, String totalPayAmount, int totalTickets, List<ResourceInfo> resourceInfoList) {
        this.sceneId = sceneId;
        this.totalCostSumPrice = totalCostSumPrice;
        this.totalMarketSumPrice = totalMarketSumPrice;
        this.totalPayAmount = totalPayAmount;
        this.totalTickets = totalTickets;
        this.resourceInfoList = new ArrayList<>();
        this.resourceInfoList.addAll(resourceInfoList);
    }
}
