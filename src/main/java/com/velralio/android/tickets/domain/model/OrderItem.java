/*
 * Holds one order as read from JSON, with fastjson filling each public field from the key named in
 * its annotation. The getters and setters read and write those same public fields, so direct field
 * access and the accessors have the same effect. Primitive fields read 0 or false when their key
 * is missing, and object fields read null.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class OrderItem implements Serializable {

	/**
	 * The name in each annotation is the JSON key, so this string must match the server response;
	 * renaming the field alone does not change parsing.
	 */
	@JSONField(name = "orderId")
	public String orderId; // 订单号

	@JSONField(name = "gorderId")
	public String gorderId; // 商家的订单号

	@JSONField(name = "playDate")
	public String playDate; // 出行时间

	@JSONField(name = "sceneryName")
	public String sceneryName; // 景点名称

	@JSONField(name = "status")
	public int status; // 订单状态id

	@JSONField(name = "ticketCounts")
	public int ticketCounts; // 票数

	/**
	 * BigDecimal keeps the decimal digits of the amount exactly; the field stays null when the key
	 * is absent.
	 */
	@JSONField(name = "totalPrice")
	public BigDecimal totalPrice; // 总金额

	@JSONField(name = "countryId")
	public int countryId; // 国内:2,国际:3

	@JSONField(name = "sceneryId")
	public String sceneryId; // 景点ID

	/**
	 * Values are typed only as Object, so each reader must cast to whatever type the JSON value
	 * was parsed into.
	 */
	@JSONField(name = "mapParams")
	public Map<String, Object> mapParams; // 门票分类和各品类订单数量

	@JSONField(name = "isCanDelete")
	public boolean isCanDelete; // 是否可删除

	/**
	 * getAddress returns this field unchanged, so callers receive null whenever the key was
	 * absent.
	 */
	@JSONField(name = "address")
	public Address address; // 如果有该字段（该字段仅用于国内订单）代表支持快递

	/**
	 * The field name differs from its JSON key unCommentCount; only the annotation links the two.
	 */
	@JSONField(name = "unCommentCount")
	public int unCommentResourceCount; // 待评列表的资源个数

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * The accessors for the delete flag are named isCanDelete and setIsCanDelete and work directly
	 * on the public field of the same name.
	 */
	public boolean isCanDelete() {
		return isCanDelete;
	}

	public void setIsCanDelete(boolean isCanDelete) {
		this.isCanDelete = isCanDelete;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGorderId() {
		return gorderId;
	}

	public void setGorderId(String gorderId) {
		this.gorderId = gorderId;
	}

	public String getPlayDate() {
		return playDate;
	}

	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}

	public String getSceneryName() {
		return sceneryName;
	}

	public void setSceneryName(String sceneryName) {
		this.sceneryName = sceneryName;
	}

	public String getSceneryId() {
		return sceneryId;
	}

	public void setSceneryId(String sceneryId) {
		this.sceneryId = sceneryId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTicketCounts() {
		return ticketCounts;
	}

	public void setTicketCounts(int ticketCounts) {
		this.ticketCounts = ticketCounts;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public Map<String, Object> getMapParams() {
		return mapParams;
	}

	public void setMapParams(Map<String, Object> mapParams) {
		this.mapParams = mapParams;
	}

	public int getUnCommentResourceCount() {
		return unCommentResourceCount;
	}

	public void setUnCommentResourceCount(int unCommentResourceCount) {
		this.unCommentResourceCount = unCommentResourceCount;
	}
}
