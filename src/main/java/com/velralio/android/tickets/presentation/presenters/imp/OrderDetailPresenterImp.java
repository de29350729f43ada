/*
 * Drives the order detail screen: each request shows the view's progress indicator and starts an
 * interactor, and the matching callback hides the indicator and passes the result on. Requests and
 * callbacks touch the view only while one is attached, so a request made with no view is simply
 * not sent. The detail interactor is built once and reused, while the cancel, resend and pay-token
 * interactors are created per request with this presenter as their callback. The latest detail
 * response is cached so convertToOtherInfo can turn it into label and content rows.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.text.TextUtils;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CancelOrderInteractor;
import com.velralio.android.tickets.domain.interactors.OrderDetailInteractor;
import com.velralio.android.tickets.domain.interactors.PayTokenInteractor;
import com.velralio.android.tickets.domain.interactors.ResendMsgInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CancelOrderInteractorImp;
import com.velralio.android.tickets.domain.interactors.imp.OrderDetailInteractorImp;
import com.velralio.android.tickets.domain.interactors.imp.PayTokenInteractorImp;
import com.velralio.android.tickets.domain.interactors.imp.ResendMsgInteractorImp;
import com.velralio.android.tickets.domain.model.Rule;
import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.OrderDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPresenterImp extends AbsPresenter<OrderDetailPresenter.View>
        implements OrderDetailPresenter, OrderDetailInteractor.Callback,
        CancelOrderInteractor.Callback, ResendMsgInteractor.Callback, PayTokenInteractor.Callback {

    private OrderDetailInteractor orderDetailInteractor;
    /**
     * Latest detail response; it stays null until the first onOrderDetailGeted call and is
     * replaced by each later one.
     */
    private OrderDetailResponseData mResponseData;


    /**
     * 构造函数
     *
     * @param mainThread MainThread
     */
    public OrderDetailPresenterImp(MainThread mainThread) {
        super(mainThread);
        // Passing this as the callback routes the detail result to onOrderDetailGeted.
        orderDetailInteractor = new OrderDetailInteractorImp(mainThread, this);
    }
    /**
     * 获取订单信息
     */
    @Override
    public void getOrderDetail(String OrderId,boolean IsLogin) {
        if (isViewAttached()) {
            getView().showProgress();
            orderDetailInteractor.getOrderDetail(OrderId,IsLogin);
        }
    }

    /**
     * 订单详情网络请求回调
     *
     * @param orderDetailResponseData 订单详情返回数据
     */
    @Override
    public void onOrderDetailGeted(OrderDetailResponseData orderDetailResponseData) {
        // Stored before the attachment check, so the data is kept even if the view detached while
        // the request was running.
        mResponseData = orderDetailResponseData;
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showOrderDetail(orderDetailResponseData);
        }
    }
    /**
     * 取消订单
     */
    @Override
    public void cancelOrder(String GorderId,String cardNo) {
        if (isViewAttached()) {
            getView().showProgress();
            // A new interactor per request; its result returns through onOrderCanceled.
            CancelOrderInteractor cancelOrderInteractor =new CancelOrderInteractorImp(mMainThread,this);
            cancelOrderInteractor.cancelOrder(GorderId,cardNo);
        }
    }

    /**
     * callBack
     *
     * @param isCancel
     */
    @Override
    public void onOrderCanceled(boolean isCancel) {
        if (isViewAttached()) {
            getView().hideProgress();
            // The flag from the interactor is forwarded unchanged, and the view decides how to
            // report success or failure.
            getView().showOnOrderCanceled(isCancel);
        }

    }

    /**
     * callBack
     *
     * @param isResend
     */
    @Override
    public void onMsgResend(boolean isResend) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showOnMsgResend(isResend);
        }
    }

    /**
     * 重新发送短信
     */
    @Override
    public void resendMsg(String GOrderId) {
        if (isViewAttached()) {
            getView().showProgress();
            // A new interactor per request; its result returns through onMsgResend.
            ResendMsgInteractor resendMsgInteractor =new ResendMsgInteractorImp(mMainThread,this);
            resendMsgInteractor.resendMsg(GOrderId);
        }
    }

    @Override
    public void onTokenGeted(PayTokenResponseData responseData, String gorderId) {
        if (isViewAttached()) {
            getView().hideProgress();
            // The order id comes back with the token so the view can tell which order the token
            // belongs to.
            getView().showOnPayTokenGeted(responseData, gorderId);
        }
    }

    @Override
    public void getPayToken(String gorderId) {
        if (isViewAttached()) {
            getView().showProgress();
            PayTokenInteractor interactor = new PayTokenInteractorImp(mMainThread, this);
            interactor.getPayToken(gorderId);
        }
    }

    /**
     * Builds display rows from the cached response: name, mobile and email rows appear only when
     * contact info exists and the field is non-empty, followed by order time, payment method and
     * payment time rows. TextUtils.isEmpty treats null and "" alike, so missing fields just yield
     * fewer rows, and an empty list results when nothing is set. mResponseData is read without a
     * null check, so this must run only after onOrderDetailGeted has stored a response.
     */
    public List<Rule> convertToOtherInfo(){
        List<Rule> otherInfoList = new ArrayList<>();
        OrderDetailResponseData.ContactInfo info = mResponseData.contactInfo;
        if(info != null){
            if(!TextUtils.isEmpty(info.name)){
                Rule rule = new Rule();
                rule.title = "联系人:";
                rule.content = info.name;
                otherInfoList.add(rule);
            }

            if(!TextUtils.isEmpty(info.mobile)){
                Rule rule = new Rule();
                rule.title = "手机号:";
                rule.content = info.mobile;
                otherInfoList.add(rule);
            }

            if(!TextUtils.isEmpty(info.email)){
                Rule rule = new Rule();
                rule.title = "邮箱:";
                rule.content = info.email;
                otherInfoList.add(rule);
            }
        }

        if(!TextUtils.isEmpty(mResponseData.orderTime)){
            Rule rule = new Rule();
            rule.title = "下单时间:";
            rule.content = mResponseData.orderTime;
            otherInfoList.add(rule);
        }

        if(!TextUtils.isEmpty(mResponseData.orderTime)){
            Rule rule = new Rule();
            rule.title = "支付方式:";
            rule.content = "在线支付";
            otherInfoList.add(rule);
        }

        if(!TextUtils.isEmpty(mResponseData.payTime)){
            Rule rule = new Rule();
            rule.title = "支付时间:";
            rule.content = mResponseData.payTime;
            otherInfoList.add(rule);
        }
        return otherInfoList;
    }

}
