package com.velralio.android.tickets.network.requests;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * @description: 获取点评列表请求
 */
public class GetCommentListReq extends RequestOption {
    /**
     * 景区Id
     */
    public String sceneryId;

    /**
     * 当前页码
     */
    public int pageIndex;

    /**
     * 每页条目
     */
    public int pageSize = 20;
}
