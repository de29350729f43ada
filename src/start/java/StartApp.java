/*
 * Starts the ticket server on a chosen port and points the app's server URL at it. It then builds
 * the manifest's launcher activity from its launch intent and pumps the main looper for about five
 * seconds so replies can arrive. Next it measures and lays out the window at 1080×1920 and draws
 * it into a bitmap, then walks the view tree for visible texts. The server is stopped in the
 * finally block even when launching or drawing fails.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ticketserver.TicketServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B -Pstart test): starts the replacement server, launches the app as Android would (the
 * Application, then the LAUNCHER activity) under Robolectric, writes a picture of the first screen to
 * target/start-screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the system property "port"; for example, -Dport=9000 uses 9000, and
        // without the property 8666 is used.
        TicketServer server = TicketServer.start(Integer.getInteger("port", 8666));
        // This is set before the activity is built so that its first requests already go to this
        // server.
        AppConstants.SERVER_URL = server.baseUrl();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // 50 rounds of a 100 ms sleep plus idle give about 5 s for background threads to post
            // their answers, which idle() then runs on the main thread.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            // EXACTLY specs force the decor view to 1080×1920, and layout at the origin makes it
            // fill the equally sized bitmap.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode makes this draw real pixels into the bitmap.
            root.draw(new android.graphics.Canvas(bitmap));
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value has no effect; the path is relative to the
                // working directory, whose target folder must exist.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName() + ", picture: " + out.getAbsolutePath());
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A GONE or INVISIBLE view hides its whole subtree, so its texts are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the walk is depth-first, so a parent's text prints before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
