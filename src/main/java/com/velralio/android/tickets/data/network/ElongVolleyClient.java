/*
 * Wraps the networking framework in one static helper. performHttp fills a RequestOption with the
 * response bean class and the IHusky endpoint descriptor, and lets the option process itself. It
 * then hands the option to RequestExecutor with the caller's callback and logs the endpoint URL,
 * name and built parameters.
 */
package com.velralio.android.tickets.data.network;

import com.velralio.android.base.utils.Log;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

/**
 * 封装了框架的网络请求的方法
 */
public class ElongVolleyClient {
    private static final String TAG = ElongVolleyClient.class.getSimpleName();

    public static  void performHttp(RequestOption requestOption, IHusky speaker, Class<? extends IResponse<?>> clazz,
            IResponseCallback iResponseCallback) {

        // With no class given, the response bean falls back to StringResponse.
        if(clazz != null) requestOption.setBeanClass(clazz);
        else requestOption.setBeanClass(StringResponse.class);
        requestOption.setHusky(speaker);

        try{

            // process() returns the option to execute, and the result is reassigned so that
            // execution and logging use it instead of the original instance.
            requestOption = requestOption.process();
            ElongRequest request = RequestExecutor.executeRequest(requestOption, iResponseCallback);

            Log.e("request_url",request.getRequestOption().getHusky().getUrl());
            Log.e("request_name",request.getRequestOption().getHusky().getName());
            Log.e("request_param",request.getRequestOption().build());

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
