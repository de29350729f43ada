/*
 * Use case behind the order fill-in page. It loads and saves contact details as string maps,
 * fetches dynamic form templates for product ids, creates an order, and stores an order filled in
 * by a user who is not logged in. Only contact loading, form templates and order creation have
 * success callbacks; saving contacts and saving the order without login report nothing beyond
 * BaseCallback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.requests.CreateOrderReq;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.response.CreateOrderResponseData;
import com.velralio.android.tickets.domain.model.response.DynamicFormTemplateResponseData;

import java.util.List;
import java.util.Map;

/**
 * OrderFillInInteractor(填写订单界面)
 * <p/>
 * Interface representing a use case.
 */
public interface OrderFillInInteractor {

    /**
     * 获取联系人
     */
    void getContactData();

    /**
     * 保存联系人信息
     *
     * @param contactData
     */
    void saveContactData(Map<String, String> contactData);

    /**
     * 获取动态表单模板数据
     *
     * @param productIds
     */
    void getDynamicFormTemplate(List<String> productIds);

    /**
     * 创建订单
     *
     * @param createOrderReq
     */
    void createOrder(final CreateOrderReq createOrderReq);

    /**
     * 保存未登录用户填写的订单信息
     *
     * @param order
     */
    void saveUnloginOrder(OrderItem order);

    public interface Callback extends BaseCallback {

        /**
         * Delivers contacts in the same Map<String, String> shape that saveContactData accepts.
         */
        void onGetContactData(Map<String, String> jsonString);

        void onDynamicFormGeted(DynamicFormTemplateResponseData data);

        void onCreateOrder(CreateOrderResponseData data);

    }
}
