/*
 * Describes one ticket type in an order: the ticket id, product name and type, count, use date,
 * price strings, the travellers and the extra form answers. Both nested types and SelectedItem
 * implement Serializable, which Java serialization requires of every object in the graph, so a
 * whole ResourceInfo can be put in an Intent or a stream.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * 下单时的一种票（资源）信息
 */
public class ResourceInfo implements Serializable {

    public int ticketId; // 预定的ticketId
    public String productName; // 产品名称
    public String ticketType; // 票型
    public int ticketCount; // 票数
    public String useDate; // 使用日期 yyyy-MM-dd
    /**
     * Prices are strings, so any sums need parsing first.
     */
    public String payPrice; // 支付价格
    public String costPrice; // 抽成价格
    public List<PassengerInfo> passengerInfoList; // 取票人/出游人
    public List<ItemAddInfo> itemAddInfosList; // 附加信息

    /**
     * 取票人/出游人信息
     */
    public static class PassengerInfo implements Serializable {
        public String cName;
        public String eName;
        public String firstName;
        public String lastName;
        public String phone;
        public String idCard;
        /**
         * cardType is a number while idCard holds the document number as text, so leading zeros in
         * the number are kept.
         */
        public int cardType;
        public String address;
    }

    /**
     * 附加信息
     */
    public static class ItemAddInfo implements Serializable {
        public String content;
        public int resouceOrderExtendId;
        public String resourceOrderExtendTypeName;
        public List<SelectedItem> selectedItems;
        public long timeMills; // 来自常用取票人时为其时间，手填为0

        public ItemAddInfo() {
        }

        /**
         * The arguments map one to one onto the fields in declaration order, timeMills included.
         */
        public ItemAddInfo(String content, int resouceOrderExtendId, String resourceOrderExtendTypeName,
                List<SelectedItem> selectedItems, long timeMills) {
            this.content = content;
            this.resouceOrderExtendId = resouceOrderExtendId;
            this.resourceOrderExtendTypeName = resourceOrderExtendTypeName;
            this.selectedItems = selectedItems;
            this.timeMills = timeMills;
        }

        public String getContent() {
            return content;
        }

        public String getResourceOrderExtendTypeName() {
            return resourceOrderExtendTypeName;
        }

        public List<SelectedItem> getSelectedItems() {
            return selectedItems;
        }

        public long getTimeMills() {
            return timeMills;
        }
    }
}
