/*
 * Holds one search entry for the ticket search screens: display text, id, a type code from the
 * constants below, a type description, a highlight flag, a low price string and an optional list
 * of RecommandSug items. Callers fill it through one of the constructors or through the setters.
 * isCountryOrCityOrProvince and compareTo only read the stored fields and change nothing.
 */
package com.velralio.android.tickets.domain.model;

import android.text.TextUtils;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索详细信息
 */
public class SearchInfo implements Serializable, ElongTravelEntity,
        Comparable<SearchInfo> {
    private String id;
    private String txt;
    /**
     * Starts at -1, outside the codes 1 to 6 below, so an entry built with the no-argument
     * constructor has no type until setType is called.
     */
    private int type = -1;
    private String typeDesc;
    private boolean isColorLight;
    /**
     * 低价
     */
    private String lowPrice;
    /**
     * A non-null list is what makes isCountryOrCityOrProvince return true. The constructor that
     * takes recommSugs stores the caller's list reference, not a copy.
     */
    private ArrayList<RecommandSug> recommandSearchList;
    /**
     * The type codes 1 to 6 are plain ints, so setType accepts any value, not only these.
     */
    public static final int CityType = 1;
    public static final int ScenicType = 2;
    public static final int ThemeType = 3;
    public static final int CountryType = 4;
    public static final int KeywordType = 5;
    public static final int ProvinceType = 6;

    public SearchInfo() {
        super();
    }

    /**
     * Leaves id, typeDesc, lowPrice and the recommend list null, so isCountryOrCityOrProvince
     * returns false for entries built this way.
     */
    public SearchInfo(String text, int type, boolean isColorLight) {
        this.txt = text;
        this.type = type;
        this.isColorLight = isColorLight;
    }

    /**
     * Leaves lowPrice and the recommend list null; only the setters can fill them later.
     */
    public SearchInfo(String id, String text, int type, String typeDesc,
                      boolean isColorLight) {
        this.id = id;
        this.txt = text;
        this.type = type;
        this.typeDesc = typeDesc;
        this.isColorLight = isColorLight;
    }

    public SearchInfo(String id, String text, int type, String typeDesc,
                      boolean isColorLight, String lowPrice, ArrayList<RecommandSug> recommSugs) {
        this.id = id;
        this.txt = text;
        this.type = type;
        this.typeDesc = typeDesc;
        this.isColorLight = isColorLight;
        this.lowPrice = lowPrice;
        this.recommandSearchList = recommSugs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return txt;
    }

    public void setTxt(String text) {
        this.txt = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public boolean getIsColorLight() {
        return isColorLight;
    }

    public void setColorLight(boolean isColorLight) {
        this.isColorLight = isColorLight;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setRecommandSearchList(
            ArrayList<RecommandSug> recommandSearchList) {
        this.recommandSearchList = recommandSearchList;
    }

    public ArrayList<RecommandSug> getRecommandSearchList() {
        return recommandSearchList;
    }

    /**
     * Returns true exactly when a recommend list has been set, even an empty one. The type field
     * is not checked, so a keyword entry with a non-null list still yields true.
     */
    public Boolean isCountryOrCityOrProvince() {
        if (recommandSearchList != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "[searchInfo: id = " + id + ", title = " + txt + ", type = "
                + type + ", typeDesc = " + typeDesc + ",isColorLight =  "
                + isColorLight + ",LowPrice=" + lowPrice
                + ",recommandSearchList=" + recommandSearchList + "]";
    }

    @Override
    public int compareTo(SearchInfo info) {
        // Yields 1 only when info is non-null, this text is non-empty and equal to info's text,
        // the ids and low prices match (two nulls count as equal under TextUtils.equals), and both
        // recommend lists are null or element-wise equal by ArrayList.equals. Every other case, a
        // null argument included, yields 0. The type, typeDesc and highlight flag are not
        // compared.
        int value = 0;
        boolean equals = false;
        if (info != null && !TextUtils.isEmpty(getText())
                && getText().equals(info.getText())
                && TextUtils.equals(info.getId(), getId())
                && TextUtils.equals(getLowPrice(), info.getLowPrice())
                && (getRecommandSearchList() == null
                        ? info.getRecommandSearchList() == null
                        : getRecommandSearchList().equals(info.getRecommandSearchList()))) {
            equals = true;
        }
        if (equals) {
            value = 1;
        }
        return value;
    }
}
