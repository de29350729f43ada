/*
 * Holds one purchase rule as a title and content pair, filled by fastjson from the keys title and
 * content.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class orderFillInPurChaseRules implements Serializable{
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "content")
    public String content;
}
