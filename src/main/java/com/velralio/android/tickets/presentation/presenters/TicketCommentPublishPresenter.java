/*
 * Contract for publishing a ticket comment. The presenter loads fill-in data for an order and
 * product, then publishes the comment text and images through separate requests. The nested view
 * receives the fill-in data, the publish and upload outcomes, and a separate onBindPhone call.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.requests.TicketCommentImgPublishReq;
import com.velralio.android.tickets.data.network.requests.TicketCommentPublishReq;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;
import com.velralio.android.tickets.domain.model.response.TicketsRequestCommentFillInResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface TicketCommentPublishPresenter extends BasePresenter {

    void requestCommentFillInData(String orderSerialId, String productId);

    void publishComment(TicketCommentPublishReq commentPublishReq);

    /**
     * Images use their own request type. The outcome reaches the view through onUploadImgSuccess
     * or onUploadImgFail.
     */
    void publishCommentImg(TicketCommentImgPublishReq commentImgPublishReq);

    interface CommentPublishView extends BaseView {

        void onRequestFillInData(TicketsRequestCommentFillInResponseData ticketsRequestCommentFillInResponse);

        /**
         * 评论发布成功
         */
        void onPublishSuccess();

        /**
         * 评论发布失败，
         */
        void onPublishFail();

        /**
         * 视图上传图片成功
         */
        void onUploadImgSuccess(List<TicketCommentImgUrlItem> badImgUrlList);

        /**
         * 视图上传图片失败
         */
        void onUploadImgFail();

        /**
         * Takes no arguments. It is a further outcome beside the publish and upload callbacks.
         */
        void onBindPhone();
    }
}
