/*
 * Searches the product list. getProductList rewrites the filter lists in the given parameters
 * through SearchConverter and sends them as the searchList call. When the reply comes back,
 * onTaskPost parses it into ProductListResponseData and passes it to the callback. The parameter
 * object is changed in place, so a caller that reuses it will send the converted lists next time.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.ProductInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.response.ProductListResponseData;
import com.velralio.android.tickets.presentation.converter.SearchConverter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.List;

public class ProductInteractorImp extends AbsNetInteractor<ProductInteractor.Callback>
		implements ProductInteractor {
    private static final String TAG = ProductInteractorImp.class.getSimpleName();

	public ProductInteractorImp(MainThread mainThread, Callback callback) {
		super(mainThread, callback);
	}

	@Override
	public void getProductList(GetProductListParam getProductListParam) {
        // Each filter list is replaced by what convertToSelectedFilters returns before the request
        // is sent.
        getProductListParam.distanceFilterList = SearchConverter.convertToSelectedFilters(getProductListParam.distanceFilterList);
        getProductListParam.surroundingCityFilterList = SearchConverter.convertToSelectedFilters(getProductListParam.surroundingCityFilterList);
        getProductListParam.orderFilterList = SearchConverter.convertToSelectedFilters(getProductListParam.orderFilterList);

        // the sum of all topic ids is sent in the first selected topic's description
        long idSum = sum(getProductListParam.topicFilterList);
        // idSum was taken from the topic list as passed in, before this conversion replaces it. It
        // is written into the first entry's description only when the converted list is not empty.
        getProductListParam.topicFilterList = SearchConverter.convertToSelectedFilters(getProductListParam.topicFilterList);
        if (getProductListParam.topicFilterList != null && getProductListParam.topicFilterList.size() > 0) {
            getProductListParam.topicFilterList.get(0).setFilterDesc(idSum + "");
        }
		ElongVolleyClient.performHttp(getProductListParam, TicketsApi.searchList,
				StringResponse.class, this);
	}

    /**
     * Adds up the filter ids that parse as longs and skips the rest; for example, ids "3", "5" and
     * "x" give 8, and a null list gives 0.
     */
    private long sum(List<Filter> topicFilterList) {
        long sum = 0;
        if (topicFilterList == null) {
            return sum;
        }
        for (Filter filter : topicFilterList) {
            try {
                sum += Long.parseLong(filter.getFilterId());
            } catch (Exception e) {
            }
        }
        return sum;
    }

    @Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (!isError(t)) {
			TicketsApi api = (TicketsApi) request.getRequestOption().getHusky();
			// The cast expects the reply body to be a JSON object rather than an array.
			JSONObject result = (JSONObject) JSONObject
					.parse(((StringResponse) t).getContent());
			if (api == TicketsApi.searchList) {
				ProductListResponseData responseData = JSONObject
						.parseObject(result.toJSONString(),
								ProductListResponseData.class);
                // The topic filters returned by the server are only logged here; the whole
                // response still goes to the callback.
                if (responseData.topicFilterList != null) {
                    Log.e("TopicList", JSON.toJSONString(responseData.topicFilterList));
                }

				mCallback.onProductListGeted(responseData);
			}
		}
	}
}
