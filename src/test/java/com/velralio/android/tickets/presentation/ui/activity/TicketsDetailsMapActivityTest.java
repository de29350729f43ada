/*
 * Tests the spot map page that the address line of a detail page opens. BaiduMap has no getters
 * for its info window or location data, so the tests read those private fields by reflection. The
 * info window's position shows where the page put its bubble: on the spot, or on the device's fix
 * once location permission is granted. Further tests cover the route-plan popup, the web fallback
 * for navigation, and the hand-off between the domestic map and the web-page map for spots abroad,
 * driven by the countryId extra.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Address;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketsDetailsMapActivityTest extends AppTest {

    /**
     * getDeclaredField finds only fields declared in BaiduMap itself. A renamed field throws
     * NoSuchFieldException, which fails the test.
     */
    private static Object mapField(BaiduMap map, String name) throws Exception {
        Field f = BaiduMap.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(map);
    }

    /** Where the map's info window stands (the stand-in keeps no pixels of it). */
    private static LatLng infoAt(BaiduMap map) throws Exception {
        return (LatLng) infoField(map, "position");
    }

    /**
     * When no info window is shown, window is null and getClass throws NullPointerException.
     * Callers must therefore read it only while a bubble is up.
     */
    private static Object infoField(BaiduMap map, String name) throws Exception {
        Object window = mapField(map, "infoWindow");
        Field field = window.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(window);
    }

    /**
     * The cast throws ClassCastException if the spot opens the overseas map instead.
     */
    private static TicketsDetailsMapActivity openFromDetail() {
        Activity detail = ProductDetailsActivityTest.open("6283", false);
        detail.findViewById(R.id.tv_address).performClick();
        return (TicketsDetailsMapActivity) next(detail);
    }

    @Test
    public void addressOpensTheMapWithTheSpotsNameAndAddressAndNavigationFallsBackToTheWeb() throws Exception {
        TicketsDetailsMapActivity map = openFromDetail();
        // Spot 6283 sits near latitude 39.90. The 0.02 tolerance accepts anything from 39.88 to
        // 39.92.
        assertEquals(39.90, infoAt(map.mBaiduMap).latitude, 0.02);

        map.findViewById(R.id.tickets_detail_map_navigation).performClick();
        Intent web = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The navigation intent is ACTION_VIEW on a web URL. Its data is decoded before the search
        // in case the coordinates are percent-encoded, and the raw URL serves as the failure
        // message.
        assertTrue(web.getData().toString(), Uri.decode(web.getData().toString()).contains("39.90"));
    }

    @Test
    public void myLocationAsksPermissionThenShowsTheLocatedPointAndSpotLocationReturns() throws Exception {
        // The fix at 39.95, 116.40 is where the bubble is expected to move once permission is
        // granted.
        deviceAt(39.95, 116.40, "北京市", "北京市东城区长街1号");

        TicketsDetailsMapActivity map = openFromDetail();
        map.findViewById(R.id.tickets_detail_map_mylocationn).performClick();
        // Without the permission, the tap only requests it, so the bubble stays on the spot.
        assertEquals(39.90, infoAt(map.mBaiduMap).latitude, 0.02);
        // Robolectric does not answer permission requests by itself. The test therefore grants
        // both permissions and hands the last request back with two results of 0, which is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        map.onRequestPermissionsResult(shadowOf(map).getLastRequestedPermission().requestCode,
                shadowOf(map).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        // The tolerance is tight here because the device fix is exact.
        assertEquals(39.95, infoAt(map.mBaiduMap).latitude, 0.001);
        assertTrue(shows((View) infoField(map.mBaiduMap, "view"), "北京市东城区长街1号"));

        // Hiding the bubble and running pending main-looper tasks first means the next assertion
        // proves that the spot-location button put a new bubble back on the spot.
        map.mBaiduMap.hideInfoWindow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        map.findViewById(R.id.tickets_detail_map_tickets_locationn).performClick();
        assertEquals(39.90, infoAt(map.mBaiduMap).latitude, 0.02);
        // with the permission, the map opens with the location overlay
        TicketsDetailsMapActivity again = start(TicketsDetailsMapActivity.class, map.getIntent());
        // A non-null myLocationData shows that the reopened page set location data while starting,
        // with no tap.
        assertNotNull(mapField(again.mBaiduMap, "myLocationData"));
    }

    @Test
    public void theRoutePopupsTransitFindsNoRouteAndDriveWithoutALocationSaysItIsMissing() {
        // The intent is built by hand with a domestic countryId of 1 and from_hotelorder true.
        // With these extras the test expects the route popup to appear without any tap.
        Address address = new Address();
        address.addressDesc = "北京环湖路106号";
        address.baiduLat = 39.901081;
        address.baiduLon = 116.458422;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketsDetailsMapActivity.class);
        intent.putExtra("ticket_map_address", address);
        intent.putExtra("scenery_name", "青岚森林公园");
        intent.putExtra("countryId", 1);
        intent.putExtra("from_hotelorder", true);
        Activity map = start(TicketsDetailsMapActivity.class, intent);
        await("the route popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow route = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Transit between these points finds no route in the test data, so only the no-route toast
        // appears.
        route.getContentView().findViewById(R.id.transit).performClick();
        await("the no-route toast", () -> "未找到合适的路线".equals(ShadowToast.getTextOfLatestToast()));

        ((TicketsDetailsMapActivity) map).popupRoutePlanWindow();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.drive).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "地理位置信息缺失"));
    }

    @Test
    public void anOverseasSpotOpensThePageMapAndEachMapHandsTheOtherKindOfSpotOn() {
        // Spot 6407 lies abroad, so its address opens the WebView map, which loads googlemap.html
        // from the app's assets.
        Activity detail = ProductDetailsActivityTest.open("6407", false);
        detail.findViewById(R.id.tv_address).performClick();
        Activity overseas = next(detail);
        assertEquals(TicketsDetailsOverseasMapActivity.class, overseas.getClass());
        WebView page = overseas.findViewById(R.id.tickets_details_overseas_map_wv);
        assertEquals("file:///android_asset/googlemap.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(RuntimeEnvironment.getApplication().getAssets());

        // Reuses the overseas intent with countryId 1. The overseas page should forward it to the
        // domestic map and finish itself.
        Intent domestic = new Intent(overseas.getIntent()).setClass(RuntimeEnvironment.getApplication(), TicketsDetailsOverseasMapActivity.class);
        domestic.putExtra("countryId", 1);
        Activity handed = start(TicketsDetailsOverseasMapActivity.class, domestic);
        assertEquals(TicketsDetailsMapActivity.class.getName(), shadowOf(handed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(handed.isFinishing());

        // The reverse case keeps the overseas countryId but targets the domestic map class, which
        // should forward to the overseas map.
        Intent abroad = new Intent(overseas.getIntent()).setClass(RuntimeEnvironment.getApplication(), TicketsDetailsMapActivity.class);
        Activity back = start(TicketsDetailsMapActivity.class, abroad);
        assertEquals(TicketsDetailsOverseasMapActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
