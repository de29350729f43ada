/*
 * Holds one page of the order list, the current page index, the total order count and that page's
 * OrderItem entries, bound by fastjson through public annotated fields.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.OrderItem;

import java.io.Serializable;
import java.util.List;

public class OrderListResponseData implements Serializable{

    @JSONField(name="currentPageIndex")
    public int currentPageIndex;

    @JSONField(name="totalCount")
    public int totalCount;

    @JSONField(name="orderList")
    public List<OrderItem> orderItemList;

}
