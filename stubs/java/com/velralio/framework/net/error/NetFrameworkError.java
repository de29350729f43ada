// Stand-in for the host app's network framework: a failed request (transport error or non-2xx answer).
package com.velralio.framework.net.error;

public class NetFrameworkError extends Exception {

    private final int errorCode;

    public NetFrameworkError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
