/*
 * Plain holder for product-detail inputs, copied into GetProductDetailReq.
 */
package com.velralio.android.tickets.data.network.param;

public class GetProductDetailsParam {

    public String userId; // 用户Id
    public String sceneryId; // 景区id
    public int imageSize; // 产品图片的尺寸

}
