/*
 * Product-detail request built by copying userId, sceneryId and imageSize from a
 * GetProductDetailsParam.
 */
package com.velralio.android.tickets.network.requests;

import com.velralio.android.tickets.data.network.param.GetProductDetailsParam;
import com.velralio.framework.netmid.request.RequestOption;

public class GetProductDetailReq extends RequestOption {
    public String userId; // 用户Id
    public String sceneryId; // 景区id
    public int imageSize; // 产品图片的尺寸

    /**
     * param must be non-null. Its fields are copied once, so later changes to param do not reach
     * this request.
     */
    public GetProductDetailReq(GetProductDetailsParam param) {
        super();
        this.userId = param.userId;
        this.sceneryId = param.sceneryId;
        this.imageSize = param.imageSize;
    }
}
