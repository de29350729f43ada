/*
 * Drives the ticket comment flow: it requests the data for the comment form, posts the finished
 * comment and uploads comment images, reporting each outcome through the callback. The form and
 * publish requests return through onTaskPost, which branches on the TicketsApi tag read from the
 * request option. Image uploads run in UpLoadImageAsyncTask, whose per-image results are appended
 * to mTicketCommentImgUrlItemList. The same list also collects image items from uploadCommentImg
 * replies in onTaskPost. The callback receives that list once an upload path reports success with
 * at least one item.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.base.utils.UpLoadImageAsyncTask;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.TicketCommentImgPublishReq;
import com.velralio.android.tickets.data.network.requests.TicketCommentPublishReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.TicketCommentPublishInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;
import com.velralio.android.tickets.domain.model.response.TicketsCommentImgPublishResponseData;
import com.velralio.android.tickets.domain.model.response.TicketsRequestCommentFillInResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 门票评论发表
 */

public class TicketCommentPublishInteractorImpl extends
        AbsNetInteractor<TicketCommentPublishInteractor.Callback> implements
        TicketCommentPublishInteractor {

    private static final String TAG = "TicketCommentPublishInteractor devuser";

    private Context mContext;

    /**
     * Written both by the upload task callbacks and by onTaskPost. Nothing in this class clears
     * it, so it keeps growing for the life of this object.
     */
    private List<TicketCommentImgUrlItem> mTicketCommentImgUrlItemList = new ArrayList<TicketCommentImgUrlItem>();
    /**
     * Threshold for the uploadCommentImg branch. At its starting value of 0, a list holding a
     * single item already meets size >= index.
     */
    private int index = 0;

    public TicketCommentPublishInteractorImpl(Context context,MainThread mainThread, TicketCommentPublishInteractor.Callback callback) {
        super(mainThread, callback);
        mContext = context;
        mCallback = callback;
    }


    @Override
    public void requestCommentFillInData(String scenicId, String orderId) {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sceneryId", scenicId);
        jsonObject.put("orderId", orderId);
        requestOption.setJsonParam(jsonObject);
        ElongVolleyClient.performHttp(requestOption,
                TicketsApi.requestCommentFillInData,
                StringResponse.class, this);
    }

    @Override
    public void publishComment(TicketCommentPublishReq ticketCommentPublishReq) {
        Log.d(TAG, "..... publishComment .....");
        // The request object is passed directly as the request option. Its reply comes back to
        // onTaskPost under publishComment.
        ElongVolleyClient.performHttp(ticketCommentPublishReq,
                TicketsApi.publishComment, StringResponse.class, this);
    }

    /**
     * 上传评论图片
     */
    @Override
    public void publishCommentImg(TicketCommentImgPublishReq ticketCommentImgPublishReq) {
        // A null request fails at once, without starting any upload.
        if (ticketCommentImgPublishReq == null) {
            mCallback.onUploadImgFail();
        } else {
            final TicketsCommentImgPublishResponseData ticketsCommentImgPublishResponseData = new TicketsCommentImgPublishResponseData();
            // A fresh random session id is generated for each call and sent in the upload
            // parameters.
            String sessionId = UUID.randomUUID().toString();

            JSONObject params = new JSONObject();
            params.put("orderId", ticketCommentImgPublishReq.getOrderId());
            params.put("sceneryId", ticketCommentImgPublishReq.getSceneryId());
            params.put("ticketId", ticketCommentImgPublishReq.getTicketId());
            // Concatenating with "" turns the card number into a string, whatever its type.
            params.put("userCardNo", User.getInstance().getCardNo() + "");
            params.put("deviceId", Utils.getDeviceID(mContext));
            params.put("sessionId", sessionId);
            params.put("Channel", "ewandroid");
            params.put("ChannelId", "ewandroid");


            UpLoadImageAsyncTask upLoadImageAsyncTask = new UpLoadImageAsyncTask(mContext,
                    TAG, new UpLoadImageAsyncTask.UpLoadImageAsynTaskCallBack() {

                @Override
                public void beforeUpload() {
                }

                @Override
                public void afterUpload(boolean isUpload) {
                    Log.d(TAG, "afterUpload isUpload = " + isUpload
                            + ", mTicketCommentImgUrlItemList = " + mTicketCommentImgUrlItemList.toString());
                    if (isUpload) {
                        ticketsCommentImgPublishResponseData.setSuccess(isUpload);
                        // Success needs both a true upload flag and at least one collected item;
                        // every other combination calls onUploadImgFail.
                        if (!mTicketCommentImgUrlItemList.isEmpty()) {
                            mCallback.onUploadImgSuccess(mTicketCommentImgUrlItemList);
                        } else {
                            mCallback.onUploadImgFail();
                        }
                    } else {
                        mCallback.onUploadImgFail();
                    }
                }

                @Override
                public void backSingleLoadResult(
                        TicketCommentImgUrlItem ticketCommentImgUrlItem, String uid) {

                    // Null items are skipped, so they never count toward the success check in
                    // afterUpload.
                    if (ticketCommentImgUrlItem != null) {
                        mTicketCommentImgUrlItemList.add(ticketCommentImgUrlItem);
                    }
                }
            });

            upLoadImageAsyncTask.execute(params);
        }
    }

    /*** Bitmap转换Byte[] */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        byte[] bit = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Encodes at JPEG quality 100 into memory. If encoding runs out of memory, the error
            // is logged and null is returned.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bit = baos.toByteArray();
        } catch (OutOfMemoryError e) {
            Log.d(TAG, "OutOfMemoryError e = " + e.toString());
        }
        return bit;
    }

    /**
     * 服务器请求的回调
     *
     * @param request
     * @param response
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // A failed response ends handling here, with no callback from this class.
        if (isError(response)) {
            return;
        }
        TicketsApi action = ((TicketsApi) request.getRequestOption().getHusky());
        StringResponse responseString = (StringResponse) response;
        JSONObject result = (JSONObject) JSONObject
                .parse(responseString.getContent());

        Log.e(TAG, "onTaskPost  action = " + action.getName() + ", result = " + (result == null ? "null" : result.toString()));

        switch (action) {
            case requestCommentFillInData:
                // The parsed reply is serialized again, bound to the form data type and passed to
                // the callback as is.
                TicketsRequestCommentFillInResponseData ticketsRequestCommentFillInResponseData = (TicketsRequestCommentFillInResponseData) JSON
                        .parseObject(result.toString(),
                                TicketsRequestCommentFillInResponseData.class);
                // 评论填写页面数据请求成功
                mCallback.onRequestFillInData(ticketsRequestCommentFillInResponseData);
                break;

            case publishComment:         //评论发表
                // The reply's IsError flag alone decides between onPublishFail and
                // onPublishSuccess.
                if ((Boolean) result.get("IsError")) {
                    mCallback.onPublishFail();
                } else {
                    mCallback.onPublishSuccess();
                }
                break;

            case uploadCommentImg:
                TicketsCommentImgPublishResponseData ticketsCommentImgPublishResponseData = (TicketsCommentImgPublishResponseData) JSON
                        .parseObject(result.toString(),
                                TicketsCommentImgPublishResponseData.class);

                // Each uploadCommentImg reply adds its single image item to the shared list. A
                // reply that binds to null or carries no item reports failure instead.
                if (ticketsCommentImgPublishResponseData != null) {
                    if (ticketsCommentImgPublishResponseData.getTicketCommentImgUrlItem() != null) {
                        mTicketCommentImgUrlItemList.add(ticketsCommentImgPublishResponseData.getTicketCommentImgUrlItem());
                        Log.d(TAG, "checkedUrl size = " + PhotoAlbum.mCheckedUrlList.size() + ", index = " + index
                                + ", serverGettedCommentUrl size = " + mTicketCommentImgUrlItemList.size());
                        // Compares the number of collected items with index, and the whole
                        // accumulated list is passed to the callback.
                        if (mTicketCommentImgUrlItemList.size() >= index) {
                            mCallback.onUploadImgSuccess(mTicketCommentImgUrlItemList);
                        }

                    } else {
                        mCallback.onUploadImgFail();
                    }
                } else {
                    mCallback.onUploadImgFail();
                }
                break;

            default:
                break;
        }
    }

}
