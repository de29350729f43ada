/*
 * Describes one extra input a traveller must fill: an input type code, a description, a field id
 * and, for choice inputs, a list of SelectItem options. Each value maps to its same-named JSON key
 * through annotated accessors, and the nested SelectItem pairs an option text with an integer id
 * the same way. toString prints the option list through each item's own toString.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 出游人附加属性
 */
public class ExpandInfos implements Serializable {

    //[3]	字段	示例	说明
    //inputType	1	扩展字段类型（1：文本框；2：下拉列表；3：asp文本框下拉(已废弃)；5：选择项文本框显示；6:日期输入框）
    int inputType;

    //[3]	字段	示例	说明
    //typeDesc	入住信息	扩展字段描述
    String typeDesc;

    //[3]	字段	示例	说明
    //typeId	2	扩展字段id(1：儿童身份证号码，2：入住人身份证前4位，3：入住人名字，4：团员名单，5：入住证明码，6：特殊入住信息，7:证件有效期)
    int typeId;

    //selectItemList字段	示例	说明
    //itemDesc	上海分机构	选择项描述
    //itemId	1	选择项id
    //每一项都是：itemDesc（id）格式
    List<SelectItem> selectItemList;

    /**
     * Missing inputType or typeId keys leave 0, which matches none of the listed codes.
     */
    @JSONField(name = "inputType")
    public int getInputType() {
        return inputType;
    }

    @JSONField(name = "inputType")
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    @JSONField(name = "typeDesc")
    public String getTypeDesc() {
        return typeDesc;
    }

    @JSONField(name = "typeDesc")
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    @JSONField(name = "typeId")
    public int getTypeId() {
        return typeId;
    }

    @JSONField(name = "typeId")
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Null when the JSON has no selectItemList, so callers must check before iterating.
     */
    @JSONField(name = "selectItemList")
    public List<SelectItem> getSelectItemList() {
        return selectItemList;
    }

    @JSONField(name = "selectItemList")
    public void setSelectItemList(List<SelectItem> selectItemList) {
        this.selectItemList = selectItemList;
    }

    @Override
    public String toString() {
        return "ExpandInfos{" +
                "inputType=" + inputType +
                ", typeDesc='" + typeDesc + '\'' +
                ", typeId=" + typeId +
                ", selectItemList=" + selectItemList +
                '}';
    }

    /**
     * 选择项 SelectItem
     * selectItemList字段	示例	说明
     * itemDesc	上海分机构	选择项描述
     * itemId	1	选择项id
     * 每一项都是：itemDesc（id）格式
     */
    public static class SelectItem implements Serializable {

        String itemDesc;
        int itemId;

        /**
         * Builds an option directly in code, without JSON.
         */
        public SelectItem(String itemDesc, int itemId) {
            this.itemDesc = itemDesc;
            this.itemId = itemId;
        }

        /**
         * Lets the JSON binder create an empty item and fill it through the setters.
         */
        public SelectItem() {
        }

        @JSONField(name = "itemDesc")
        public String getItemDesc() {
            return itemDesc;
        }

        @JSONField(name = "itemDesc")
        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        @JSONField(name = "itemId")
        public int getItemId() {
            return itemId;
        }

        @JSONField(name = "itemId")
        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        /**
         * Prints the text and id in the bracketed form that the outer toString nests inside the
         * list.
         */
        @Override
        public String toString() {
            return "SelectItem = [ " +
                    "itemDesc = " + itemDesc +
                    ", itemId = " + itemId +
                    "]";
        }
    }


}
