/*
 * Carries one search suggestion as read from or written to JSON by fastjson. Each getter and
 * setter pair is bound by @JSONField to a wire key, and some keys differ from the Java names:
 * resultId travels as itemId, and the recommend list travels as subItemList. The object only holds
 * data and computes nothing.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchSuggestInfo implements Serializable, ElongTravelEntity {
    private static final long serialVersionUID = 1L;
    private String resultId;
    private String title;
    private int tag;
    private int type;
    private String typeDesc;
    private String lowPrice;
    private ArrayList<RecommandSug> recommandSearchList;

    public SearchSuggestInfo() {
    }

    /**
     * Leaves lowPrice and the recommend list null; only fastjson or the setters fill them.
     */
    public SearchSuggestInfo(String resultId, String title, int tag, int type, String typeDesc) {
        this.resultId = resultId;
        this.title = title;
        this.tag = tag;
        this.type = type;
        this.typeDesc = typeDesc;
    }

    /**
     * fastjson reads and writes this property under itemId, not resultId. The setter carries the
     * same name, so parsing and serialising agree.
     */
    @JSONField(name = "itemId")
    public String getResultId() {
        return resultId;
    }

    @JSONField(name = "itemId")
    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "tag")
    public int getTag() {
        return tag;
    }

    @JSONField(name = "tag")
    public void setTag(int tag) {
        this.tag = tag;
    }

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.type = type;
    }

    @JSONField(name = "typeDesc")
    public String getTypeDesc() {
        return typeDesc;
    }

    @JSONField(name = "typeDesc")
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * The annotation binds the key lowPrice, so the getter's own method name does not set the JSON
     * key.
     */
    @JSONField(name = "lowPrice")
    public String getLowPirce() {
        return lowPrice;
    }

    @JSONField(name = "lowPrice")
    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * Nested suggestions arrive under subItemList and are parsed into RecommandSug items.
     */
    @JSONField(name = "subItemList")
    public ArrayList<RecommandSug> getRecommandSearchList() {
        return recommandSearchList;
    }

    @JSONField(name = "subItemList")
    public void setRecommandSearchList(ArrayList<RecommandSug> recommandSearchList) {
        this.recommandSearchList = recommandSearchList;
    }

    @Override
    public String toString() {
        return "SearchSuggestInfo [resultId=" + resultId + ", title ="
                + title + ",tag = " + tag + ",type = " + type
                + ", typeDesc = " + typeDesc + ",lowPrice" + lowPrice
                + ",subItemList" + recommandSearchList + "]";
    }

}
