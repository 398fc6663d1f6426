package com.selrerel.selrerel;

import static com.selrerel.selrerel.NotecardFlow.cardTexts;
import static com.selrerel.selrerel.NotecardFlow.click;
import static com.selrerel.selrerel.NotecardFlow.row;
import static com.selrerel.selrerel.NotecardFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.NotecardCreateEditActivity;
import com.selrerel.selrerel.views.activities.NotecardDetailsActivity;
import com.selrerel.selrerel.views.components.RichTextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotecardJobsTest {

    /** Job 19: from the app's start, the FAB opens the editor; three cards, the first with bold text; back saves and lists the deck. */
    @Test
    public void createDeckOfThreeFormattedCards() throws Exception {
        HomeActivity home = NotecardFlow.startToHome();
        NotecardFlow.pay();
        DocumentEntity doc = NotecardFlow.createDeck(home, "Speech deck", "Hello world", "Second card", "Third card");

        assertEquals("Speech deck", doc.getName());
        String html = new String(Files.readAllBytes(new File(doc.getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<b>Hello</b> world"));
        assertTrue(html, html.indexOf("Second card") < html.indexOf("Third card"));
        assertTrue(NotecardFlow.shownTexts(NotecardFlow.libFragment(home).getView()).contains("Speech deck"));
    }

    /** Job 20: open the deck; edit a card, add one, move one, delete one, split one; each is there again after reopening. */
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
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.button1));
        settle(5);
        assertEquals(Arrays.asList("Beta two", "Alpha one", "Delta"), cardTexts(rv));

        // Split: the cut button, the tips' OK, select "one" in "Alpha one", Split, OK.
        click(screen.findViewById(R.id.notecardDetails_btnCut));
        confirm();
        TextView card = row(rv, 1).findViewById(R.id.itemNotecardDetails_tv_text);
        Selection.setSelection((Spannable) card.getText(), 6, 9);
        card.getCustomSelectionActionModeCallback().onActionItemClicked(null, new RoboMenuItem(R.id.split));
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.button1));
        settle(5);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        details.pause().stop().destroy();
        settle(3);
        rv = NotecardFlow.openDeck(home, "Deck").get().findViewById(R.id.notecardDetails_rv_content);
        assertEquals(Arrays.asList("Beta two", "Alpha", "one", "Delta"), cardTexts(rv));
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

    /** A long press on a row (move mode), then a second long press that drags it to another row's place. */
    private static void drag(RecyclerView rv, int from, int to) {
        View source = row(rv, from);
        float x = source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(rv, 40);
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frames(rv, 20);
        source = row(rv, from);
        y = source.getTop() + source.getHeight() / 2f;
        float endY = row(rv, to).getBottom() + 10;
        down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(rv, 40);
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10, 0));
            frames(rv, 1);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, endY, 0));
        frames(rv, 20);
    }

    /** Frames of 20 ms, each drawn: ItemTouchHelper finishes its animations when the list is drawn. */
    private static void frames(RecyclerView rv, int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            rv.draw(new Canvas());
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
