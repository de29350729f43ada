/*
 * Holds one page of a scenic-product listing as fastjson parses it. The page carries the products
 * for the page with its index and total count, two further product lists, filter lists for
 * distance, nearby cities, sort order and topic, flags for the special-sale section and a list of
 * search recommendations. Every field is public and carries its own JSONField, so the parser
 * writes straight into the fields and callers read them without accessors; only toString adds
 * behavior.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.RecommandSug;

import java.util.List;

/**
 * The Java field names match their JSON keys except surroundingCityList, which is filled from the
 * key surroundingCityFilterList, so code that builds or reads the raw JSON must use the longer
 * key.
 */
public class ProductListResponseData {

    /**
     * 当前页码
     */
    @JSONField(name = "currentPageIndex")
    public int currentPageIndex;

    /**
     * 资源总数
     */
    @JSONField(name = "totalCount")
    public int totalCount;

    /**
     * 景区的产品列表
     */
    @JSONField(name = "productList")
    public List<Product> productList;

    /**
     * 热门景区
     */
    @JSONField(name = "localHotScenicList")
    public List<Product> localHotScenicList;

    /**
     * 附近的景区
     */
    @JSONField(name = "nearbyScenicList")
    public List<Product> nearbyScenicList;

    /**
     * 是否包含今天可用的产品
     */
    @JSONField(name = "todayAvailable")
    public int todayAvailable;

    /**
     * 距离筛选列表
     */
    @JSONField(name = "distanceFilterList")
    public List<Filter> distanceFilterList;

    /**
     * 周边城市列表
     */
    @JSONField(name = "surroundingCityFilterList")
    public List<Filter> surroundingCityList;

    /**
     * 排序筛选列表
     */
    @JSONField(name = "orderFilterList")
    public List<Filter> orderFilterList;

    /**
     * 主题筛选列表
     */
    @JSONField(name = "topicFilterList")
    public List<Filter> topicFilterList;

    /**
     * 是否显示十元专区
     * true：显示
     * false：不显示
     */
    @JSONField(name = "showSpecialSale")
    public boolean showSpecialSale;

    /**
     * 是否选中十元专区
     */
    @JSONField(name = "specialSaleSelected")
    public int specialSaleSelected;

    /**
     * 搜索推荐的景点列表
     */
    @JSONField(name = "recommandList")
    public List<RecommandSug> recommandList;

    /**
     * Lists the fields by name for logging; each list prints through its own toString, and a list
     * that was never set prints as null.
     */
    @Override
    public String toString() {
        return "ProductListResponseData{" +
                "currentPageIndex=" + currentPageIndex +
                ", totalCount=" + totalCount +
                ", productList=" + productList +
                ", localHotScenicList=" + localHotScenicList +
                ", nearbyScenicList=" + nearbyScenicList +
                ", todayAvailable=" + todayAvailable +
                ", distanceFilterList=" + distanceFilterList +
                ", surroundingCityList=" + surroundingCityList +
                ", orderFilterList=" + orderFilterList +
                ", topicFilterList=" + topicFilterList +
                ", showSpecialSale=" + showSpecialSale +
                ", specialSaleSelected=" + specialSaleSelected +
                '}';
    }

}
