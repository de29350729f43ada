/*
 * Sends one file and a set of text fields to a URL as a multipart/form-data POST and returns the
 * response body as text. A single shared instance is created on first use. uploadFileNew writes
 * the body by hand: one part for each params entry, then the file as a part named "file" typed
 * image/jpeg, then the closing boundary. Only after the whole body is written does it read the
 * status and the response.
 */
package com.velralio.android.base.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 图片上传：multipart/form-data，params 的每一项作为文本字段，图片作为 "file" 字段
 */
public class UploadUtil {

    private static final String TAG = "UploadUtil";
    private static final String LINE_END = "\r\n";
    private static UploadUtil mInstance;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UploadUtil();
        }
        return mInstance;
    }

    /**
     * 上传文件，返回服务器的应答内容
     */
    public String uploadFileNew(String filePath, String requestURL, JSONObject params) throws Exception {
        // A random UUID as the boundary makes it unlikely to occur inside the field values or the
        // image bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        byte[] buf = new byte[4096];
        int len;
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each value is written through string concatenation, so a null value is sent
                    // as the text "null".
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + entry.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            File file = new File(filePath);
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: image/jpeg" + LINE_END + LINE_END).getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(file)) {
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            // The final boundary has two trailing dashes, which marks the end of the multipart
            // body.
            out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
        } catch (Exception e) {
            // On a write failure the connection is dropped and the original exception is rethrown;
            // try-with-resources has already closed the output stream.
            conn.disconnect();
            throw e;
        }

        int code = conn.getResponseCode();
        Log.d(TAG, "uploadFileNew code = " + code);
        // HttpURLConnection throws from getInputStream on error statuses, so codes 400 and above
        // read the error stream instead.
        InputStream response = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // getErrorStream can return null, and in that case an empty string is returned.
        if (response != null) {
            while ((len = response.read(buf)) != -1) {
                bao.write(buf, 0, len);
            }
            response.close();
        }
        conn.disconnect();
        return bao.toString("UTF-8");
    }
}
