/*
 * Request parameters for the product list, serialized by fastjson under the names given in
 * @JSONField. The two city names are marked serialize = false, so they stay on the client beside
 * the ids they label. reset() returns the search to a default state. setFilterToUnselected clears
 * the selection flags of one filter group.
 */
package com.velralio.android.tickets.data.network.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.util.List;

/**
 * 产品列表的接口参数
 */
public class GetProductListParam extends RequestOption implements Serializable {

    /** 图片尺寸 */
    @JSONField(name = "imageSize")
    public int imageSize;

    /** 页面 */
    @JSONField(name = "page")
    public Page page;

    /** 目的地Id */
    @JSONField(name = "searchCityId")
    public String searchCityId;

    /** 目的地名 */
    @JSONField(serialize = false)
    public String searchCityName;

    /** 行程日期筛选 */
    @JSONField(name = "todayAvailable")
    public int todayAvailable;

    /** 经度 */
    @JSONField(name = "lng")
    public double lng;

    /** 纬度 */
    @JSONField(name = "lat")
    public double lat;

    /** 当前关键字查询 */
    @JSONField(name = "keyword")
    public String keyword;

    /** 是否显示智能距离 */
    @JSONField(name = "showDistanceFilter")
    public boolean showDistanceFilter;

    /** 当前城市Id */
    @JSONField(name = "currentCityId")
    public String currentCityId;

    /** 当前城市名称 */
    @JSONField(serialize = false)
    public String currentCityName;

    /** 排序方式过滤器 */
    @JSONField(name = "orderFilterList")
    public List<Filter> orderFilterList;

    /** 智能距离过滤器 */
    @JSONField(name = "distanceFilterList")
    public List<Filter> distanceFilterList;

    /** 周边城市过滤器 */
    @JSONField(name = "surroundingCityFilterList")
    public List<Filter> surroundingCityFilterList;

    /** 主题过滤器 */
    @JSONField(name = "topicFilterList")
    public List<Filter> topicFilterList;

    /** 搜索类型 -1表示其他 1表示代表城市搜索 2表示关键词搜索 3表示专题搜索 */
    @JSONField(name = "searchType")
    public int searchType;

    /** 国家Id */
    @JSONField(name = "searchCountryId")
    public String searchCountryId;

    /** 省份Id */
    @JSONField(name = "searchProvinceId")
    public String searchProvinceId;

    /** 搜索来源 */
    @JSONField(name = "searchFrom")
    public String searchFrom;

    /** 搜索路径 */
    @JSONField(name = "trace")
    public String trace;

    /** 天天特价筛选 "1"选中 */
    @JSONField(name = "specialSaleSelected")
    public String specialSaleSelected;

    /**
     * Clears the four filter lists, the date filter and the keyword, rewinds to the first page,
     * and points the search city back at the current city. page must be non-null because pageIndex
     * is written through it directly. keyword becomes an empty string rather than null. If
     * currentCityId is null, searchCityId becomes null too.
     */
    public void reset() {
        orderFilterList = null;
        distanceFilterList = null;
        surroundingCityFilterList = null;
        topicFilterList = null;
        todayAvailable = 0;
        page.pageIndex = 0;
        keyword = "";
        searchCityId = currentCityId;
        searchCityName = currentCityName;
    }

    /** 数据改变时，将某组选项的选中状态置为非选中 */
    public void setFilterToUnselected(List<Filter> list, boolean setFirstToSelected) {
        // A null list is ignored. With setFirstToSelected true the list must be non-empty, since
        // get(0) is called without a size check. Example: flags 1,0,1 become 0,0,0, or 1,0,0 when
        // the first entry is re-selected.
        if (list != null) {
            for (Filter filterView : list) {
                filterView.setIsSelected(0);
            }
            if (setFirstToSelected) {
                list.get(0).setIsSelected(1);
            }
        }
    }
}
