/*
 * Packs a scenery, ticket, travel date, cost and pay prices, calendar dates, a single-resource
 * flag and a pickup address into one Serializable value.
 * OrderFillInTicketDataInfo.setOrderFillInTicketDataInfo reads from it. Three constructors build
 * it from different field sets, and a fourth copies an existing instance.
 */
package com.velralio.android.tickets.domain.model;

import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于传递填写信息参数类
 */

public class OrderFillInIntentParam implements Serializable {

    /**
     * 景点ID
     */
    public String sceneryId;

    /**
     * 景点标题
     */
    public String sceneryTitle;

    /**
     * 门票ID
     */
    public String ticketId;

    /**
     * 日历类型
     */
    public String currentBookTicketType;

    /**
     * 游玩日
     */
    public String travelDate;

    /**
     * 成本价
     */
    public BigDecimal ticketCostPrice;

    /**
     * 支付价
     */
    public BigDecimal ticketPayPrice;

    /**
     * Set only by the ten-argument constructor; the other constructors leave it false.
     */
    public boolean isSaleAlone;

    /**
     * 多日期列表
     */
    public List<CalendarDataResponse.CalendarItemData> calendarItemDataList;

    /**
     * 只有一个日历标志
     */
    public boolean isOnlyOneResource = true;

    /**
     * 取票地址
     */
    public Address address;


    public OrderFillInIntentParam() {

    }

    /**
     * Builds a new calendar list holding the same items, so adding or removing dates on the copy
     * leaves the source list alone. The items, prices and address object stay shared. A null
     * source list becomes an empty list rather than null.
     */
    public OrderFillInIntentParam(OrderFillInIntentParam to) {
        this.sceneryId = to.sceneryId;
        this.sceneryTitle = to.sceneryTitle;
        this.ticketId = to.ticketId;
        this.travelDate = to.travelDate;
        this.ticketCostPrice = to.ticketCostPrice;
        this.ticketPayPrice = to.ticketPayPrice;
        this.calendarItemDataList = new ArrayList<>();
        if(to.calendarItemDataList != null) {
            this.calendarItemDataList.addAll(to.calendarItemDataList);
        }
        this.isOnlyOneResource =to.isOnlyOneResource;
        this.address = to.address;
    }

    /**
     * Stores calendarItemDataList by reference, unlike the copy constructor, so later edits to the
     * caller's list show through here.
     */
    public OrderFillInIntentParam(String sceneryId, String sceneryTitle, String ticketId, String travelDate, BigDecimal ticketCostPrice, BigDecimal ticketPayPrice, List<CalendarDataResponse.CalendarItemData> calendarItemDataList, boolean isOnlyOneResource, Address address,boolean saleAlone) {
        this.sceneryId = sceneryId;
        this.sceneryTitle = sceneryTitle;
        this.ticketId = ticketId;
        this.travelDate = travelDate;
        this.ticketCostPrice = ticketCostPrice;
        this.ticketPayPrice = ticketPayPrice;
        this.calendarItemDataList = calendarItemDataList;
        this.isOnlyOneResource = isOnlyOneResource;
        this.address = address;
        this.isSaleAlone = saleAlone;
    }

    /**
     * Leaves sceneryTitle and address null, isSaleAlone false and isOnlyOneResource at its default
     * true.
     */
    public OrderFillInIntentParam(String sceneryId, String ticketId, String travelDate, BigDecimal ticketCostPrice, BigDecimal ticketPayPrice, List<CalendarDataResponse.CalendarItemData> calendarItemDataList) {
        this.sceneryId = sceneryId;
        this.ticketId = ticketId;
        this.travelDate = travelDate;
        this.ticketCostPrice = ticketCostPrice;
        this.ticketPayPrice = ticketPayPrice;
        this.calendarItemDataList = calendarItemDataList;
    }

    /**
     * Omits isSaleAlone and currentBookTicketType.
     */
    @Override
    public String toString() {
        return "OrderFillInIntentParam{" +
                "sceneryId='" + sceneryId + '\'' +
                ", sceneryTitle='" + sceneryTitle + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", travelDate='" + travelDate + '\'' +
                ", ticketCostPrice=" + ticketCostPrice +
                ", ticketPayPrice=" + ticketPayPrice +
                ", calendarItemDataList=" + calendarItemDataList +
                ", isOnlyOneResource=" + isOnlyOneResource +
                ", address=" + address +
                '}';
    }
}
