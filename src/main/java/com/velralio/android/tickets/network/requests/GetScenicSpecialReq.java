package com.velralio.android.tickets.network.requests;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * @description: 网络实惠住房数据请求
 */
public class GetScenicSpecialReq extends RequestOption {
    /**
     * 景区标示
     */
    public String sceneryId;

    /**
     * 操作的类型
     */
    public int TagCode;
}
