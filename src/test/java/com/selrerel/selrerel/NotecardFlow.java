package com.selrerel.selrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.utils.TTFAnalyzerCopy;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.NotecardCreateEditActivity;
import com.selrerel.selrerel.views.activities.NotecardDetailsActivity;
import com.selrerel.selrerel.views.activities.RichTextInputFontActivity;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.selrerel.views.components.RichTextInputView;
import com.selrerel.selrerel.views.fragments.NotecardLibFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the app's start, the library and the notecard screens as a user drives them. */
final class NotecardFlow {

    private NotecardFlow() {
    }

    /** Splash, sign-in, skip: the library screen, as a user who does not sign in reaches it. */
    static HomeActivity startToHome() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForStarted();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, next).setup().get();
        signin.findViewById(R.id.fab_skip).performClick();
        return open(HomeActivity.class, waitForStarted());
    }

    /** The library screen as sign-in's skip opens it. */
    static HomeActivity home() throws InterruptedException {
        return open(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
    }

    /** The paid state, set by test code after the app's own start-up refresh. */
    static void pay() {
        SelreRel.getApp().prefs().setExtSubscription(true);
    }

    /** Home's FAB, the editor, one card per text (the first word of the first card bold), back. */
    static DocumentEntity createDeck(HomeActivity home, String title, String... cards) throws InterruptedException {
        return createDeck(home, title, false, cards);
    }

    /** As above; with pickFont, the font picker covers (pauses) the editor before the last card is typed. */
    static DocumentEntity createDeck(HomeActivity home, String title, boolean pickFont, String... cards) throws InterruptedException {
        click(home.findViewById(R.id.home_fab_notecard));
        Intent editIntent = waitForStarted();
        ActivityController<NotecardCreateEditActivity> controller = build(NotecardCreateEditActivity.class, editIntent);
        NotecardCreateEditActivity create = controller.get();
        ((EditText) create.findViewById(R.id.title_bar)).setText(title);
        RecyclerView rv = create.findViewById(R.id.notecardCreateEdit_rv_content);
        for (int i = 0; i < cards.length; i++) {
            if (pickFont && i == cards.length - 1) {
                // A focused card's toolbar names the default font, the assets' fonts/Roboto.ttf
                TextView font = create.findViewById(R.id.rtInput_tv_fontName);
                assertEquals(TTFAnalyzerCopy.getFontName(create.getAssets(), "fonts/Roboto.ttf"), font.getText().toString());
                click(font);
                assertEquals(RichTextInputFontActivity.class.getName(), waitForStarted().getComponent().getClassName());
                controller.pause().stop();
                settle(5);
                controller.restart().resume();
            }
            if (i > 0) {
                click(row(rv, i - 1).findViewById(R.id.itemNotecardCreateEdit_ll_add));
            }
            typeCard(create, rv, i, cards[i], i == 0 && cards[i].contains(" "));
        }
        create.onBackPressed();
        settle(10);
        assertTrue(create.isFinishing());
        Intent result = shadowOf(create).getResultIntent();
        controller.pause().stop().destroy();
        shadowOf(home).receiveResult(editIntent, Activity.RESULT_OK, result);
        settle(5);
        return result.getParcelableExtra("document");
    }

    /** Types into a card of the editor; with bold, selects the first word and taps the toolbar's bold. */
    static void typeCard(Activity screen, RecyclerView rv, int position, String text, boolean boldFirstWord) {
        RichTextInputView input = row(rv, position).findViewById(R.id.itemNotecardCreateEdit_tv_text);
        RTEditText edit = input.getEditText();
        edit.requestFocus();
        edit.getText().append(text);
        if (boldFirstWord) {
            edit.setSelection(0, text.indexOf(' '));
            click(screen.findViewById(R.id.rtInput_btn_formatBold));
        }
    }

    /** Taps the deck's row in the notecard tab; the details screen opens. */
    static ActivityController<NotecardDetailsActivity> openDeck(HomeActivity home, String title) throws InterruptedException {
        RecyclerView rv = libFragment(home).getView().findViewById(R.id.docList_rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (shownTexts(row).contains(title)) {
                click(row.findViewById(R.id.itemScript_vg_main));
                return build(NotecardDetailsActivity.class, waitForStarted());
            }
        }
        throw new AssertionError(title + " not listed");
    }

    static NotecardLibFragment libFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotecardLibFragment) {
                return (NotecardLibFragment) f;
            }
        }
        throw new AssertionError("no notecard list");
    }

    /** The settings screen's row whose title is the given text, scrolled into view. */
    static View settingRow(Activity settings, String title) {
        RecyclerView rv = settings.findViewById(R.id.notecardSettings_rv_settings);
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            View row = row(rv, i);
            if (title.equals(((TextView) row.findViewById(R.id.itemScriptSettings_tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no setting " + title);
    }

    /** Taps a setting's row: a switch flips, the advance row opens its menu. */
    static void tapSetting(Activity settings, int titleRes) {
        click(settingRow(settings, settings.getString(titleRes)).findViewById(R.id.itemScriptSettings_ll_item));
    }

    /** Picks the entry with the given title from the popup menu on screen. */
    static void choosePopupItem(String title) {
        frame();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                frame();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The first view of a type in a view tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The plain texts of the details screen's cards, top to bottom. */
    static List<String> cardTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(R.id.itemNotecardDetails_tv_text)).getText().toString());
        }
        return out;
    }

    /** The row at a position, scrolled into view and laid out as the screen's next frame lays it out. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        frame();
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, vh);
        return vh.itemView;
    }

    /** Runs what is due and the next frames' layout. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /** A click as a user makes it: ButterKnife's click listeners take one click per main-loop turn. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static Intent waitForStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            settle(1);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started", next);
        return next;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = build(type, intent).get();
        settle(5);
        return activity;
    }

    static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets posted work and the app's background threads run. */
    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
