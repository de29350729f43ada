/*
 * Pairs a key string with a list of Ticket objects, bound to the JSON keys key and value.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DetailsTicketItem  {

    @JSONField(name = "key")
    public String key;

    @JSONField(name = "value")
    public List<Ticket> value;

}
