package com.selrerel.selrerel;

import static com.selrerel.selrerel.NotecardFlow.cardTexts;
import static com.selrerel.selrerel.NotecardFlow.click;
import static com.selrerel.selrerel.NotecardFlow.row;
import static com.selrerel.selrerel.NotecardFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.NotecardCreateEditActivity;
import com.selrerel.selrerel.views.activities.NotecardDetailsActivity;
import com.selrerel.selrerel.views.activities.NotecardSettingsActivity;
import com.selrerel.selrerel.views.activities.NotecardViewerActivity;
import com.selrerel.selrerel.views.components.RichTextInputView;

import com.thebluealliance.spectrum.SpectrumPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotecardJobsTest {

    /**
     * From the app's start, the FAB opens the editor; three cards, the first with bold text, the font
     * picker opened (the editor paused) before the third; back saves all three and lists the deck.
     */
    @Test
    public void createDeckOfThreeFormattedCards() throws Exception {
        HomeActivity home = NotecardFlow.startToHome();
        NotecardFlow.pay();
        DocumentEntity doc = NotecardFlow.createDeck(home, "Speech deck", true, "Hello world", "Second card", "Third card");

        assertFalse(ShadowToast.showedToast("Font is not found"));

        assertEquals("Speech deck", doc.getName());
        String html = new String(Files.readAllBytes(new File(doc.getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.matches("(?s).*<b><font face=\"[^\"]+\">Hello</font></b> world.*"));
        assertTrue(html, html.indexOf("Second card") < html.indexOf("Third card"));
        assertTrue(NotecardFlow.shownTexts(NotecardFlow.libFragment(home).getView()).contains("Speech deck"));
    }

    /** Open the deck; edit a card, add one, move one, delete one, split one; each is there again after reopening. */
    @Test
    public void editAddMoveDeleteSplitCards() throws Exception {
        HomeActivity home = NotecardFlow.home();
        NotecardFlow.pay();
        NotecardFlow.createDeck(home, "Deck", "Alpha one", "Beta", "Gamma");
        ActivityController<NotecardDetailsActivity> details = NotecardFlow.openDeck(home, "Deck");
        NotecardDetailsActivity screen = details.get();
        RecyclerView rv = screen.findViewById(R.id.notecardDetails_rv_content);
        assertEquals(Arrays.asList("Alpha one", "Beta", "Gamma"), cardTexts(rv));

        // Edit: tap the second card, change its text, back.
        click(row(rv, 1).findViewById(R.id.itemNotecardDetails_tv_text));
        editInEditor(screen, 1, " two");
        assertEquals(Arrays.asList("Alpha one", "Beta two", "Gamma"), cardTexts(rv));

        // Add: the add row opens the editor with a new empty card focused.
        click(screen.findViewById(R.id.notecardDetails_add_notecard));
        editInEditor(screen, 3, "Delta");
        assertEquals(Arrays.asList("Alpha one", "Beta two", "Gamma", "Delta"), cardTexts(rv));

        // Move: long press a card (move mode), long press it again and drag it below the next one.
        drag(rv, 0, 1);
        assertTrue(row(rv, 0).findViewById(R.id.itemNotecardReorder_iv_delete).isShown());
        // Delete: in the same mode, the third card's delete button, confirm; OK saves both.
        click(row(rv, 2).findViewById(R.id.itemNotecardReorder_iv_delete));
        confirm();
        tapOk(screen);
        assertEquals(Arrays.asList("Beta two", "Alpha one", "Delta"), cardTexts(rv));

        // Split: the cut button, the tips' OK, select "one" in "Alpha one", Split, OK.
        click(screen.findViewById(R.id.notecardDetails_btnCut));
        confirm();
        split(rv, 1, 6, 9);
        tapOk(screen);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        details.pause().stop().destroy();
        settle(3);
        rv = NotecardFlow.openDeck(home, "Deck").get().findViewById(R.id.notecardDetails_rv_content);
        assertEquals(Arrays.asList("Beta two", "Alpha", "one", "Delta"), cardTexts(rv));
    }

    /**
     * Present the deck; tap, double tap and swipe advance as the advance setting says, the
     * timer runs, audio is recorded and saved, the position is remembered.
     */
    @Test
    public void presentDeck() throws Exception {
        HomeActivity home = NotecardFlow.home();
        NotecardFlow.pay();
        NotecardFlow.createDeck(home, "Talk", "Card one", "Card two", "Card three", "Card four");
        NotecardDetailsActivity details = NotecardFlow.openDeck(home, "Talk").get();
        click(details.findViewById(R.id.notecard_play));
        ActivityController<NotecardViewerActivity> controller = NotecardFlow.build(NotecardViewerActivity.class, NotecardFlow.waitForStarted());
        NotecardViewerActivity viewer = controller.get();
        allowPermissions(viewer);
        TextView count = viewer.findViewById(R.id.notecardViewer_tv_count);
        assertEquals("1 / 4", count.getText().toString());

        // The viewer's settings: remember the position, timer on; the advance type stays Tap.
        NotecardSettingsActivity settings = openSettings(viewer);
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_rememberPosition);
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_timer);
        closeSettings(viewer, settings);
        doubleTap(viewer);
        assertEquals("1 / 4", count.getText().toString());
        tap(viewer);
        assertEquals("2 / 4", count.getText().toString());
        swipe(viewer);
        assertEquals("2 / 4", count.getText().toString());

        setAdvance(viewer, R.string.advanceTypeSettings_doubleTap);
        tap(viewer);
        assertEquals("2 / 4", count.getText().toString());
        doubleTap(viewer);
        assertEquals("3 / 4", count.getText().toString());

        // Swipe, and audio recording on (it comes with a note on the recording time left).
        settings = openSettings(viewer);
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_notecardAdvance);
        NotecardFlow.choosePopupItem(settings.getString(R.string.advanceTypeSettings_swipe));
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_audioRecording);
        confirm();
        closeSettings(viewer, settings);
        allowPermissions(viewer);
        assertTrue(viewer.findViewById(R.id.notecardViewer_iv_recIndicator).isShown());
        tap(viewer);
        doubleTap(viewer);
        assertEquals("3 / 4", count.getText().toString());
        swipe(viewer);
        assertEquals("4 / 4", count.getText().toString());

        TextView timer = viewer.findViewById(R.id.notecardViewer_tv_timer);
        assertTrue(timer.isShown());
        String before = timer.getText().toString();
        Thread.sleep(1500);
        settle(2);
        assertTrue(before + " -> " + timer.getText(), timer.getText().toString().compareTo(before) > 0);

        click(viewer.findViewById(R.id.notecardViewer_btn_close));
        assertEquals(viewer.getString(R.string.dialogMediaSaving_message), latestDialogMessage());
        confirm();
        for (int i = 0; i < 50 && !viewer.isFinishing(); i++) {
            settle(1);
        }
        assertTrue(viewer.isFinishing());
        controller.pause().stop().destroy();
        settle(5);
        File[] saved = MediaMuxerWrapper.getFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".wav") && saved[0].length() > 44);
        click(details.findViewById(R.id.notecard_play));
        controller = NotecardFlow.build(NotecardViewerActivity.class, NotecardFlow.waitForStarted());
        allowPermissions(controller.get());
        assertEquals("4 / 4", ((TextView) controller.get().findViewById(R.id.notecardViewer_tv_count)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** Change the notecard settings (colours, font size, mirror, advance type), then reset them; both last. */
    @Test
    public void changeAndResetNotecardSettings() throws Exception {
        HomeActivity home = NotecardFlow.home();
        NotecardFlow.pay();
        NotecardSettingsActivity settings = openSettings(home);
        Spinner sizes = settings.findViewById(R.id.notecardSettings_spinner_fontSizes);
        String defaultSize = String.valueOf(sizes.getSelectedItem());

        click(settings.findViewById(R.id.notecardSettings_ll_fontColor));
        int fontColor = pickColour(2);
        click(settings.findViewById(R.id.notecardSettings_ll_backColor));
        int backColor = pickColour(5);
        sizes.setSelection(2);
        NotecardFlow.frame();
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_mirrorHorizontalText);
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_notecardAdvance);
        NotecardFlow.choosePopupItem(settings.getString(R.string.advanceTypeSettings_swipe));
        assertEquals(fontColor, ((TextView) settings.findViewById(R.id.notecardSettings_tv_preview)).getCurrentTextColor());
        closeSettings(null, settings);

        settings = openSettings(home);
        assertEquals(fontColor, colourOf(settings.findViewById(R.id.notecardSettings_v_fontColor)));
        assertEquals(backColor, colourOf(settings.findViewById(R.id.notecardSettings_v_backColor)));
        assertEquals("12pt", String.valueOf(((Spinner) settings.findViewById(R.id.notecardSettings_spinner_fontSizes)).getSelectedItem()));
        assertTrue(switchOf(settings, R.string.notecardSettings_title_mirrorHorizontalText).isChecked());
        assertEquals(settings.getString(R.string.advanceTypeSettings_swipe), descOf(settings, R.string.notecardSettings_title_notecardAdvance));

        RecyclerView list = settings.findViewById(R.id.notecardSettings_rv_settings);
        click(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.scriptSettings_tv_reset));
        confirm();
        assertEquals(settings.getString(R.string.advanceTypeSettings_tap), descOf(settings, R.string.notecardSettings_title_notecardAdvance));
        closeSettings(null, settings);

        settings = openSettings(home);
        assertFalse(switchOf(settings, R.string.notecardSettings_title_mirrorHorizontalText).isChecked());
        assertEquals(settings.getString(R.string.advanceTypeSettings_tap), descOf(settings, R.string.notecardSettings_title_notecardAdvance));
        assertEquals(defaultSize, String.valueOf(((Spinner) settings.findViewById(R.id.notecardSettings_spinner_fontSizes)).getSelectedItem()));
        assertNotEquals(fontColor, colourOf(settings.findViewById(R.id.notecardSettings_v_fontColor)));
    }

    /** Unpaid, the gated actions open the subscription screen: create, play, share, advance type, timer. */
    @Test
    public void unpaidGatesLeadToSubscription() throws Exception {
        HomeActivity home = NotecardFlow.home();
        click(home.findViewById(R.id.home_fab_notecard));
        assertStarted(MainSubscriptionActivity.class);

        NotecardFlow.pay();
        NotecardFlow.createDeck(home, "Deck", "Card one");
        SelreRel.getApp().prefs().setExtSubscription(false);
        NotecardDetailsActivity details = NotecardFlow.openDeck(home, "Deck").get();
        click(details.findViewById(R.id.notecard_play));
        assertStarted(MainSubscriptionActivity.class);
        click(details.findViewById(R.id.notecardDetails_btnShare));
        assertStarted(MainSubscriptionActivity.class);

        NotecardSettingsActivity settings = openSettings(home);
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_notecardAdvance);
        assertStarted(MainSubscriptionActivity.class);
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_timer);
        assertStarted(MainSubscriptionActivity.class);
        assertFalse(switchOf(settings, R.string.notecardSettings_title_timer).isChecked());

        // Unpaid settings keep a row of their own, and a reset returns that row to the defaults.
        Spinner sizes = settings.findViewById(R.id.notecardSettings_spinner_fontSizes);
        String defaultSize = String.valueOf(sizes.getSelectedItem());
        sizes.setSelection(2);
        NotecardFlow.frame();
        closeSettings(null, settings);
        settings = openSettings(home);
        assertEquals("12pt", String.valueOf(((Spinner) settings.findViewById(R.id.notecardSettings_spinner_fontSizes)).getSelectedItem()));
        RecyclerView list = settings.findViewById(R.id.notecardSettings_rv_settings);
        click(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.scriptSettings_tv_reset));
        confirm();
        closeSettings(null, settings);
        settings = openSettings(home);
        assertEquals(defaultSize, String.valueOf(((Spinner) settings.findViewById(R.id.notecardSettings_spinner_fontSizes)).getSelectedItem()));
    }

    /**
     * A deck saved without title or text is named "Untitled deck" and does not play; a split left
     * with back is discarded after the warning, and a selection of the whole card splits nothing.
     */
    @Test
    public void emptyDeckAndDiscardedSplit() throws Exception {
        HomeActivity home = NotecardFlow.home();
        NotecardFlow.pay();
        DocumentEntity empty = NotecardFlow.createDeck(home, "", "");
        assertEquals(home.getString(R.string.addNewNotecard_untitled), empty.getName());
        NotecardDetailsActivity details = NotecardFlow.openDeck(home, empty.getName()).get();
        click(details.findViewById(R.id.notecard_play));
        assertEquals(home.getString(R.string.message_error_fileEmpty), latestDialogMessage());
        details.finish();

        NotecardFlow.createDeck(home, "Deck", "Alpha one", "Beta");
        details = NotecardFlow.openDeck(home, "Deck").get();
        RecyclerView rv = details.findViewById(R.id.notecardDetails_rv_content);
        click(details.findViewById(R.id.notecardDetails_btnCut));
        confirm();
        split(rv, 1, 0, 4);
        assertEquals(Arrays.asList("Alpha one", "Beta"), cardTexts(rv));
        split(rv, 0, 6, 9);
        assertEquals(Arrays.asList("Alpha", "one", "Beta"), cardTexts(rv));
        // A selection from the second letter leaves the first letter as a card of its own.
        split(rv, 0, 1, 5);
        assertEquals(Arrays.asList("A", "lpha", "one", "Beta"), cardTexts(rv));
        details.onBackPressed();
        assertEquals(home.getString(R.string.message_loseSplit), latestDialogMessage());
        confirm();
        assertEquals(Arrays.asList("Alpha one", "Beta"), cardTexts(rv));
        details.onBackPressed();
        assertTrue(details.isFinishing());
        rv = NotecardFlow.openDeck(home, "Deck").get().findViewById(R.id.notecardDetails_rv_content);
        assertEquals(Arrays.asList("Alpha one", "Beta"), cardTexts(rv));
    }

    private static void assertStarted(Class<? extends Activity> type) throws InterruptedException {
        assertEquals(type.getName(), NotecardFlow.waitForStarted().getComponent().getClassName());
    }

    private static String latestDialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Selects part of a card's text in split mode and taps Split in the selection menu. */
    private static void split(RecyclerView rv, int position, int start, int end) {
        TextView card = row(rv, position).findViewById(R.id.itemNotecardDetails_tv_text);
        Selection.setSelection((Spannable) card.getText(), start, end);
        card.getCustomSelectionActionModeCallback().onActionItemClicked(null, new RoboMenuItem(R.id.split));
        NotecardFlow.frame();
    }

    /** The drawer's notecard settings entry. */
    private static NotecardSettingsActivity openSettings(HomeActivity home) throws InterruptedException {
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_notecardSettings));
        return NotecardFlow.open(NotecardSettingsActivity.class, NotecardFlow.waitForStarted());
    }

    /** Taps a colour of the colour dialog on screen; the dialog closes with it. */
    private static int pickColour(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        SpectrumPalette palette = NotecardFlow.find(dialog.getWindow().getDecorView(), SpectrumPalette.class);
        View circle = palette.getChildAt(index);
        circle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return (int) Long.parseLong(circle.getContentDescription().toString().substring(1), 16);
    }

    private static int colourOf(View swatch) {
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    private static CompoundButton switchOf(Activity settings, int titleRes) {
        return NotecardFlow.settingRow(settings, settings.getString(titleRes)).findViewById(R.id.itemScriptSettings_sc_switch);
    }

    private static String descOf(Activity settings, int titleRes) {
        View row = NotecardFlow.settingRow(settings, settings.getString(titleRes));
        return ((TextView) row.findViewById(R.id.itemScriptSettings_tv_desc)).getText().toString();
    }

    /** The system's permission dialog, answered "Allow". */
    private static void allowPermissions(Activity screen) throws InterruptedException {
        settle(3);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        settle(3);
    }

    private static NotecardSettingsActivity openSettings(NotecardViewerActivity viewer) throws InterruptedException {
        click(viewer.findViewById(R.id.notecardViewer_btn_settings));
        return NotecardFlow.open(NotecardSettingsActivity.class, NotecardFlow.waitForStarted());
    }

    /** Back in the settings screen saves them; the viewer, if it opened them, applies them on its return. */
    private static void closeSettings(NotecardViewerActivity viewer, NotecardSettingsActivity settings) throws InterruptedException {
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        settle(5);
        if (viewer != null) {
            shadowOf(viewer).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
            settle(5);
        }
    }

    private static void setAdvance(NotecardViewerActivity viewer, int typeRes) throws InterruptedException {
        NotecardSettingsActivity settings = openSettings(viewer);
        NotecardFlow.tapSetting(settings, R.string.notecardSettings_title_notecardAdvance);
        NotecardFlow.choosePopupItem(settings.getString(typeRes));
        closeSettings(viewer, settings);
    }

    private static void tap(NotecardViewerActivity viewer) {
        taps(viewer, 1);
    }

    private static void doubleTap(NotecardViewerActivity viewer) {
        taps(viewer, 2);
    }

    /**
     * Taps 100 ms apart in the card's middle, then the time a single tap needs to be confirmed. The
     * clock moves by itself between them: a frame each drawing asks for would move it on as well.
     */
    private static void taps(NotecardViewerActivity viewer, int count) {
        View pager = viewer.findViewById(R.id.notecardViewer_viewPager);
        for (int i = 0; i < count; i++) {
            long now = SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 160, 200, 0));
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        frames(pager, 20);
    }

    /** A finger moving quickly from right to left across the card. */
    private static void swipe(NotecardViewerActivity viewer) {
        View pager = viewer.findViewById(R.id.notecardViewer_viewPager);
        float width = pager.getWidth();
        touch(pager, MotionEvent.ACTION_DOWN, width * 0.9f, 200);
        for (int i = 1; i <= 8; i++) {
            touch(pager, MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * i), 200);
        }
        touch(pager, MotionEvent.ACTION_UP, width * 0.1f, 200);
        frames(pager, 25);
    }

    private static long downTime;

    /** A touch event at x, y, then one frame. */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
        frames(view, 1);
    }

    /** The editor opened from the details screen: append to a card's text, back, and the result goes back. */
    private static void editInEditor(NotecardDetailsActivity details, int position, String append) throws InterruptedException {
        Intent intent = NotecardFlow.waitForStarted();
        ActivityController<NotecardCreateEditActivity> controller = NotecardFlow.build(NotecardCreateEditActivity.class, intent);
        NotecardCreateEditActivity editor = controller.get();
        RecyclerView rv = editor.findViewById(R.id.notecardCreateEdit_rv_content);
        RichTextInputView input = row(rv, position).findViewById(R.id.itemNotecardCreateEdit_tv_text);
        input.getEditText().requestFocus();
        input.getEditText().getText().append(append);
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        shadowOf(details).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        controller.pause().stop().destroy();
        settle(5);
    }

    /** A long press on a row (move mode), then a second long press that drags it below another row. */
    private static void drag(RecyclerView rv, int from, int to) {
        for (int press = 0; press < 2; press++) {
            View source = row(rv, from);
            float x = source.getWidth() / 2f;
            float y = source.getTop() + source.getHeight() / 2f;
            float endY = press == 0 ? y : row(rv, to).getBottom() + 10;
            touch(rv, MotionEvent.ACTION_DOWN, x, y);
            frames(rv, 40);
            for (int i = 1; i <= 10; i++) {
                touch(rv, MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10);
            }
            touch(rv, MotionEvent.ACTION_UP, x, endY);
            frames(rv, 20);
        }
    }

    /** The toolbar's OK action of split and move mode. */
    private static void tapOk(NotecardDetailsActivity screen) throws InterruptedException {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        NotecardFlow.frame();
        assertTrue(toolbar.getMenu().performIdentifierAction(android.R.id.button1, 0));
        settle(5);
    }

    /**
     * Frames of 20 ms, each drawn as the screen draws them: scrolling views and ItemTouchHelper
     * move on and finish their animations when they are drawn.
     */
    private static void frames(View view, int count) {
        View root = view.getRootView();
        // A canvas of the screen's size: an empty one would clip every child away unseen.
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(screen);
        }
    }

    /** The positive button of the dialog on screen. */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
