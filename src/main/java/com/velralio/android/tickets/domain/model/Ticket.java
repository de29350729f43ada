/*
 * Describes one ticket for sale as parsed by fastjson: title, booking notice, booking rules,
 * current and original prices, display and filter tags, id, type description, and whether it is
 * sold alone. The fields are public and annotated directly. The getters and setters touch the same
 * fields, so either route changes the same state.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Ticket implements Serializable {

    @JSONField(name = "title")
    public String title;

    /**
     * The JSON key is spelled boobkingNotice. fastjson fills this field only from a key with
     * exactly that spelling, so editing the annotation changes which key is read.
     */
    @JSONField(name = "boobkingNotice")
    public String bookingNotice;

    @JSONField(name = "bookingRules")
    public List<Rule> bookingRules;

    /**
     * Prices are BigDecimal so amounts keep exact decimal values. Either price stays null when its
     * key is absent.
     */
    @JSONField(name = "currentPrice")
    public BigDecimal currentPrice;

    @JSONField(name = "originalPrice")
    public BigDecimal originalPrice;

    /**
     * showTags and filterTags are separate lists, and nothing here derives one from the other.
     */
    @JSONField(name = "showTags")
    public List<String> showTags;

    @JSONField(name = "filterTags")
    public List<String> filterTags;

    @JSONField(name = "ticketId")
    public String ticketId;

    @JSONField(name = "ticketTypeDesc")
    public String ticketTypeDesc;

    /**
     * true:单卖，false:套票。
     */
    @JSONField(name = "isSaleAlone")
    public boolean isSaleAlone;

    public String getBookingNotice() {
        return bookingNotice;
    }

    public void setBookingNotice(String bookingNotice) {
        this.bookingNotice = bookingNotice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Rule> getBookingRules() {
        return bookingRules;
    }

    public void setBookingRules(List<Rule> bookingRules) {
        this.bookingRules = bookingRules;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<String> getFilterTags() {
        return filterTags;
    }

    public void setFilterTags(List<String> filterTags) {
        this.filterTags = filterTags;
    }

    public List<String> getShowTags() {
        return showTags;
    }

    public void setShowTags(List<String> showTags) {
        this.showTags = showTags;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketTypeDesc() {
        return ticketTypeDesc;
    }

    public void setTicketTypeDesc(String ticketTypeDesc) {
        this.ticketTypeDesc = ticketTypeDesc;
    }

    public boolean isSaleAlone() {
        return isSaleAlone;
    }

    public void setIsSaleAlone(boolean isSaleAlone) {
        this.isSaleAlone = isSaleAlone;
    }

    /**
     * Prints every field except bookingRules.
     */
    @Override
    public String toString() {
        return "Ticket{" +
                "showTags=" + showTags +
                ", bookingNotice='" + bookingNotice + '\'' +
                ", title='" + title + '\'' +
                ", currentPrice=" + currentPrice +
                ", originalPrice=" + originalPrice +
                ", filterTags=" + filterTags +
                ", ticketId='" + ticketId + '\'' +
                ", ticketTypeDesc='" + ticketTypeDesc + '\'' +
                ", isSaleAlone=" + isSaleAlone +
                '}';
    }
}
