// Stand-in for the host app's network framework: default answer bean; toString() gives the body JSON.
package com.velralio.framework.netmid.response;

public class BaseResponse implements IResponse<Object> {

    private final String content;

    public BaseResponse(String content) {
        this.content = content;
    }

    @Override
    public Object getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
