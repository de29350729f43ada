/*
 * Paging fields of a list request, written and read by fastjson under the keys pageSize and
 * pageIndex.
 */
package com.velralio.android.tickets.data.network.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Page implements Serializable {
    @JSONField(name = "pageSize")
    public int pageSize;

    @JSONField(name = "pageIndex")
    public int pageIndex;
}
