/*
 * Describes one purchased resource within an order. fastjson reads it into public fields covering
 * holder details, entry codes, refund state, purchase and usage counts, and extra form data.
 * ExtendInfoItem models the extension entries and PassengerInfo models the ticket holders.
 * PassengerInfo overrides equals and hashCode so that holders are compared by value.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderResourceItem implements Serializable {

	@JSONField(name = "productName")
	public String productName; // 商品名

	@JSONField(name = "ticketTypeName")
	public String ticketTypeName; // 资源类型

	@JSONField(name = "useDate")
	public String useDate; // 有效时间

	@JSONField(name = "admissionCertificate")
	public String admissionCertificate; // 凭证类型

	@JSONField(name = "passengerInfoList")
	public List<PassengerInfo> passengerInfoList; // 取票人信息列表

	@JSONField(name = "qrCode")
	public String qrCode; // 入园码

	/**
	 * refundType and refundStatus are separate keys with different value sets, as their comments
	 * list; both read 0 when absent.
	 */
	@JSONField(name = "refundType")
	public int refundType; // 退款状态 0：无退款 1：已退款 2 ：退款中

    @JSONField(name = "refundStatus")
    public int refundStatus; // 退款状态 0：无退款 1：部分退款 2 ：已退完 3: 退款中

	@JSONField(name = "exchangeType")
	public int exchangeType; // 兑换方式 0：兑换码 1：兑换券

	@JSONField(name = "exchangeDesc")
	public String exchangeDesc; // 入园说明

	/**
	 * The field name extendInfoItemList differs from its JSON key extendInfoList, so only the
	 * annotation links the two.
	 */
	@JSONField(name = "extendInfoList")
	public List<ExtendInfoItem> extendInfoItemList; // 扩展信息

	@JSONField(name = "refundRules")
	public List<Rule> refundRules; // 退款规则

	@JSONField(name = "qrCodeUrl")
	public String qrCodeUrl; // 二维码地址

    /**
     * The counts read 0 when their keys are absent, and unitPrice reads null when its key is
     * absent.
     */
    @JSONField(name = "buyCount")
    public int buyCount; //购买份数

    @JSONField(name = "refundCount")
    public int refundCount;//退款份数

    @JSONField(name = "unitPrice")
    public BigDecimal unitPrice; //单价

    @JSONField(name = "usedCount")
    public int usedCount;  //已入园数量

    @JSONField(name = "merchantOrderId")
    public String merchantOrderId;

	public static class ExtendInfoItem {
		
		@JSONField(name = "typeId")
		public int typeId;
		
		@JSONField(name = "typeName")
		public String typeName; // 名称
		
		@JSONField(name = "typeContent")
		public String typeContent;
		
		@JSONField(name = "selectContents")
		public List<String> selectContents; // 选项值
	}

	public static class PassengerInfo {
		@JSONField(name = "cname")
		public String cname;
		@JSONField(name = "ename")
		public String ename;
		@JSONField(name = "contactInfo")
		public String contactInfo;
		/**
		 * The JSON key IdCardNo starts with a capital letter while the field does not, so this
		 * field is filled only through the annotation.
		 */
		@JSONField(name = "IdCardNo")
		public String idCardNo;
		@JSONField(name = "idCardType")
		public int idCardType;

        @Override
        public boolean equals(Object o){
            // Compares all five fields. Each string goes through String.valueOf, so a null field
            // becomes "null" on both sides and matches without a NullPointerException. For
            // example, two holders with cname "Li", null ename, the same contact and ID number,
            // and idCardType 1 are equal.
            boolean flag = false;
            if(this == o){
                flag = true;
            }else if(o == null || !(o instanceof PassengerInfo)){
                flag = false;
            }else{
                PassengerInfo other = (PassengerInfo)o;
                flag = String.valueOf(other.cname).equals(String.valueOf(cname)) &&
                        String.valueOf(other.ename).equals(String.valueOf(ename)) &&
                        String.valueOf(other.contactInfo).equals(String.valueOf(contactInfo)) &&
                        String.valueOf(other.idCardNo).equals(String.valueOf(idCardNo)) &&
                        other.idCardType == idCardType;
            }
            return flag;
        }

        @Override
        public int hashCode(){
            // The hash uses only cname, or 0 when cname is null. Holders that differ only in other
            // fields therefore share a hash bucket and are then told apart by equals.
            int hash = cname == null?0:cname.hashCode();
            return hash;
        }
	}
}
