/*
 * Holds the cancel-order reply: fastjson fills the public IsError flag from the JSON key IsError,
 * and getIsError returns it.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退订的返回
 */
public class CancelOrderResponseData implements Serializable {

    @JSONField(name = "IsError")
    public boolean IsError;

    public boolean getIsError() {
        return IsError;
    }
}
