// Stand-in for the host app's network framework: sends a RequestOption over HTTP off the main thread
// to husky.getUrl() + husky.getName() and reports the outcome on the main thread.
// JAVA_GET: "?req=<url-encoded JSON>"; JAVA_POST_BODY: the JSON as the body (application/json; UTF-8).
package com.velralio.framework.netmid;

import android.os.Handler;
import android.os.Looper;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

public class RequestExecutor {

    private static final int TIMEOUT_MS = 15000;

    public static ElongRequest executeRequest(final RequestOption option, final IResponseCallback callback) {
        final ElongRequest request = new ElongRequest(option);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable outcome;
                try {
                    final String body = send(option);
                    final IResponse<?> response = new StringResponse(body);
                    outcome = new Runnable() {
                        @Override
                        public void run() {
                            callback.onTaskPost(request, response);
                        }
                    };
                } catch (SocketTimeoutException e) {
                    outcome = new Runnable() {
                        @Override
                        public void run() {
                            callback.onTaskTimeoutMessage(request);
                        }
                    };
                } catch (final Exception e) {
                    final NetFrameworkError error = e instanceof NetFrameworkError
                            ? (NetFrameworkError) e : new NetFrameworkError(-1, String.valueOf(e), e);
                    outcome = new Runnable() {
                        @Override
                        public void run() {
                            callback.onTaskError(request, error);
                        }
                    };
                }
                final Runnable deliver = outcome;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.isCancelled()) {
                            deliver.run();
                        }
                    }
                });
            }
        }, "RequestExecutor").start();
        return request;
    }

    private static String send(RequestOption option) throws Exception {
        IHusky husky = option.getHusky();
        String json = option.build();
        boolean post = husky.getType() == ReqType.JAVA_POST_BODY;
        String url = husky.getUrl() + husky.getName();
        if (!post) {
            url += "?req=" + URLEncoder.encode(json, "UTF-8");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new NetFrameworkError(code, "HTTP " + code + " " + conn.getResponseMessage(), null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
