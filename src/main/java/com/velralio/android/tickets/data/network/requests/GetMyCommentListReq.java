/*
 * Requests a page of the user's own comments by card number; with no defaults, pageIndex and
 * pageSize start at 0.
 */
package com.velralio.android.tickets.data.network.requests;

import com.velralio.framework.netmid.request.RequestOption;

public class GetMyCommentListReq extends RequestOption {

    /**
     * 分页页码
     */
    public int pageIndex;
    /**
     * 分页中单页点评数
     */
    public int pageSize;

    /**
     * 用户卡号
     */
    public String cardNo;
}
