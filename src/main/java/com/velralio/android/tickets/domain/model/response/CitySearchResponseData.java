/*
 * Holds the result of a city search, the matched City list plus the IsError, ErrorCode and
 * ErrorMessage status, bound by fastjson through annotated accessor pairs.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.City;

import java.util.List;

public class CitySearchResponseData {
    private boolean IsError;
    private String ErrorCode;
    private String ErrorMessage;
    private List<City> results;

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

    @JSONField(name = "IsError")
    public boolean getIsError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    /**
     * The results property reads the JSON key cityList, so search matches arrive as a plain City
     * list under that key.
     */
    @JSONField(name = "cityList")
    public List<City> getResults() {
        return results;
    }

    @JSONField(name = "cityList")
    public void setResults(List<City> results) {
        this.results = results;
    }

}
