/*
 * Contract for a ticket detail map built on the Baidu map SDK. The presenter is handed a BaiduMap,
 * sets up searching, finds the user's location and updates the location overlay. The nested view
 * receives search info, POI results to draw, a point to move to and a visibility value for the map
 * list.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.velralio.android.tickets.domain.model.MKInfo;
import com.velralio.android.tickets.presentation.ui.BaseView;

public interface TicketsDetailsMapPresenter extends BasePresenter {

    void setBaidMap(BaiduMap baidMap);

    void initMKSearch();

    void getMyLocation();

    void updateMyLacationOverlay();

    public interface View extends BaseView {

        void initMKSearch(MKInfo mkInfo);

        void drawPoiOverlayV2(PoiResult result);

        void animateToPointView(LatLng point);

        void setMapListVisibility(int visibility);
    }
}
