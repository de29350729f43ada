// Stand-in for the host app's network framework: the server answer as the raw body string.
package com.velralio.framework.netmid.response;

public class StringResponse implements IResponse<String> {

    private final String content;

    public StringResponse(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
