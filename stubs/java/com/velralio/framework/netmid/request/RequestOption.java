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

    public void setBeanClass(Class<? extends IResponse> beanClass) {
        this.beanClass = beanClass;
    }

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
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
