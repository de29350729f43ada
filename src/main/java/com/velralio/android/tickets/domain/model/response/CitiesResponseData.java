/*
 * Carries the city-picker reply, split into domestic and overseas groups, each with a full
 * CityInfo list and a hot City list, plus the shared error status. Fastjson binds through the
 * annotated getter and setter pairs rather than the private fields, so both methods of a pair must
 * keep the same JSON name.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;

import java.io.Serializable;
import java.util.List;

public class CitiesResponseData implements Serializable {

    private List<CityInfo> cityList;//国内热门城市与城市列表
    /**
     * Filled from the JSON key hotCityList, not hotCities; the lowercase gethotCities and
     * sethotCities names do not follow bean naming, so only the annotation ties them to the key.
     */
    private List<City> hotCities;//国内热门
    private List<City> overseasHotCities;//海外热门城市
    private List<CityInfo> overseasCityList;//海外城市列表
    /**
     * The capitalized field names match the reply's status keys, but the binding itself comes from
     * the annotations on the accessors.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;

    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return ErrorCode;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * Named getIsError rather than isIsError, so the JSON name comes from the annotation, not from
     * bean naming rules.
     */
    @JSONField(name = "IsError")
    public boolean getIsError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    @JSONField(name = "cityList")
    public List<CityInfo> getCityList() {
        return cityList;
    }

    @JSONField(name = "cityList")
    public void setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
    }

    @JSONField(name = "hotCityList")
    public List<City> gethotCities() {
        return hotCities;
    }

    @JSONField(name = "hotCityList")
    public void sethotCities(List<City> hotCities) {
        this.hotCities = hotCities;
    }

    /**
     * Maps the key overseasHotCityList onto overseasHotCities; the key and the field name differ
     * by the List suffix.
     */
    @JSONField(name = "overseasHotCityList")
    public List<City> getOverseasHotCities() {
        return overseasHotCities;
    }

    @JSONField(name = "overseasHotCityList")
    public void setOverseasHotCities(List<City> overseasHotCities) {
        this.overseasHotCities = overseasHotCities;
    }

    @JSONField(name = "overseasCityList")
    public List<CityInfo> getOverseasCityList() {
        return overseasCityList;
    }

    @JSONField(name = "overseasCityList")
    public void setOverseasCityList(List<CityInfo> overseasCityList) {
        this.overseasCityList = overseasCityList;
    }
}
