// Stand-in for the host app's network framework: the parameters of one request. The body is the
// setJsonParam object if set, else this option's own fastjson fields; the framework's own fields
// below are kept out of the body.
package com.velralio.framework.netmid.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RequestOption implements Serializable {

    private transient IHusky husky;
    private transient Class<?> beanClass;
    private transient JSONObject jsonParam;

    public RequestOption() {
    }

    @JSONField(serialize = false)
    public IHusky getHusky() {
        return husky;
    }

    public void setHusky(IHusky husky) {
        this.husky = husky;
    }

    @JSONField(serialize = false)
    public Class<?> getBeanClass() {
        return beanClass;
    }

    public void setBeanClass(Class<? extends IResponse> beanClass) {
        this.beanClass = beanClass;
    }

    @JSONField(serialize = false)
    public JSONObject getJsonParam() {
        return jsonParam;
    }

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    @JSONField(serialize = false)
    public Map<String, String> getHttpHeader() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json; charset=UTF-8");
        return header;
    }

    /** The option that is sent; nothing is derived, so it is this one. */
    public RequestOption process() {
        return this;
    }

    /** The JSON the server receives. */
    public String build() {
        return jsonParam != null ? jsonParam.toJSONString() : JSON.toJSONString(this);
    }
}
