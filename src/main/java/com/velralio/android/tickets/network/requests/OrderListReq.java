/*
 * Request for the user's ticket order list. It carries a card number, a numeric state, paging
 * through Page and optional order ids, each sent under the JSON name shown.
 */
package com.velralio.android.tickets.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.data.network.param.Page;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

/**
 * 我的门票列表请求
 */
public class OrderListReq extends RequestOption {
    
    @JSONField(name = "cardNo")
    public String cardNo; 
    
    @JSONField(name = "state")
    public int state; 
    
    @JSONField(name = "page")
    public Page page; 
    
    @JSONField(name = "orderIds")
    public List<String> orderIds;
}
