/*
 * Use case that loads a product list from a GetProductListParam and passes the response to
 * Callback. Errors go through BaseCallback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.domain.model.response.ProductListResponseData;

/**
 * 产品列表Interactor
 *
 */
public interface ProductInteractor {

    void getProductList(GetProductListParam param);

    public interface Callback extends BaseCallback {

        void onProductListGeted(ProductListResponseData data);

    }

}
