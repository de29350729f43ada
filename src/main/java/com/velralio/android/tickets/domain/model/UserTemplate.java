/*
 * Describes the dynamic form for contacts or ticket takers: itemList gives the fields to fill in
 * and idCardTypeList the allowed document types, both using the same Item shape. Both classes are
 * Serializable, so a whole template can be passed between screens.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态表单模版（联系人/取票人需要填写的项和可用的证件类型）
 */
public class UserTemplate implements Serializable {

    /** 需要填写的项 */
    public List<Item> itemList;

    /** 可用的证件类型 */
    public List<Item> idCardTypeList;

    public List<Item> getItemList() {
        return itemList;
    }

    public List<Item> getIdCardTypeList() {
        return idCardTypeList;
    }

    /**
     * 模版中的一项：name 名称，desc 描述，required 是否必填（0 必填），type 类型
     */
    public static class Item implements Serializable {

        public String name;
        public String desc;
        public int required;
        public String type;

        public Item() {
        }

        /**
         * The arguments fill name, desc, required and type in that order; desc has no getter and
         * is read through the public field.
         */
        public Item(String name, String desc, int required, String type) {
            this.name = name;
            this.desc = desc;
            this.required = required;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getRequired() {
            return required;
        }

        public String getType() {
            return type;
        }
    }
}
