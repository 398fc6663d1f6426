package com.selrerel.selrerel.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.selrerel.views.fragments.NotecardLibFragment;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test helper of the home screen tests: the app's start up to Home, waiting, and what the lists show. */
final class HomeFlow {

    private HomeFlow() {
    }

    /**
     * Each test is a fresh install: Robolectric gives it new app folders, so the process-wide
     * database left open by an earlier test is dropped too.
     */
    static void freshInstall() throws Exception {
        Field instance = DatabaseCreator.class.getDeclaredField("instance");
        Field database = DatabaseCreator.class.getDeclaredField("database");
        instance.setAccessible(true);
        database.setAccessible(true);
        Object old = instance.get(null);
        if (old != null && database.get(old) != null) {
            ((RoomDatabase) database.get(old)).close();
        }
        instance.set(null, null);
    }

    /** Launcher -> sign-in screen -> skip -> Home, with the library loaded. */
    static HomeActivity startAndSkipSignIn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent signin = nextStarted("SigninActivity");
        Activity activity = Robolectric.buildActivity(SigninActivity.class, signin).setup().get();
        activity.findViewById(R.id.fab_skip).performClick();
        return openHome(nextStarted("HomeActivity"));
    }

    /** Opens Home from the intent that started it and waits for both document lists to load. */
    static HomeActivity openHome(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor("library loaded", () -> loaded(home, ScriptsLibFragment.class) && loaded(home, NotecardLibFragment.class));
        return home;
    }

    /** The next activity the app started whose class name ends with the given name, others passed over. */
    static Intent nextStarted(String simpleName) {
        return nextStarted(simpleName, i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("." + simpleName));
    }

    /** The next intent the app started that matches, others passed over. */
    static Intent nextStarted(String what, Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        waitFor(what + " started", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (match.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 150; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for: " + what);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static RecyclerView list(HomeActivity home, Class<? extends Fragment> type) {
        Fragment f = fragment(home, type);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.docList_rv);
    }

    /** Titles of the rows the list shows, top to bottom (rows leaving the list left out). */
    static List<String> titles(HomeActivity home, Class<? extends Fragment> type) {
        RecyclerView rv = list(home, type);
        List<String> titles = new ArrayList<>();
        if (rv == null || rv.getVisibility() != View.VISIBLE) {
            return titles;
        }
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (rv.getChildAdapterPosition(row) != RecyclerView.NO_POSITION) {
                titles.add(((TextView) row.findViewById(R.id.itemScript_tv_title)).getText().toString());
            }
        }
        return titles;
    }

    static boolean emptyStateShown(HomeActivity home, Class<? extends Fragment> type) {
        return fragment(home, type).getView().findViewById(R.id.docList_emptyStateTv).getVisibility() == View.VISIBLE;
    }

    private static boolean loaded(HomeActivity home, Class<? extends Fragment> type) {
        return !titles(home, type).isEmpty() || (fragment(home, type) != null && fragment(home, type).getView() != null
                && emptyStateShown(home, type));
    }

    /** The alert dialog shown last that is still showing (the lists' progress dialogs passed over). */
    static AlertDialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** Taps a button of the dialog; the dialog hands the tap on through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Home offers the e-mail registration on start; the user declines it. */
    static void declineRegisterOffer() {
        AlertDialog dialog = latestDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    /** Drags a row of the list from right to left, as a finger would. */
    static void swipeLeft(RecyclerView rv, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = rv.getWidth() * 0.9f;
        float to = rv.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, to, y, 0));
        idle();
        idle();
    }

    /** The row of the list that shows the given title. */
    static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.itemScript_tv_title)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens the drawer with the toolbar's navigation button. */
    static void openDrawer(HomeActivity home) {
        waitForDrawer(home, false);
        Toolbar toolbar = home.findViewById(R.id.home_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitForDrawer(home, true);
    }

    /** Lets the drawer's slide run until it is open or closed. */
    static void waitForDrawer(HomeActivity home, boolean open) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        waitFor(open ? "drawer open" : "drawer closed", () -> {
            drawFrame(home);
            return drawer.isDrawerOpen(GravityCompat.START) == open && drawer.isDrawerVisible(GravityCompat.START) == open;
        });
    }

    /** Draws the window once, as the display does each frame: running slides move on in their draw. */
    static void drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Taps the drawer row of a menu item, scrolling the drawer to it. */
    static void clickDrawerItem(HomeActivity home, int itemId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        RecyclerView menu = nav.findViewById(com.google.android.material.R.id.design_navigation_view);
        for (int pos = 0; pos < menu.getAdapter().getItemCount(); pos++) {
            menu.scrollToPosition(pos);
            idle();
            for (int i = 0; i < menu.getChildCount(); i++) {
                View child = menu.getChildAt(i);
                if (child instanceof NavigationMenuItemView && ((NavigationMenuItemView) child).getItemData().getItemId() == itemId) {
                    child.performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer row " + home.getResources().getResourceEntryName(itemId));
    }
}
