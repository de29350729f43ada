/*
 * Uploads the photos selected in PhotoAlbum one at a time on a background thread, sending the JSON
 * object given to execute as the request payload with each file. The three AsyncTask steps drive
 * the caller's callback: beforeUpload on the main thread, backSingleLoadResult on the worker
 * thread after each accepted file, and afterUpload on the main thread with the overall result.
 * Paths already in PhotoAlbum.mUploadedUrlList are skipped, and the first failed photo stops the
 * run.
 */
package com.velralio.android.base.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;
import com.velralio.android.tickets.domain.model.response.TicketsCommentImgPublishResponseData;

/**
 * 点评上传图片的异步类
 */
public class UpLoadImageAsyncTask extends AsyncTask<JSONObject, Void, Boolean> {

    private static final String TAG = "UpLoadImageAsyncTask janedoe";

    private UpLoadImageAsynTaskCallBack imageCallback;

    private Context context;

    private String tagFrom;

    public UpLoadImageAsyncTask(Context context, String tagFrom, UpLoadImageAsynTaskCallBack imageCallback) {
        super();
        this.imageCallback = imageCallback;
        this.context = context;
        this.tagFrom = tagFrom;
    }

    public interface UpLoadImageAsynTaskCallBack {

        public void beforeUpload();

        public void backSingleLoadResult(TicketCommentImgUrlItem ticketCommentImgUrlItem, String path);

        public void afterUpload(boolean success);
    }

    @Override
    protected void onPreExecute() {
        imageCallback.beforeUpload();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(JSONObject... params) {

        boolean success = true;
        String result = null;
        int j = 0;
        int len = PhotoAlbum.mCheckedUrlList.size();
        String tempStr = PhotoAlbum.mCheckedUrlList.get(j);
        String requestURL;

        // 按当前服务器环境选择上传地址
        if (AppConstants.SERVER_URL.equals("http://192.168.233.41/")) {
            requestURL = "http://192.168.14.49:8948/scenery/comment/uploadCommentImg";
        } else if (AppConstants.SERVER_URL.equals("http://mobile-api.example/")) {
            requestURL = "http://scenery-mapi.example/scenery/comment/uploadCommentImg";
        } else if (AppConstants.SERVER_URL.equals("http://10.39.34.70/") || AppConstants.SERVER_URL.equals("http://10.39.34.70:8080/")) {
            requestURL = "http://172.21.25.115/scenery/comment/uploadCommentImg";
        } else {
            // Any server URL not matched above falls back to the TicketsApi.uploadCommentImg
            // endpoint, its URL and name concatenated.
            requestURL = TicketsApi.uploadCommentImg.getUrl() + TicketsApi.uploadCommentImg.getName();
        }

        Log.d(TAG, "requestURL = " + requestURL);

        try {
            UploadUtil uploadUtil = UploadUtil.getInstance(context);
            String tempPaht;
            // Ends at the end of the list or at the first failure, so photos after a failed one
            // are not attempted in this run.
            while (success && j < len) {
                tempStr = PhotoAlbum.mCheckedUrlList.get(j);
                if (PhotoAlbum.mUploadedUrlList.contains(tempStr)) {
                    j++;
                    continue;
                }
                // Reset so a failed upload cannot reuse the previous photo's response.
                result = null;
                try {
                    // Each photo goes through BitmapHelper.compressBitmap with 480 and 800 and the
                    // returned path is uploaded; a failure in either call is only logged and
                    // leaves result null for the parse and check below.
                    tempPaht = BitmapHelper.compressBitmap(context, tempStr, 480, 800);
                    result = uploadUtil.uploadFileNew(tempPaht, requestURL, params[0]);
                } catch (JSONException e) {
                    Log.d(TAG, "doInBackground JSONException e = " + e.toString());
                } catch (Exception e1) {
                    Log.d(TAG, "doInBackground Exception e1 = " + e1.toString());
                } catch (Throwable e2) {
                    Log.d(TAG, "doInBackground Throwable e = " + e2.toString());
                }
                TicketsCommentImgPublishResponseData ticketsCommentImgPublishResponseData = JSONObject.parseObject(result, TicketsCommentImgPublishResponseData.class);
                Log.d(TAG, "doInBackground result = " + result + ", ticketsCommentImgPublishResponseData = " + ticketsCommentImgPublishResponseData);
                // A response without a TicketCommentImgUrlItem counts as failure; a parse that
                // throws reaches the outer catch, which also sets success false.
                if (ticketsCommentImgPublishResponseData == null || ticketsCommentImgPublishResponseData.getTicketCommentImgUrlItem() == null) {
                    success = false;
                    break;
                } else {
                    Log.d(TAG, "backSingleLoadResult upload success");
                    // Runs on the worker thread, so implementations must hand any view updates to
                    // the main thread.
                    imageCallback.backSingleLoadResult(ticketsCommentImgPublishResponseData.getTicketCommentImgUrlItem(), tempStr);
                }
                j++;
            }
        } catch (Exception e) {
            Log.d(TAG, "doInBackground e2 = " + e.toString());
            success = false;
        }
        // j is where the run ended: with three photos and a failure on the second, it logs 1.
        Log.d(TAG, "doInBackground index = " + j);
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        imageCallback.afterUpload(result);
        super.onPostExecute(result);
    }

}
