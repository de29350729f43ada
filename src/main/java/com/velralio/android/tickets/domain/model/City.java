/*
 * Serializable city entry holding a name and an id, bound to the JSON keys cityName and cityId,
 * and ordered by id so lists of cities can be sorted.
 */
package com.velralio.android.tickets.domain.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class City implements Serializable,Comparable<City>{
	private static final long serialVersionUID = 1L;
	private String cityName;
	private String cityId;
	public City(){}
	public City(String cityName, String cityId) {
		this.cityName = cityName;
		this.cityId = cityId;
	}
	@JSONField(name="cityName")
	public String getcityName() {
		return cityName;
	}
	@JSONField(name="cityName")
	public void setcityName(String cityName) {
		this.cityName = cityName;
	}
	@JSONField(name="cityId")
	public String getcityId() {
		return cityId;
	}
	@JSONField(name="cityId")
	public void setcityId(String cityId) {
		this.cityId = cityId;
	}
	@Override
	public String toString() {
		return "City [cityName=" + cityName + ", cityId=" + cityId + "]";
	}
	/**
	 * Compares ids as plain text, treating null or empty ids as the empty string, which sorts
	 * first; a null argument counts as equal. For ids "10" and "9", '1' is below '9', so "10"
	 * sorts first.
	 */
	@Override
	public int compareTo(City another) {
		if (another == null){
			return 0;
		}
		String id = TextUtils.isEmpty(getcityId()) ? "" : getcityId();
		String otherId = TextUtils.isEmpty(another.getcityId()) ? "" : another.getcityId();
		return id.compareTo(otherId);
	}

}
