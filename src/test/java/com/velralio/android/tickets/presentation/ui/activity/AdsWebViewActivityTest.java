/*
 * Tests the H5 ad page end to end. fromHomeBanner opens the home page, waits for its ads, moves
 * the banner to the fourth item and taps the page whose colour swatch matches, then takes the
 * AdsWebViewActivity that tap started. follow hands a link to the page's WebViewClient as if the
 * web page had navigated, and returns the Intent that results. Each assertion therefore checks how
 * one query string becomes an in-app screen: the query's app parameter picks the target, and a
 * link without it starts nothing and only raises a toast.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.presentation.ui.customview.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AdsWebViewActivityTest extends AppTest {

    private static final String JUMP = "sticketH5://sticket.velralio.com/pageJump?";

    @Test
    public void bannerAdOpensItsH5PageWhoseLinksJumpBackIntoTheApp() {
        AdsWebViewActivity page = fromHomeBanner();
        WebView web = (WebView) page.findViewById(R.id.wv_ads);
        // The ad's id from the home data becomes a path under the test server's base URL, and that
        // is the page the WebView loads.
        assertEquals(server.baseUrl() + "h5/ad/2804", shadowOf(web).getLastLoadedUrl());

        Intent list = follow(page, JUMP + "app=ticketList&cityId=36&cityName=北京&isNearCity=1&isTodayAvailable=1&topicId=104&topicName=温泉养生");
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        // cityId 36 becomes the list's City, isNearCity=1 arrives as a Filter whose id is "-1",
        // and isTodayAvailable=1 arrives as the int extra 1; the topic parameters add no distance
        // extra.
        assertEquals("36", ((City) list.getSerializableExtra("searchInfoCity")).getcityId());
        assertEquals("-1", ((Filter) list.getSerializableExtra("homeSurroundFilter")).getFilterId());
        assertEquals(1, list.getIntExtra("todayAvailable", 0));
        assertNull(list.getSerializableExtra("searchInfoDistance"));
        // A link without cityName must still open a working list, so this Intent is started for
        // real: the list for city 321 ends with its today-bookable toggle selected.
        Activity shanghai = start(ProductListActivity.class, follow(page, JUMP + "app=ticketList&cityId=321&isTodayAvailable=1"));
        await("Shanghai's spots bookable today", () -> shanghai.findViewById(R.id.tv_today_bookable).isSelected());

        Intent detail = follow(page, JUMP + "app=ticketDetail&sceneryId=6889");
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6889", detail.getStringExtra("sceneryId"));
        // A bare app=ticketHome needs no other parameter to open the home screen.
        assertEquals(TicketHomeActivity.class.getName(), follow(page, JUMP + "app=ticketHome").getComponent().getClassName());
    }

    @Test
    public void aJumpLinkWithoutAppShowsTheBadParameterToast() {
        AdsWebViewActivity page = fromHomeBanner();
        WebView web = (WebView) page.findViewById(R.id.wv_ads);
        // The client is called directly rather than through follow, so the toast can be read
        // before checking that nothing was started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, JUMP + "sceneryId=6889");
        assertEquals("跳转参数错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Taps the home banner's H5 ad (the fourth of Beijing's ads, in its own colour). */
    private AdsWebViewActivity fromHomeBanner() {
        TicketHomeActivity home = TicketHomeActivityTest.open();
        Banner banner = (Banner) home.findViewById(R.id.banner);
        await("the ads", () -> home.findViewById(R.id.default_ads_view).getVisibility() == View.GONE);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Index 3 is the fourth ad; false skips the scroll animation, and idling the main looper
        // then lets the pager lay out its pages.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also holds neighbouring pages as children, so the ad is found by its swatch
        // colour rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View item = pager.getChildAt(i);
            Drawable colour = item.findViewById(R.id.color_view).getBackground();
            if (colour instanceof ColorDrawable && ((ColorDrawable) colour).getColor() == 0xff5d4037) {
                item.performClick();
            }
        }
        return (AdsWebViewActivity) next(home);
    }

    private static Intent follow(AdsWebViewActivity page, String link) {
        WebView web = (WebView) page.findViewById(R.id.wv_ads);
        // Each call consumes the next started activity, so successive calls see only their own
        // link's Intent, or null when the link started nothing.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        return shadowOf(page).getNextStartedActivity();
    }
}
