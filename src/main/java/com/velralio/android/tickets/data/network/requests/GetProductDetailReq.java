/*
 * Requests product details for a scenery, taking its values from a GetProductDetailsParam.
 */
package com.velralio.android.tickets.data.network.requests;

import com.velralio.android.tickets.data.network.param.GetProductDetailsParam;
import com.velralio.framework.netmid.request.RequestOption;

public class GetProductDetailReq extends RequestOption {

    /**
     * This is the only constructor, so each instance copies userId, sceneryId and imageSize from a
     * param; a null param throws NullPointerException.
     */
    public GetProductDetailReq(GetProductDetailsParam getProductDetailsParam) {
        userId = getProductDetailsParam.userId;
        sceneryId = getProductDetailsParam.sceneryId;
        imageSize = getProductDetailsParam.imageSize;
    }

    public String sceneryId;
    public String userId;
    public int imageSize;
}
