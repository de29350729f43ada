/*
 * Describes refund data for one order line: resource names, refund rules, the refund count and the
 * money amounts. fastjson maps it through annotations on each getter and setter, because the
 * fields are private. The class only stores values. It derives none of the amounts from the
 * others, so the unit price, deduction, per-ticket refund and total hold exactly what the JSON
 * carried.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Each BigDecimal amount stays null when its key is absent, and the int fields read 0 when their
 * keys are absent.
 */
public class RefundTicketInfo implements Serializable {
	// 订单条目的id
	private String orderItemId;

	// 资源类型名称
	private String resourceTypeName;

	// 资源（票）名称
	private String resourceName;

	// 资源退款规则列表
	private List<Rule> refundRules;

	// 门票退款总份数
	private int totalCount;

	// 总退款金额
	private BigDecimal totalAmount;

	// 门票单价
	private BigDecimal unitPrice;

	// 退款扣除金额
	private BigDecimal cutAmount;

	// 单份门票退款金额
	private BigDecimal refundAmount;

	/**
	 * cancelType has no documented value set here; it is stored exactly as received.
	 */
	private int cancelType;

	/**
	 * The getter and setter carry the same key, so serializing and parsing use one name for this
	 * property.
	 */
	@JSONField(name = "orderItemId")
	public String getOrderItemId() {
		return orderItemId;
	}

	@JSONField(name = "orderItemId")
	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	@JSONField(name = "resourceTypeName")
	public String getResourceTypeName() {
		return resourceTypeName;
	}

	@JSONField(name = "resourceTypeName")
	public void setResourceTypeName(String resourceTypeName) {
		this.resourceTypeName = resourceTypeName;
	}

	@JSONField(name = "resourceName")
	public String getResourceName() {
		return resourceName;
	}

	@JSONField(name = "resourceName")
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	/**
	 * The rules use the same Rule title-and-content type as the other order models.
	 */
	@JSONField(name = "refundRules")
	public List<Rule> getRefundRules() {
		return refundRules;
	}

	@JSONField(name = "refundRules")
	public void setRefundRules(List<Rule> refundRules) {
		this.refundRules = refundRules;
	}

	@JSONField(name = "totalCount")
	public int getTotalCount() {
		return totalCount;
	}

	@JSONField(name = "totalCount")
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@JSONField(name = "totalAmount")
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	@JSONField(name = "totalAmount")
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	@JSONField(name = "unitPrice")
	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	@JSONField(name = "unitPrice")
	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	@JSONField(name = "cutAmount")
	public BigDecimal getCutAmount() {
		return cutAmount;
	}

	@JSONField(name = "cutAmount")
	public void setCutAmount(BigDecimal cutAmount) {
		this.cutAmount = cutAmount;
	}

	@JSONField(name = "refundAmount")
	public BigDecimal getRefundAmount() {
		return refundAmount;
	}

	@JSONField(name = "refundAmount")
	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}

	@JSONField(name = "cancelType")
	public int getCancelType() {
		return cancelType;
	}

	@JSONField(name = "cancelType")
	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	@Override
	public String toString() {
		// Prints every field except orderItemId.
		return "RefundTicketInfo{" +
				"resourceTypeName='" + resourceTypeName + '\'' +
				", resourceName='" + resourceName + '\'' +
				", refundRules=" + refundRules +
				", totalCount=" + totalCount +
				", totalAmount=" + totalAmount +
				", unitPrice=" + unitPrice +
				", cutAmount=" + cutAmount +
				", refundAmount=" + refundAmount +
				", cancelType=" + cancelType +
				'}';
	}
}
