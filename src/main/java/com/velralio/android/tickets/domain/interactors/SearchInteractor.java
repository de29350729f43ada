/*
 * Use case for the search page. It loads list data under a cache key, saves a search history
 * entry, and runs a fuzzy query within a city. Page data arrives as a string-keyed map of lists,
 * query results as an ArrayList, and saving history has no callback of its own.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.SearchInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface SearchInteractor {

    /**
     * 获取Search页面数据
     * @param cachedKey
     */
    void getSearchPageListData(String cachedKey);

    /**
     * 保存搜索历史
     * @param info
     */
    void saveSearchHistory(SearchInfo info);

    /**
     * 模糊查询
     * @param param
     * @param cityId 城市id
     */
    void searchData(String param, String cityId);

    public interface Callback extends BaseCallback {

        void onSearchPageDataDone(Map<String,List<SearchInfo>> data);

        void searchDataSucceed(ArrayList<SearchInfo> data);

        void searchDataFailed();

    }

}
