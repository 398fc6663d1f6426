package com.selrerel.selrerel.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.ScriptCreateEditActivity;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app's script screens as a user would: started activities, taps, typed text, results. */
final class ScriptScreens {

    private ScriptScreens() {
    }

    /**
     * Lets posted work and timers run, as 1.2 s or more would pass on a device, until the app's own
     * worker threads (plain new Thread()s) have ended.
     */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 12 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (workersAlive()) {
                quiet = 0;
                Thread.sleep(5);
            } else {
                quiet++;
            }
        }
    }

    private static boolean workersAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().matches("Thread-\\d+")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Robolectric keeps a class's statics from test to test, so the app's one database would outlive
     * the test's files: close it, and let the next test's app open its own.
     */
    static void closeDatabase() throws ReflectiveOperationException {
        DatabaseCreator.getInstance().getDatabase(RuntimeEnvironment.getApplication()).close();
        Field instance = DatabaseCreator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The main screen after its own start-up work, for a user this test makes a Pro subscriber. */
    static HomeActivity paidHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        settle();
        SelreRel.getApp().prefs().setProSubscription(true);
        return home;
    }

    /** A new user's way in: the launcher's splash, the sign-in screen, its skip button, the main screen. */
    static HomeActivity homeFromLauncher() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        SigninActivity signin = opened(splash, SigninActivity.class);
        tap(signin, R.id.fab_skip);
        return opened(signin, HomeActivity.class);
    }

    /** The activity `from` started for a result, built and shown; its intent is kept for the answer. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The activity of that type `from` started without asking for a result, built and shown. Waits
     * for it in real time (the splash starts from a java.util.Timer) and passes over other starts
     * (that timer is set from both onCreate and onResume, so sign-in is asked for twice).
     */
    static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().get();
        settle();
        return activity;
    }

    /** The intent of the next start of an activity of that type, as opened waits for it. */
    static Intent started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
                settle();
            } else if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * From the launcher, signs up a new individual account (or signs in to one) on the sign-in screen
     * and closes the subscription screen it then opens unpaid; the screen goes on to start the main one.
     */
    static SigninActivity signIn(String email, String password, boolean signUp) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = started(splash.get(), SigninActivity.class);
        // The splash is closed, as it is once sign-in has opened.
        splash.pause().stop().destroy();
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, next).setup().get();
        ((ViewPager) signin.findViewById(R.id.login_vp)).setCurrentItem(signUp ? 1 : 0);
        settle();
        ((TextInputLayout) signin.findViewById(signUp ? R.id.signup_til_email : R.id.signin_til_email)).getEditText().setText(email);
        ((TextInputLayout) signin.findViewById(signUp ? R.id.signup_til_password : R.id.signin_til_password)).getEditText().setText(password);
        if (signUp) {
            tap(signin, R.id.signup_rl_type_user);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        }
        tap(signin, signUp ? R.id.signup_btn_signup : R.id.signin_btn_signin);
        Intent plans = started(signin, MainSubscriptionActivity.class);
        shadowOf(signin).receiveResult(plans, Activity.RESULT_OK, new Intent(plans).putExtra("IS_SUCCESS_BUY_SUB", false));
        return signin;
    }

    /** Hands a finished activity's result back to the one that started it. */
    static void answer(Activity parent, Activity child) throws InterruptedException {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Taps the palette colour of a colour dialog the activity shows under tag. */
    static void pickColour(FragmentActivity activity, String tag, int colour) throws InterruptedException {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ArrayList<View> found = new ArrayList<>();
        dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, String.format("#%08X", colour),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settle();
    }

    /**
     * Creates a script from the FAB: types title and text, pastes a bold word from rich text, colours
     * the first occurrence of coloured with the editor's colour button, and leaves with Back.
     */
    static void createScript(HomeActivity home, String title, String text, String bold, String coloured, int colour)
            throws InterruptedException {
        tap(home, R.id.home_fab_script);
        ScriptCreateEditActivity editor = next(home, ScriptCreateEditActivity.class);
        ((EditText) editor.findViewById(R.id.title_bar)).setText(title);
        EditText body = editor.findViewById(R.id.editScript_et_body);
        body.setText(text);
        body.setSelection(body.length());
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newHtmlText("bold", bold, "<b>" + bold + "</b>"));
        body.onTextContextMenuItem(android.R.id.paste);
        StyleSpan[] pasted = body.getText().getSpans(text.length(), body.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, pasted[0].getStyle());
        int start = body.getText().toString().indexOf(coloured);
        body.setSelection(start, start + coloured.length());
        settle();
        tap(editor, R.id.fab_textColorPicker);
        pickColour(editor, "showColorDialog", colour);
        editor.onBackPressed();
        settle();
        answer(home, editor);
    }

    /** Taps the item with that id in the popup menu on screen. */
    static void pickMenuItem(int id) throws InterruptedException {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** The row of a list at position, scrolled on screen. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of the script settings list. */
    static void tapRow(RecyclerView list, int position) throws InterruptedException {
        row(list, position).findViewById(R.id.itemScriptSettings_ll_item).performClick();
        settle();
    }

    static RecyclerView scriptList(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScriptsLibFragment) {
                return f.getView().findViewById(R.id.docList_rv);
            }
        }
        throw new AssertionError("no scripts tab");
    }

    /** Titles the scripts tab shows, top to bottom. */
    static List<String> listedTitles(HomeActivity home) {
        RecyclerView list = scriptList(home);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.itemScript_tv_title)).getText().toString());
        }
        return titles;
    }

    /** Opens the details screen of the listed script with that title. */
    static void openListed(HomeActivity home, String title) throws InterruptedException {
        List<String> titles = listedTitles(home);
        RecyclerView list = scriptList(home);
        list.getChildAt(titles.indexOf(title)).findViewById(R.id.itemScript_vg_main).performClick();
        settle();
    }

    static File scriptsFolder() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir("scripts");
    }
}
