/*
 * A title and content pair, used for rule lists in OrderResourceItem, RefundTicketInfo and
 * ResourceFillInInfo. fastjson maps it through its public fields.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Rule implements Serializable {
    /**
     * The no-argument constructor lets the parser create an empty instance before it fills the
     * fields.
     */
    public Rule() {

    }

    public Rule(String title, String content){
        this.title = title;
        this.content = content;
    }

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "content")
    public String content;

    @Override
    public String toString() {
        return "Rule = [ title = "+ title + ", content = "+ content +"]";
    }
}
