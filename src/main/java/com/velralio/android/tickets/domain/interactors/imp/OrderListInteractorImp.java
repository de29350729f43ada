/*
 * Loads the user's order list and deletes orders, both for logged-in users and for visitors.
 * Visitor orders are known only through the list that OrderFillinInteratorImp saves in shared
 * preferences. getUnloginOrders reads that list, getOrderListByState sends its order ids to the
 * not-logged-in endpoint, and a successful visitor delete also removes the order from it.
 * deleteOrderById records the row index and the visitor order id in fields that onTaskPost reads
 * when the reply arrives.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.OrderListReq;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.OrderListInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.response.OrderListResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderListInteractorImp extends AbsNetInteractor<OrderListInteractor.Callback>
		implements
			OrderListInteractor
{

    /**
     * Must match the key that OrderFillinInteratorImp writes visitor orders under.
     */
    private static final String KEY_UNLOGIN_ORDER_DATA = "un_log_in_order_data";
    private static final String TAG = "OrderListInteractorImp";
    private Context mContext;
	public OrderListInteractorImp(MainThread mainThread,
			Callback callback, Context context)
	{
		super(mainThread, callback);
		mContext = context;
	}

	@Override
	public void getOrderListByState(OrderListReq orderListReq, boolean isLogin)
	{
	    if (isLogin){
	        ElongVolleyClient.performHttp(orderListReq,TicketsApi.getOrderListByState, StringResponse.class, this);
	    }else {
	        // With no stored orders the id list is empty, and the request is still sent.
	        List<OrderItem> localOrderItems = getUnloginOrders();
            List<String> orderIds = new ArrayList<>();
            for (OrderItem orderItem : localOrderItems) {
                orderIds.add(orderItem.orderId);
            }
	        orderListReq.orderIds = orderIds;
	        ElongVolleyClient.performHttp(orderListReq,TicketsApi.getUnloginOrderListByState, StringResponse.class, this);
	    }
	}

	/**
	 * Shared between deleteOrderById and onTaskPost. Only the latest delete's index and visitor
	 * order id are kept, so a second delete sent before the first reply overwrites them.
	 */
	private int delIndex = -1;
	private String lastDelOrderId;
	@Override
	public void deleteOrderById(String orderId,String cardNo, int delIndex)
	{
		this.delIndex = delIndex;
		RequestOption requestOption = new RequestOption();
        
		JSONObject jsonObject = new JSONObject();
		// The visitor endpoint is used only when the card number equals the fixed literal that
		// HomePageInteractorImp sends for users who are not logged in, and the user is still
		// logged out. The order id is remembered so the local copy can be removed once the server
		// confirms.
		if ("192928".equals(cardNo) && !User.getInstance().isLogin()){
		    lastDelOrderId = orderId;
		    jsonObject.put("orderId", orderId);
		    requestOption.setJsonParam(jsonObject);
            ElongVolleyClient.performHttp(requestOption, TicketsApi.deleteOrderByIdUnLogin,
            StringResponse.class, this);
		}else 
		{
		    jsonObject.put("orderId", orderId);
	        jsonObject.put("cardNo", cardNo);
	        requestOption.setJsonParam(jsonObject);
		    ElongVolleyClient.performHttp(requestOption, TicketsApi.deleteOrderById,
	                StringResponse.class, this);
		}
	}

	private void deleteLocalOrderById(String orderId){
	    List<OrderItem> orderItemList = getUnloginOrders();
	    // getUnloginOrders may return an immutable empty list, and returning here means that list
	    // is never modified.
	    if (orderItemList.isEmpty()){
	        return;
	    }
	    // Removes only the first matching order. Breaking right after the remove stops the
	    // for-each loop before it continues over the changed list, which would throw
	    // ConcurrentModificationException.
	    for (OrderItem orderItem : orderItemList) {
            if (orderId.equals(orderItem.orderId)){
                orderItemList.remove(orderItem);
                break;
            }
        }
	    // The list without the order is written back, replacing the stored JSON.
	    SPManager spManager = SPManager.getInstance();
	    spManager.writeToPreferences(mContext, "ticket_un_log_in_order_sp_data", KEY_UNLOGIN_ORDER_DATA, JSON.toJSONString(orderItemList));
	    
	}
	
	public List<OrderItem> getUnloginOrders() {
	    SPManager spManager = SPManager.getInstance();
        String resultString = spManager.getStringFromPreferences(mContext, "ticket_un_log_in_order_sp_data", KEY_UNLOGIN_ORDER_DATA);

        // Missing or empty text, or text that cannot be parsed, yields an empty list.
        List<OrderItem> tmpOrderItemList = Collections.emptyList();
        if (!TextUtils.isEmpty(resultString))
        {
            try
            {
                tmpOrderItemList = JSONArray.parseArray(resultString, OrderItem.class);
            }
            catch (Exception e)
            {
                Log.d(TAG, "getUnloginOrders e = " + e.toString());
                tmpOrderItemList = Collections.emptyList();
            }
        }
        return tmpOrderItemList;
    }

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response)
	{
		super.onTaskPost(request, response);
		TicketsApi method = (TicketsApi) request.getRequestOption().getHusky();
		// Failed responses and null bodies trigger no callback, and any exception thrown while
		// parsing or inside a callback is only logged.
		if (!isError(response))
		{
		    try {
	            JSONObject jsonBody = JSONObject.parseObject(
	                    ((StringResponse) response).getContent().toString());
	            if (jsonBody != null)
	            {
	                switch (method)
	                {
	                    case getOrderListByState:
	                        OrderListResponseData result = JSON.parseObject(
	                                JSON.toJSONString(jsonBody),
	                                OrderListResponseData.class);
	                        mCallback.onOrderDataGeted(result);
	                        break;
	                    case deleteOrderById:
	                        // Success is reported without inspecting the body, using the index
	                        // saved by the most recent deleteOrderById.
	                        mCallback.onDeleteCompleted(true, delIndex);
	                        break;
	                    case deleteOrderByIdUnLogin:
	                        // The local visitor copy is removed only after the server reports
	                        // success.
	                        if (!TextUtils.isEmpty(lastDelOrderId)) {
	                            deleteLocalOrderById(lastDelOrderId);
	                        }
	                        mCallback.onDeleteCompleted(true, delIndex);
	                        break;
	                    case getUnloginOrderListByState:
	                        OrderListResponseData unloginResult = JSON.parseObject(
	                                JSON.toJSONString(jsonBody),
	                                OrderListResponseData.class);
	                        mCallback.onOrderDataGeted(unloginResult);
	                        break;
	                }
	            }
		    }catch (Exception e) 
		    {
		        Log.d(TAG, "onTaskPost e = " + e.toString()); 
            }
		}
	}

}
