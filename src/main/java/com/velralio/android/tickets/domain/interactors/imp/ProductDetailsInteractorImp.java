/*
 * Fetches the details of one product. getProductDetails wraps the given parameters in a
 * GetProductDetailReq and sends it as the getProductDetails call, with this object handling the
 * response. When the reply arrives, onTaskPost checks that it is not an error and that it comes
 * from that call. It then turns the body into ProductDetailsResponseData with fastjson and passes
 * it to the callback.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.param.GetProductDetailsParam;
import com.velralio.android.tickets.data.network.requests.GetProductDetailReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.ProductDeatailsInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.ProductDetailsResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class ProductDetailsInteractorImp extends AbsNetInteractor<ProductDeatailsInteractor.Callback> implements ProductDeatailsInteractor {
    public ProductDetailsInteractorImp(MainThread mainThread, ProductDeatailsInteractor.Callback callback) {
        super(mainThread, callback);
    }

    @Override
    public void getProductDetails(GetProductDetailsParam getProductDetailsParam) {
        GetProductDetailReq getProductDetailReq = new GetProductDetailReq(getProductDetailsParam);
        ElongVolleyClient.performHttp(getProductDetailReq, TicketsApi.getProductDetails, StringResponse.class, this);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // The base class sees the response first; only afterwards is the body parsed here.
        super.onTaskPost(request, t);
        if (!isError(t)) {
            // Replies tagged with any other API are parsed but never reach the callback.
            TicketsApi api = (TicketsApi) request.getRequestOption().getHusky();
            JSONObject result = JSON.parseObject(((StringResponse) t).getContent().toString());
            if (api == TicketsApi.getProductDetails) {
                // The JSON object is written back to a string and parsed again into the typed
                // response class.
                ProductDetailsResponseData responseData = JSON.parseObject(result.toJSONString(), ProductDetailsResponseData.class);
                mCallback.onProductDetailsGeted(responseData);
            }
        }
    }
}
