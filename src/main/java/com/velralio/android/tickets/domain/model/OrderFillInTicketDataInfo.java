/*
 * Collects the state of a ticket order being filled in: scenery id, cost and pay prices, travel
 * date, ticket count, a receiver contact map, passengers and extra ticket info keyed by integer,
 * the calendar dates, the ticket type and two flags. setOrderFillInTicketDataInfo seeds the
 * scenery, date, price, type and calendar fields from an OrderFillInIntentParam. The remaining
 * fields are filled through their setters. The plain getters and setters pass references straight
 * through, so a map or list handed in stays shared with the caller.
 */
package com.velralio.android.tickets.domain.model;

import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderFillInTicketDataInfo implements Serializable {

    /**
     * 景点ID
     */
    private String sceneId;

    /**
     * 景点成本价
     */
    private BigDecimal ticketCostPrice;

    /**
     * 景点支付价
     */
    private BigDecimal payPrice;

    /**
     * 订票日期
     */
    private String travel_date;

    /**
     * 订票数量
     */
    private int ticketNum;

    /**
     * 接受用户的电话、邮箱等信息
     */
    private Map<String, String> receiverInfo;
    /**
     * 取票人信息
     */
    private Map<Integer, Passenger> passengerInfo;

    /**
     * 所有入住日期，按顺序排列
     */
    private List<CalendarDataResponse.CalendarItemData> calendarItemDataList;

    /**
     * 取票地址等等
     */
    private Map<Integer, ResourceInfo.ItemAddInfo> addTicketInfoMap;

    /**
     * 门票类型
     */
    private String ticketType;
    /**
     * 将取票人信息是否设置为联系人票人
     */
    private boolean setPassengerToContact = false;

    /**
     * 非日期资源，是否无法预订的标志
     */
    private boolean isResourceOrderDisable;

    public OrderFillInTicketDataInfo() {

    }

    /**
     * Sets the prices, date, count and the receiver and passenger maps, storing the maps by
     * reference. sceneId, ticketType and the calendar list stay null, so code that needs them must
     * also call setOrderFillInTicketDataInfo or the matching setters.
     */
    public OrderFillInTicketDataInfo(BigDecimal ticketCostPrice, BigDecimal payPrice, String travel_date, int ticketNum, Map<String, String> receiverInfo, Map<Integer, Passenger> passengerInfo) {
        this.ticketCostPrice = ticketCostPrice;
        this.travel_date = travel_date;
        this.ticketNum = ticketNum;
        this.receiverInfo = receiverInfo;
        this.passengerInfo = passengerInfo;
        this.payPrice = payPrice;
    }

    /**
     * 从入参部分抽离出入口参数
     * @param orderFillInIntentParam
     */

    public void setOrderFillInTicketDataInfo(OrderFillInIntentParam orderFillInIntentParam) {
        // Overwrites only sceneId, travel_date, the two prices, ticketType and the calendar list.
        // ticketNum, the contact, passenger and extra-info maps and both flags keep their earlier
        // values, so calling this after filling them in does not erase them. sceneryId maps to
        // sceneId and ticketPayPrice to payPrice. A null argument throws NullPointerException
        // here.
        this.sceneId = orderFillInIntentParam.sceneryId;
        this.travel_date = orderFillInIntentParam.travelDate;
        this.ticketCostPrice = orderFillInIntentParam.ticketCostPrice;
        this.payPrice = orderFillInIntentParam.ticketPayPrice;
        // Always a fresh list, so later edits to the param's list do not reach this object. A null
        // source leaves it empty rather than null, so getCalendarItemDataList returns non-null
        // until setCalendarItemDataList replaces it.
        this.calendarItemDataList =new ArrayList<>();
        this.ticketType = orderFillInIntentParam.currentBookTicketType;
        if(orderFillInIntentParam.calendarItemDataList != null) {
            this.calendarItemDataList.addAll(orderFillInIntentParam.calendarItemDataList);
        }
    }


    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public BigDecimal getTicketCostPrice() {
        return ticketCostPrice;
    }

    public void setTicketCostPrice(BigDecimal ticketCostPrice) {
        this.ticketCostPrice = ticketCostPrice;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public String getTravel_date() {
        return travel_date;
    }

    public void setTravel_date(String travel_date) {
        this.travel_date = travel_date;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public Map<String, String> getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(Map<String, String> receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public Map<Integer, Passenger> getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(Map<Integer, Passenger> passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public List<CalendarDataResponse.CalendarItemData> getCalendarItemDataList() {
        return calendarItemDataList;
    }

    public void setCalendarItemDataList(List<CalendarDataResponse.CalendarItemData> calendarItemDataList) {
        this.calendarItemDataList = calendarItemDataList;
    }

    /**
     * Reads and writes the addTicketInfoMap field; the accessor names drop the Map suffix.
     */
    public Map<Integer, ResourceInfo.ItemAddInfo> getAddTicketInfo() {
        return addTicketInfoMap;
    }

    public void setAddTicketInfo(Map<Integer, ResourceInfo.ItemAddInfo> addTicketInfo) {
        this.addTicketInfoMap = addTicketInfo;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    /**
     * False until set; setSetPassengerToContact is its only writer.
     */
    public boolean isSetPassengerToContact() {
        return setPassengerToContact;
    }

    public void setSetPassengerToContact(boolean setPassengerToContact) {
        this.setPassengerToContact = setPassengerToContact;
    }

    public boolean isResourceOrderDisable() {
        return isResourceOrderDisable;
    }

    public void setIsResourceOrderDisable(boolean isResourceOrderDisable) {
        this.isResourceOrderDisable = isResourceOrderDisable;
    }

    /**
     * Leaves out calendarItemDataList and isResourceOrderDisable.
     */
    @Override
    public String toString() {
        return "OrderFillInTicketDataInfo{" +
                "sceneId='" + sceneId + '\'' +
                ", ticketCostPrice=" + ticketCostPrice +
                ", payPrice=" + payPrice +
                ", travel_date='" + travel_date + '\'' +
                ", ticketNum=" + ticketNum +
                ", receiverInfo=" + receiverInfo +
                ", passengerInfo=" + passengerInfo +
                ", addTicketInfoMap=" + addTicketInfoMap +
                ", ticketType='" + ticketType + '\'' +
                ", setPassengerToContact=" + setPassengerToContact +
                '}';
    }
}
