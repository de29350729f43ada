/*
 * Wraps the search-suggestion reply: an error flag with code and message plus the list of
 * suggestions. Fastjson sets the private fields through the annotated setters, so each getter and
 * setter pair must keep the same key.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.SearchSuggestInfo;

import java.util.List;

/**
 * 搜索建议接口返回
 */


public class SearchSuggestResponseData {

    private boolean IsError;
    private String ErrorMessage;
    private String ErrorCode;


    /**
     * Filled from the JSON key suggestDataList; when that key is absent the field keeps its
     * default of null, so callers check for null before iterating.
     */
    private List<SearchSuggestInfo> searchSuggestInfos;

    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return ErrorCode;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    @JSONField(name = "IsError")
    public boolean getIsError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean isError) {
        IsError = isError;
    }

    @JSONField(name = "suggestDataList")
    public List<SearchSuggestInfo> getSearchSuggestInfos() {
        return searchSuggestInfos;
    }

    @JSONField(name = "suggestDataList")
    public void setSearchSuggestInfos(List<SearchSuggestInfo> searchSuggestInfos) {
        this.searchSuggestInfos = searchSuggestInfos;
    }
}
