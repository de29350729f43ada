/*
 * Holds the ticket tags and ticket items of one resource in public fields, which fastjson fills
 * from ticketTagList and ticketList.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.DetailsTicketItem;

import java.util.List;

/**
 * 资源详情的model
 */

public class ResourceListResponseData {

    @JSONField(name = "ticketTagList")
    public List<String> ticketTagList;

    @JSONField(name = "ticketList")
    public List<DetailsTicketItem> ticketItemList;

}
