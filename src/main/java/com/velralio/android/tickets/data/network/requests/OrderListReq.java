/*
 * Order-list request by card number, with paging from a Page object, an int state filter and an
 * optional list of order ids.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.data.network.param.Page;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

/**
 * state is a primitive and goes out as 0 when unset.
 */
public class OrderListReq extends RequestOption {

    @JSONField(name = "cardNo")
    public String cardNo;

    @JSONField(name = "page")
    public Page page;


    /**
     * 订单状态
     */
    @JSONField(name = "state")
    public int state;

    /**
     * 订单id列表
     */
    @JSONField(name = "orderIds")
    public List<String> orderIds;

}
