/*
 * Runs the app in one Robolectric test, from its first screen through each activity it starts
 * itself. startServers runs before the test and sets the server addresses as system properties,
 * and stopServers ends the server afterwards. start loops over the screens. In each round, settle
 * lets time pass, show prints the screen through describe and renders it to a PNG, Skip is tapped
 * once, and the next intent the application started becomes the next activity.
 */
package com.selrerel.selrerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.servers.StorageServer;
import com.selrerel.stubs.AccountServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (its host here): the Application, then the manifest's
 * launcher activity, then each activity the app itself starts. Prints every screen (activity,
 * visible texts, buttons) and writes a screenshot of each to target/screens/.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Incremented before use, so numbering starts at 1 and the printed heading and the file name
     * share the same number.
     */
    private int screen;
    private static AccountServer accountServer;

    /** The account and e-mail registration servers' replacement; the settings point the app at it. */
    @BeforeClass
    public static void startServers() throws Exception {
        accountServer = AccountServer.start();
        System.setProperty("selrerel.api.url", accountServer.apiUrl());
        System.setProperty("selrerel.registration.url", accountServer.registrationUrl());
        System.out.println("Account server: " + accountServer.apiUrl() + ", e-mail registration: " + accountServer.registrationUrl());
    }

    @AfterClass
    public static void stopServers() {
        accountServer.stop();
    }

    @Test
    public void start() throws Exception {
        // The cloud storages' server replacement, serving target/storage (stubs/com/selrerel/servers).
        StorageServer storage = StorageServer.start(new File("target/storage"));
        // setup() drives create, start, resume and visible, as a launch would.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        boolean skipped = false;
        // At most ten screens, so activities that keep starting each other cannot loop forever.
        for (int i = 0; i < 10 && activity != null; i++) {
            settle();
            show(activity);
            // A new user skips sign-in once (fab_skip), so the start goes on to Home
            View skip = activity.findViewById(R.id.fab_skip);
            // skipped keeps this to one tap, even if Skip shows again on a later screen.
            if (!skipped && skip != null && skip.getVisibility() == View.VISIBLE) {
                System.out.println("    -> tap Skip");
                skip.performClick();
                skipped = true;
            }
            // Consumes the most recently started intent; null means this screen started nothing.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Passing the intent lets its extras reach the new activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        storage.stop();
    }

    /** Lets the app's timers, threads and posted work run, as time would pass on a device. */
    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms: idleFor runs main-looper work that falls due on the simulated
        // clock, and the sleep gives background threads 3 real seconds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("=== Screen " + (++screen) + ": " + activity.getClass().getSimpleName() + "\n");
        describe(root, out);
        System.out.println(out);
        // A fixed 1080x1920 frame, so every screenshot has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Real pixels come only from the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, screen 1 gives "01-SplashActivity.png"; the zero-padding keeps the files in
        // visiting order.
        File file = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("    screenshot: " + file.getPath());
    }

    private static void describe(View view, StringBuilder out) {
        // Skips hidden or gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // CompoundButton extends Button, so it must be tested first or switches would print as
            // buttons.
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "switch"
                    : view instanceof Button ? "button" : "text";
            // Empty text falls back to the hint; a view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("    [").append(kind).append("] ").append(shown.toString().replace('\n', ' ')).append('\n');
            }
        } else if (view.isClickable() && view.getContentDescription() != null) {
            out.append("    [button] ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
