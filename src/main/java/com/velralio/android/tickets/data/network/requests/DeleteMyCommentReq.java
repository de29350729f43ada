package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

/**
 * 删除点评请求
 */
public class DeleteMyCommentReq extends RequestOption {

    /**
     * 删除点评的Id
     */
    @JSONField(name = "commentId")
    public String commentId;

    /**
     * 用户的cardNo
     */
    @JSONField(name = "cardNo")
    public String cardNo;

    /**
     * 删除点评的Position
     */
    public int index;
}
