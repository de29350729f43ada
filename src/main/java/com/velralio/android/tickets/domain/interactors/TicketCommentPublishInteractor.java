/*
 * Use case for writing a ticket comment. It loads fill-in page data for an order and product,
 * uploads comment images, and publishes the comment. Publishing and image upload each have paired
 * success and failure callbacks. Loading the fill-in data has only a success callback and relies
 * on BaseCallback for errors.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.requests.TicketCommentImgPublishReq;
import com.velralio.android.tickets.data.network.requests.TicketCommentPublishReq;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;
import com.velralio.android.tickets.domain.model.response.TicketsRequestCommentFillInResponseData;

import java.util.List;

/**
 * Interface representing a use case.
 */
public interface TicketCommentPublishInteractor {
    /**
     * 请求评价填写页数据
     *
     * @param orderId
     * @param productId
     */
    void requestCommentFillInData(String orderId, String productId);

    /**
     * 发布评价
     *
     * @param requestParam
     */
    void publishComment(TicketCommentPublishReq requestParam);

    /**
     * 上传评价图片
     *
     * @param requestParam
     */
    void publishCommentImg(TicketCommentImgPublishReq requestParam);

    public interface Callback extends BaseCallback {
        void onRequestFillInData(TicketsRequestCommentFillInResponseData data);

        void onPublishSuccess();

        void onPublishFail();

        /**
         * A successful upload yields the image URL items, separate from the publish request.
         */
        void onUploadImgSuccess(List<TicketCommentImgUrlItem> data);

        void onUploadImgFail();
    }
}
