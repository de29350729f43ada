// Stand-in for the Baidu search SDK: the answer of a POI search of this kind.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
