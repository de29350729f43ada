/*
 * Holds one traveller record with Chinese and foreign names, phone, address, ID document fields,
 * email and a save timestamp. equals judges identity by the save timestamp alone. isEmpty reports
 * whether the name, phone, address and ID-number fields all lack text.
 */
package com.velralio.android.tickets.domain.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Passenger implements Serializable {

	/** 中文名 */
	public String cName;
	/** 外文名 */
	public String eName;
	/** 外文名姓 */
	public String firstName;
	/** 外文名名 */
	public String lastName;
	/** 手机号 */
	public String mobile;
	
	public int mobileType;
	/** 地址 */
	public String address;
	/** 证件类型 */
	public String idCardType;
	/** 证件号 */
	public String idCardNo;
	/** 证件姓名 */
	public String idCardName;
	/** 保存时间 */
	public long timeMills;

    public boolean setToContact;

	public String email;

	/**
	 * Sets only the Chinese name and fills mobile with a fixed literal; every other field keeps
	 * its default value.
	 */
	public Passenger(String name) {
		this.cName = name;
		mobile = "+86 1399999999";
	}

	public Passenger() {

	}

	public Passenger(String name, String tel, String address, long timeMills) {
		super();
		this.cName = name;
		this.mobile = tel;
		this.address = address;
		this.timeMills = timeMills;
	}

	@Override
	public String toString() {
		return "Passenger{" +
				"cName='" + cName + '\'' +
				", eName='" + eName + '\'' +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", mobile='" + mobile + '\'' +
				", mobileType=" + mobileType +
				", address='" + address + '\'' +
				", idCardType='" + idCardType + '\'' +
				", idCardNo='" + idCardNo + '\'' +
				", idCardName='" + idCardName + '\'' +
				", timeMills=" + timeMills +
				", setToContact=" + setToContact +
				", email='" + email + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object obj) {
		// Null and non-Passenger arguments give false. Otherwise equality depends only on
		// timeMills: two records saved at 1000 are equal even when their names and numbers differ.
		if(null == obj || !(obj instanceof Passenger)) {
			return false;
		}
		Passenger p = (Passenger) obj;
		return p.timeMills == this.timeMills;
	}

	public boolean isEmpty() {
		// Checks seven text fields for null or empty. idCardType, idCardName, email, mobileType
		// and timeMills are not checked. A Passenger built with the one-argument constructor is
		// never empty, because that constructor always sets mobile.
		return TextUtils.isEmpty(cName) && TextUtils.isEmpty(eName) && TextUtils.isEmpty(mobile) &&
				TextUtils.isEmpty(address) && TextUtils.isEmpty(idCardNo) && TextUtils.isEmpty(firstName) &&
				TextUtils.isEmpty(lastName);
	}
}
