/*
 * Holds one traveller entry as a title and content pair, plus a setToContact flag that starts
 * false under both constructors.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;

/**
 * 出行人信息
 */
public class TravellerInfo implements Serializable {
    public String title;
    public String content;
    public boolean setToContact;

    public TravellerInfo() {
        super();
    }

    /**
     * Sets only title and content; setToContact stays false.
     */
    public TravellerInfo(String title, String content) {
        super();
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "TravellerInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", setToContact=" + setToContact +
                '}';
    }
}
