package com.velralio.android.tickets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.tickets.domain.interactors.imp.OrderFillinInteratorImp;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.payment.AbsPaymentCounterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import ticketserver.TicketServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the replacement server runs in-process on a free port and the app talks to it; the
 * app's process-wide singletons start signed out and unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected TicketServer server;

    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(0);
        AppConstants.SERVER_URL = server.baseUrl();
        Field login = User.class.getDeclaredField("login");
        login.setAccessible(true);
        login.setBoolean(User.getInstance(), false);
        AbsPaymentCounterActivity.setPaidForTests(false);
    }

    @After
    public void stopServer() {
        server.stop();
        // The image loader is process-wide: the next test's Application starts it afresh, with empty caches.
        ImageLoader.getInstance().destroy();
    }

    /** Signs the stand-in's local member in, as its login screen does. */
    protected static void signIn() {
        User.getInstance().login(880000001L, "Test Member", "token");
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 30 s. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity the given one started last, created and resumed. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** True when a visible TextView under the view shows exactly this text, or text containing it. */
    protected static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first visible TextView under the view that shows exactly this text, or null. */
    protected static View withText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Puts the device at the point: a GPS fix there, and the Geocoder's answer naming its city and address (what the
     * location stand-in reads). The location permission stays as the test has it.
     */
    protected static void deviceAt(double lat, double lng, String city, String addressLine) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setAddressLine(0, addressLine);
        shadowOf(BDLocationManager.getInstance().getGeocoder()).setFromLocation(Collections.singletonList(address));
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Places an order for one of each ticket of the spot, for tomorrow, through the server's createOrder as the
     * fill-in screen sends it; a guest's order is then kept where the app keeps it. Returns the order id.
     */
    protected String placeOrder(String sceneryId, int... ticketIds) throws Exception {
        boolean member = User.getInstance().isLogin();
        JSONArray tickets = new JSONArray();
        for (int id : ticketIds) {
            tickets.add(new JSONObject().fluentPut("ticketId", String.valueOf(id)).fluentPut("ticketCount", 1)
                    .fluentPut("useDate", LocalDate.now().plusDays(1).toString()));
        }
        JSONObject answer = callServer("scenery/order/createOrder", new JSONObject()
                .fluentPut("userCardNo", member ? User.getInstance().getCardNo() + "" : "192928")
                .fluentPut("contactInfo", new JSONObject().fluentPut("name", "张三").fluentPut("phone", "13800000000")
                        .fluentPut("email", "zs@example.com"))
                .fluentPut("orderCreateFormInfo", new JSONObject().fluentPut("sceneId", sceneryId)
                        .fluentPut("resourceInfoList", tickets)));
        if (!member) {
            OrderItem item = new OrderItem();
            item.orderId = answer.getString("orderId");
            item.gorderId = answer.getString("gorderId");
            new OrderFillinInteratorImp(null, RuntimeEnvironment.getApplication(), null).saveUnloginOrder(item);
        }
        return answer.getString("orderId");
    }

    /** Sends the body to the server as the app's POST requests do and returns its answer. */
    protected JSONObject callServer(String path, JSONObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.getOutputStream().write(body.toJSONString().getBytes("UTF-8"));
        return JSON.parseObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** Lets the main looper run for a while, as a user's pause does: animations end, clicks are no longer debounced. */
    protected static void pauseAWhile() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** True when the dialog shown last is showing the text. */
    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** The dialog shown last, which must be showing the text. */
    protected static Dialog dialog(String text) {
        if (!dialogShows(text)) {
            fail("no dialog showing " + text);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * ButterKnife's click guard is process-wide and re-enables itself through the main looper, which each test
     * resets: a click left pending at the end of one test would swallow the next test's clicks.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
