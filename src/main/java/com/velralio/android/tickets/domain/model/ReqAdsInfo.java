/*
 * Extends RequestOption with three string parameters: phone type, dimension and city. Each has a
 * getter and setter, and all three stay null until set.
 */
package com.velralio.android.tickets.domain.model;

import com.velralio.framework.netmid.request.RequestOption;

public class ReqAdsInfo extends RequestOption {

    /**
     * A fixed serialVersionUID keeps the serialization stream version from being recomputed from
     * the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String phoneType;
    private String dimension;
    private String city;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
