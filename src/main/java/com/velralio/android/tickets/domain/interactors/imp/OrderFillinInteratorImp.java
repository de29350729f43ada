/*
 * Supports the order fill-in screen by fetching the dynamic form template for the chosen tickets,
 * creating orders, and keeping some data locally in shared preferences through SPManager. The
 * network calls share onTaskPost, which dispatches on the TicketsApi husky. saveUnloginOrder
 * appends orders made without login to a JSON list that OrderListInteractorImp reads back under
 * the same preference name and key. saveContactData and getContactData store and restore a list of
 * key/value contact pairs, so earlier form input can be filled in again.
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
import com.velralio.android.tickets.data.network.requests.CreateOrderReq;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.OrderFillInInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.ContactMap;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.response.CreateOrderResponseData;
import com.velralio.android.tickets.domain.model.response.DynamicFormTemplateResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFillinInteratorImp extends AbsNetInteractor<OrderFillInInteractor.Callback>
		implements
			OrderFillInInteractor
{
	/**
	 * KEY_UNLOGIN_ORDER_DATA and the preference name used with it must match those in
	 * OrderListInteractorImp, or saved orders will not appear in the order list.
	 */
	private static final String KEY_CONTACT_DATA = "contact_data";
	private static final String KEY_UNLOGIN_ORDER_DATA = "un_log_in_order_data";
	private static final String TAG = "OrderFillinInteratorImp";
	private Context mContext;

	public OrderFillinInteratorImp(MainThread mainThread, Context context,
			OrderFillInInteractor.Callback callback)
	{
		super(mainThread, callback);
		mContext = context;
	}

	@Override
	public void getDynamicFormTemplate(List<String> ticketIdList)
	{
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObject = new JSONObject();
		// The id list is sent as a JSON array under ticketIdList.
		jsonObject.put("ticketIdList", ticketIdList);
		requestOption.setJsonParam(jsonObject);
		ElongVolleyClient.performHttp(requestOption,
				TicketsApi.getDynamicFormTemplate, StringResponse.class, this);
	}

	@Override
	public void createOrder(CreateOrderReq createOrderReq)
	{
		// The two literals are equal, so before sending, the request always has MVTTools.IF in
		// activityId and MVTTools.OF in ofId.
		if("pluginFlavor".equals("pluginFlavor"))
		{
			createOrderReq.activityId = MVTTools.IF;
			createOrderReq.ofId = MVTTools.OF;
		}
		
		ElongVolleyClient.performHttp(createOrderReq, TicketsApi.createOrder, StringResponse.class, this);
	}

	@Override
	public void saveUnloginOrder(OrderItem orderItem)
	{
		JSONObject orderItemJSONObject = (JSONObject) JSONObject.toJSON(orderItem);
		SPManager spManager  = SPManager.getInstance();
		String oldItemListSpString = spManager.getStringFromPreferences(mContext, "ticket_un_log_in_order_sp_data", KEY_UNLOGIN_ORDER_DATA);
		Log.d(TAG, "saveUnloginOrder old item list = " + oldItemListSpString);
		List<OrderItem> tmpOrderItemList = null;
		try
		{
			// Stored text that fails to parse is logged and treated like no data, so the write
			// below replaces it with a list holding only this order.
			tmpOrderItemList = JSONArray.parseArray(oldItemListSpString, OrderItem.class);
		}
		catch(Exception e)
		{
			Log.d(TAG, "saveUnloginOrder e = " + e.toString());
		}
		
		List<OrderItem> unloginOrderList = null;
		if (tmpOrderItemList != null)
		{
			unloginOrderList = tmpOrderItemList;
		}
		else
		{
			unloginOrderList = new ArrayList<OrderItem>();
		}
		// Each call adds one item with no check on its orderId, so an order saved twice appears
		// twice; the whole list is written back as one JSON string.
		unloginOrderList.add(orderItem);
		Log.d(TAG, "saveUnloginOrder orderItemJSONObject = " + unloginOrderList.toString());
		spManager.writeToPreferences(mContext, "ticket_un_log_in_order_sp_data", KEY_UNLOGIN_ORDER_DATA, JSON.toJSONString(unloginOrderList));
	}


	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response)
	{
		super.onTaskPost(request, response);
		if (!isError(response))
		{
			TicketsApi method = (TicketsApi) request.getRequestOption().getHusky();
			JSONObject jsonBody = JSONObject
					.parseObject(((StringResponse) response).getContent());
			// Only the form template and create-order replies are handled, and an error response
			// gives no callback.
			switch (method)
			{
				case getDynamicFormTemplate:
					DynamicFormTemplateResponseData result = JSONObject.parseObject(
							JSON.toJSONString(jsonBody), DynamicFormTemplateResponseData.class);
					mCallback.onDynamicFormGeted(result);
					break;
				case createOrder:
					CreateOrderResponseData createOrderResponseData = JSONObject.parseObject(JSON.toJSONString(jsonBody), CreateOrderResponseData.class);
					mCallback.onCreateOrder(createOrderResponseData);
					break;
			}
		}
	}


    @Override
    public void saveContactData(Map<String, String> map) {
        // Null or empty input, or input whose every entry has an empty key or value, returns
        // before writing, so the stored contacts stay as they were.
        if (map == null || map.isEmpty()){
            return;
        }
        List<ContactMap> contactMapList = new ArrayList<>();
        for( Map.Entry<String, String> entry : map.entrySet()){
           if (entry == null) {
               continue;
           }
           String key = entry.getKey();
           String value = entry.getValue();
           if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
               continue;
           }
           contactMapList.add(new ContactMap(key, value));
        }
        if (contactMapList.isEmpty()){
            return;
        }
        SPManager spManager = SPManager.getInstance();
        // Otherwise the stored list is replaced as a whole, not merged with the earlier one.
        spManager.writeToPreferences(mContext, "ticket_contact_data", KEY_CONTACT_DATA, JSON.toJSONString(contactMapList));
    }

    @Override
    public void getContactData() {
        // The callback always fires, with an empty map when nothing is stored, the stored text
        // cannot be parsed, or every entry is blank.
        Map<String, String> map = new HashMap<String, String>();
        SPManager spManager = SPManager.getInstance();
        String dataStr = spManager.getStringFromPreferences(mContext, "ticket_contact_data", KEY_CONTACT_DATA);
        List<ContactMap> contactMapList = null;
        try 
        {
            contactMapList = JSONArray.parseArray(dataStr, ContactMap.class);
        }
        catch(Exception e)
        {
            Log.d(TAG, "getContactData e = " + e.toString());
        }
        if (contactMapList == null || contactMapList.isEmpty()){
            mCallback.onGetContactData(map);
            return;
        }
        for (ContactMap contactMap : contactMapList) {
            if (contactMap == null){
                continue;
            }
            if (TextUtils.isEmpty(contactMap.getKey()) || TextUtils.isEmpty(contactMap.getValue())){
                continue;
            }
            // If the stored list repeats a key, the later entry overwrites the earlier one in the
            // map.
            map.put(contactMap.getKey(), contactMap.getValue());
        }
        mCallback.onGetContactData(map);
    }


}
