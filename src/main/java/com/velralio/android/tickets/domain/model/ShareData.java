/*
 * Holds the account identifiers returned with a share result: openId, accessToken and unionId.
 * Each is bound by @JSONField to a key of the same name.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String openId;
    private String accessToken;
    private String unionId;

    @JSONField(name = "unionId")
    public String getUnionId() {
        return unionId;
    }

    @JSONField(name = "unionId")
    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @JSONField(name = "openId")
    public String getOpenid() {
        return openId;
    }

    @JSONField(name = "openId")
    public void setOpenid(String openId) {
        this.openId = openId;
    }

    /**
     * The accessToken value is exposed as getSessionToken, yet fastjson still uses the key
     * accessToken when reading and when writing.
     */
    @JSONField(name = "accessToken")
    public String getSessionToken() {
        return accessToken;
    }

    @JSONField(name = "accessToken")
    public void setSessionToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
