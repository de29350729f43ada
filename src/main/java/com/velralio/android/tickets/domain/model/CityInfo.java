/*
 * Groups a list of City entries under one header string, read from the JSON keys cityList and key;
 * it also implements ElongTravelEntity.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 封装字母与对应城市
 *
 */
@SuppressWarnings("rawtypes")
public class CityInfo implements Serializable,ElongTravelEntity {

    private static final long serialVersionUID = 1L;
    private List<City> cities;
    /**
     * Empty by default, so a no-arg instance whose key is never set returns "" instead of null.
     */
    private String header="";
    public CityInfo(){}

    public CityInfo(List<City> cities, String header) {
        this.cities = cities;
        this.header = header;
    }

    @JSONField(name="cityList")
    public  List<City> getCities() {
        return cities;
    }
    @JSONField(name="cityList")
    public  void setCities(List<City> cities) {
        this.cities = cities;
    }

    @JSONField(name="key")
    public String getHeader() {
        return header;
    }

    @JSONField(name="key")
    public void setHeader(String header) {
        this.header = header;
    }

}
