/*
 * Describes one region returned by a region lookup: a composed display name, ids in two forms with
 * matching parent ids, Chinese names and a numeric type. The annotated getter and setter pairs
 * bind each private field to a JSON key of the same name. The one pair without annotations turns
 * the stored show-type number into a Chinese label for display.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class RegionResponseData {

    private String composedName;

    private String regionIdV4;

    /**
     * Unlike regionIdV4 this field starts with a capital letter; its accessors map it to the key
     * ParentIdV4 exactly, so the capital must stay in the JSON.
     */
    private String ParentIdV4;

    private String regionId;

    private String regionNameCn;

    private String parentId;

    private String parentNameCn;

    private int regionType;

    //区域类型  0:城市  1:行政区  2:商圈  3:景区
    private int regionShowType;

    @JSONField(name = "composedName")
    public String getComposedName() {
        return composedName;
    }

    @JSONField(name = "composedName")
    public void setComposedName(String composedName) {
        this.composedName = composedName;
    }

    @JSONField(name = "regionIdV4")
    public String getRegionIdV4() {
        return regionIdV4;
    }

    @JSONField(name = "regionIdV4")
    public void setRegionIdV4(String regionIdV4) {
        this.regionIdV4 = regionIdV4;
    }

    @JSONField(name = "ParentIdV4")
    public String getParentIdV4() {
        return ParentIdV4;
    }

    @JSONField(name = "ParentIdV4")
    public void setParentIdV4(String parentIdV4) {
        this.ParentIdV4 = parentIdV4;
    }

    @JSONField(name = "regionId")
    public String getRegionId() {
        return regionId;
    }

    @JSONField(name = "regionId")
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @JSONField(name = "regionNameCn")
    public String getRegionNameCn() {
        return regionNameCn;
    }

    @JSONField(name = "regionNameCn")
    public void setRegionNameCn(String regionNameCn) {
        this.regionNameCn = regionNameCn;
    }

    @JSONField(name = "parentId")
    public String getParentId() {
        return parentId;
    }

    @JSONField(name = "parentId")
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @JSONField(name = "parentNameCn")
    public String getParentNameCn() {
        return parentNameCn;
    }

    @JSONField(name = "parentNameCn")
    public void setParentNameCn(String parentNameCn) {
        this.parentNameCn = parentNameCn;
    }

    @JSONField(name = "regionType")
    public int getRegionType() {
        return regionType;
    }

    @JSONField(name = "regionType")
    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    /**
     * Returns a label rather than the stored int. The value 0 gives 城市, 1 gives 行政区, 2 gives 商圈
     * and 3 gives 景区. Any other value, for example 7 or -1, also falls through to 景区, so an
     * unknown type looks like a scenic area.
     */
    public String getRegionShowType() {
        return regionShowType == 0 ? "城市" : regionShowType == 1 ? "行政区" : regionShowType == 3 ? "景区" : regionShowType == 2 ? "商圈" : "景区";
    }

    public void setRegionShowType(int regionShowType) {
        this.regionShowType = regionShowType;
    }
}
