package com.velralio.android.tickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.AbsPaymentCounterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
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
    }

    /** Signs the stand-in's local member in, as its login screen does. */
    protected static void signIn() {
        User.getInstance().login(880000001L, "Test Member", "token");
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 10 s. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
