// Stand-in for the host app's network framework: one running request; cancel() stops its delivery.
package com.velralio.framework.netmid;

import com.velralio.framework.netmid.request.RequestOption;

public class ElongRequest {

    private final RequestOption requestOption;
    private volatile boolean cancelled;

    ElongRequest(RequestOption requestOption) {
        this.requestOption = requestOption;
    }

    public RequestOption getRequestOption() {
        return requestOption;
    }

    public void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
