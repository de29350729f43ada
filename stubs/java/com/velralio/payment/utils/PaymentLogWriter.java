// Stand-in for the host app's payment library: where payment errors are logged.
package com.velralio.payment.utils;

public class PaymentLogWriter {

    public interface LogWriterClient {
        void sendCrashLogToServer(Exception e, int type);

        void logException(String tag, String method, Exception e);
    }
}
