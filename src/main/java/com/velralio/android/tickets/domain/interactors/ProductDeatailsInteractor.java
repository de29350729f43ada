/*
 * Use case that loads product details from a GetProductDetailsParam and hands the response to
 * Callback. Errors go to the BaseCallback methods.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.param.GetProductDetailsParam;
import com.velralio.android.tickets.domain.model.response.ProductDetailsResponseData;

/**
 * 产品详情Interactor
 *
 */
public interface ProductDeatailsInteractor {

    void getProductDetails(GetProductDetailsParam param);

    public interface Callback extends BaseCallback {

        void onProductDetailsGeted(ProductDetailsResponseData data);

    }

}
