/*
 * Robolectric tests that drive the app's script screens through the ScriptScreens helpers and then
 * check three places: what the screens show, the RTF files in the external "scripts" folder, and
 * the script_settings table. Most tests start from paidHome, which builds the main screen and
 * marks the user as a Pro subscriber. The unpaid test instead comes in from the launcher as a new
 * user. tearDown closes the database after every test so the next one opens a fresh one. The
 * private helpers at the end build expected title lists, read a word's colour span, find a
 * script's file by title and read the stored settings row.
 */
package com.selrerel.selrerel.scripts;

import static com.selrerel.selrerel.scripts.ScriptScreens.answer;
import static com.selrerel.selrerel.scripts.ScriptScreens.createScript;
import static com.selrerel.selrerel.scripts.ScriptScreens.listedTitles;
import static com.selrerel.selrerel.scripts.ScriptScreens.next;
import static com.selrerel.selrerel.scripts.ScriptScreens.openListed;
import static com.selrerel.selrerel.scripts.ScriptScreens.opened;
import static com.selrerel.selrerel.scripts.ScriptScreens.paidHome;
import static com.selrerel.selrerel.scripts.ScriptScreens.pickColour;
import static com.selrerel.selrerel.scripts.ScriptScreens.pickMenuItem;
import static com.selrerel.selrerel.scripts.ScriptScreens.row;
import static com.selrerel.selrerel.scripts.ScriptScreens.scriptsFolder;
import static com.selrerel.selrerel.scripts.ScriptScreens.settle;
import static com.selrerel.selrerel.scripts.ScriptScreens.tap;
import static com.selrerel.selrerel.scripts.ScriptScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrerel.common.ScrollType;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.model.db.entities.CameraDisplayOption;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.ScriptCreateEditActivity;
import com.selrerel.selrerel.views.activities.ScriptDetailsActivity;
import com.selrerel.selrerel.views.activities.ScriptSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 12-15 (scripts: create, details and edit, share and delete, settings) and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {

    /**
     * Its RGB bytes 0xF4, 0x43 and 0x36 are the red244, green67 and blue54 that the colour-table
     * asserts expect in the RTF.
     */
    private static final int RED = 0xFFF44336;
    /**
     * Its RGB bytes 0x4C, 0xAF and 0x50 give the red76, green175 and blue80 colour-table entry.
     */
    private static final int GREEN = 0xFF4CAF50;
    /** The default scripts the app seeds on first start, older than any script a test makes. */
    private static final String[] DEFAULTS = {"Winston Churchill - Finest Hour", "Ronald Reagan - Challenger"};

    @After
    public void tearDown() throws Exception {
        // Without this the next test, whose statics Robolectric keeps, would reuse a database
        // opened on this test's files.
        ScriptScreens.closeDatabase();
    }

    /** Two scripts made in the rich-text editor are listed and stored as RTF with their colours. */
    @Test
    public void createdScriptsAreListedAndSavedAsRtf() throws Exception {
        HomeActivity home = paidHome();
        // Creating "Opening" before "Closing" fixes the order that the newest-first list assert
        // expects.
        createScript(home, "Opening", "Good evening everyone ", "welcome", "evening", RED);
        createScript(home, "Closing", "Thank you and good night ", "bravo", "night", GREEN);

        // The newest script comes first and the two seeded defaults come last, so "Closing"
        // precedes "Opening".
        assertEquals(listed("Closing", "Opening"), listedTitles(home));
        String opening = rtfOf("Opening");
        assertTrue(opening, opening.startsWith("{\\rtf1"));
        // The leading ";" is an empty first colour-table entry, so RED becomes entry 1, the index
        // used by \cf1 on the next check.
        assertTrue(opening, opening.contains("{\\colortbl;\\red244\\green67\\blue54;}"));
        assertTrue(opening, opening.contains("{\\cf1 evening}"));
        // The bold word stays as text: the app writes a script's colours to RTF, not its other styles.
        assertTrue(opening, opening.contains("everyone welcome\\par"));
        assertTrue(rtfOf("Closing").contains("{\\colortbl;\\red76\\green175\\blue80;}"));
    }

    /** Details show the stored colours; the editor changes title and text, and the list follows. */
    @Test
    public void editingFromDetailsUpdatesFileAndList() throws Exception {
        HomeActivity home = paidHome();
        createScript(home, "Opening", "Good evening everyone ", "welcome", "evening", RED);
        // The first tap goes to the list row. The details screen is then taken from the home
        // screen's started-for-result intents.
        openListed(home, "Opening");
        ScriptDetailsActivity details = next(home, ScriptDetailsActivity.class);
        TextView content = details.findViewById(R.id.scriptDetails_tvContent);
        // Reading the file back ends its one paragraph with a line break.
        assertEquals("Good evening everyone welcome\n", content.getText().toString());
        assertEquals(RED, colourAt(content.getText(), "evening"));

        // Tapping the toolbar on the details screen is what starts the editor for this script.
        tap(details, R.id.toolbar);
        ScriptCreateEditActivity editor = next(details, ScriptCreateEditActivity.class);
        EditText title = editor.findViewById(R.id.title_bar);
        assertEquals("Opening", title.getText().toString());
        // Renaming here must rename the stored file, which the file count at the end of the test
        // checks.
        title.setText("Opening night");
        EditText body = editor.findViewById(R.id.editScript_et_body);
        // The editor's text comes from the saved RTF, so RED must survive a save and reload into
        // the editable text.
        assertEquals(RED, colourAt(body.getText(), "evening"));
        // The text is appended after the newline that reloading added, which is why the expected
        // text has " and friends" on its own line.
        body.getText().append(" and friends");
        int start = body.getText().toString().indexOf("friends");
        body.setSelection(start, start + "friends".length());
        settle();
        tap(editor, R.id.fab_textColorPicker);
        pickColour(editor, "showColorDialog", GREEN);
        editor.onBackPressed();
        settle();
        // Handing the editor's result back lets the details screen refresh its title and content
        // before the asserts.
        answer(details, editor);

        assertEquals("Opening night", details.getSupportActionBar().getTitle());
        // The line break read back from the first save stays; text typed at the end follows it.
        assertEquals("Good evening everyone welcome\n and friends\n", content.getText().toString());
        assertEquals(GREEN, colourAt(content.getText(), "friends"));
        details.onBackPressed();
        // Passing the details result to the home screen is what makes the list show the new title.
        answer(home, details);
        assertEquals(listed("Opening night"), listedTitles(home));
        String rtf = rtfOf("Opening night");
        // Two distinct colours give two colour-table entries, so the later one, GREEN, is written
        // as \cf2.
        assertTrue(rtf, rtf.contains("{\\cf1 evening}") && rtf.contains("{\\cf2 friends}"));
        // "Opening_night-..." also starts with "Opening", so a count of one means the file under
        // the old title is gone rather than kept beside the new one.
        assertEquals(1, scriptsFolder().listFiles((folder, name) -> name.startsWith("Opening")).length);
    }

    /** Share hands the script's file to the share sheet; delete from details removes it. */
    @Test
    public void shareSendsFileAndDeleteRemovesScript() throws Exception {
        HomeActivity home = paidHome();
        createScript(home, "Opening", "Good evening everyone ", "welcome", "evening", RED);
        createScript(home, "Closing", "Thank you and good night ", "bravo", "night", GREEN);
        openListed(home, "Closing");
        ScriptDetailsActivity details = next(home, ScriptDetailsActivity.class);

        tap(details, R.id.scriptDetails_btnShare);
        // Share starts the chooser without asking for a result, so it is read from plain started
        // activities rather than through next.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        File file = fileOf("Closing");
        // The shared content URI must resolve through the app's provider to the same file: its
        // display name and byte size are compared with the file on disk.
        try (Cursor shared = details.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(file.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        tap(details, R.id.scriptDetails_btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(details.isFinishing());
        answer(home, details);
        assertEquals(listed("Opening"), listedTitles(home));
        // A new start of the main screen reads the list from the database again.
        assertEquals(listed("Opening"), listedTitles(paidHome()));
    }

    /**
     * A new user, in from the launcher without a subscription: creating, sharing and the paid script
     * settings open the subscription screen.
     */
    @Test
    public void unpaidUserIsSentToSubscriptionScreen() throws Exception {
        // This user never becomes Pro, so each paid action below is expected to start the
        // subscription screen instead.
        HomeActivity home = ScriptScreens.homeFromLauncher();
        tap(home, R.id.home_fab_script);
        // This helper consumes the subscription intent, so the next for-result start that
        // createScript reads is the editor's.
        assertSubscriptionAsked(home, "CREATE_DOCUMENT");

        // A script made while subscribed, after the subscription has ended.
        SelreRel.getApp().prefs().setProSubscription(true);
        createScript(home, "Opening", "Good evening everyone ", "welcome", "evening", RED);
        SelreRel.getApp().prefs().setProSubscription(false);
        openListed(home, "Opening");
        ScriptDetailsActivity details = next(home, ScriptDetailsActivity.class);
        tap(details, R.id.scriptDetails_btnShare);
        assertSubscriptionAsked(details, "SHARE");

        // Opening settings is not gated; only particular settings inside it are.
        tap(details, R.id.scriptDetails_btnSettings);
        ScriptSettingsActivity settings = next(details, ScriptSettingsActivity.class);
        tap(settings, R.id.scriptSettings_ll_fontColor);
        assertSubscriptionAsked(settings, "FONT_COLOR");
        RecyclerView list = settings.findViewById(R.id.scriptSettings_rv_settings);
        // Row 5 is the guide switch, a paid setting.
        tapRow(list, 5);
        // The row is fetched again after the tap, and the test checks that the refused tap left
        // the switch off.
        View guide = row(list, 5);
        assertSubscriptionAsked(settings, "GUIDE");
        assertFalse(((CompoundButton) guide.findViewById(R.id.itemScriptSettings_sc_switch)).isChecked());
    }

    /** A script saved without a title is stored and listed under the app's "untitled" name. */
    @Test
    public void scriptWithoutTitleIsSavedAsUntitled() throws Exception {
        HomeActivity home = paidHome();
        createScript(home, "", "Good evening everyone ", "welcome", "evening", RED);
        assertEquals(listed("Untitled script"), listedTitles(home));
        assertTrue(rtfOf("Untitled script").contains("{\\cf1 evening}"));
    }

    /** A bold run inside coloured text ends, and the text after it keeps the colour, read back from the file. */
    @Test
    public void colourLastsPastANestedGroup() throws Exception {
        HomeActivity home = paidHome();
        createScript(home, "Opening", "Good evening everyone ", "welcome", "evening", RED);
        // The stored file is overwritten with hand-written RTF in which the {\b evening} group is
        // nested inside the {\cf1 ...} group. The details screen then parses this file rather than
        // what the editor saved.
        Files.write(fileOf("Opening").toPath(), ("{\\rtf1\\ansi{\\colortbl;\\red244\\green67\\blue54;}"
                + "Good {\\cf1 {\\b evening} everyone} welcome\\par}").getBytes(StandardCharsets.US_ASCII));
        openListed(home, "Opening");
        TextView content = next(home, ScriptDetailsActivity.class).findViewById(R.id.scriptDetails_tvContent);
        // colourAt needs exactly one colour span over each word, so RED must cover "evening"
        // inside the bold group and "everyone" after it.
        assertEquals(RED, colourAt(content.getText(), "evening"));
        assertEquals(RED, colourAt(content.getText(), "everyone"));
    }

    /** Every kind of script setting is changed, stored in script_settings, shown again and reset. */
    @Test
    public void settingsAreStoredShownAgainAndReset() throws Exception {
        // The camera is registered before any screen is built.
        frontCamera();
        HomeActivity home = paidHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_scriptSettings, 0);
        // The drawer item starts settings without asking for a result, so opened is used rather
        // than next.
        ScriptSettingsActivity settings = opened(home, ScriptSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.scriptSettings_rv_settings);

        select(settings.findViewById(R.id.scriptSettings_spinner_fonts), "Courier.ttf");
        select(settings.findViewById(R.id.scriptSettings_spinner_fontSizes), "20pt");
        tap(settings, R.id.scriptSettings_ll_fontColor);
        pickColour(settings, "colors_dialog", RED);
        tap(settings, R.id.scriptSettings_ll_backColor);
        pickColour(settings, "colors_dialog", GREEN);
        tapRow(list, 1);        // mirror horizontally
        tapRow(list, 5);        // guide
        tapRow(list, 6);        // guide style
        pickMenuItem(R.id.guideItem_multiple);
        tapRow(list, 7);        // side margin
        pickMenuItem(R.id.marginItem_high);

        // Row 0 opens the scroll settings, whose views are found in this same activity; the first
        // Back below returns to the settings list.
        tapRow(list, 0);        // scroll type and speed
        tap(settings, R.id.scrollSettingsPreSet);
        ((SeekBar) settings.findViewById(R.id.scrollSettings_sb)).setProgress(87);
        settings.onBackPressed();
        settle();
        // Row 10 opens the video page in the same way, and its display-options menu is picked by
        // item id 1.
        tapRow(list, 10);       // video recording
        tap(settings, R.id.videoSettings_ll_videoRecording);
        tap(settings, R.id.videoSettings_displayOptions);
        pickMenuItem(1);
        settings.onBackPressed();
        settle();
        // The last Back leaves the settings screen, and the stored row is read only after it.
        settings.onBackPressed();
        settle();

        ScriptSettingsEntity stored = stored(settings);
        assertEquals("Courier.ttf", stored.getFont());
        // The test expects 28 to be stored for the label "20pt", so the stored size is not the
        // label's number.
        assertEquals(28, stored.getFontSize().intValue());
        assertEquals(RED, stored.getTextColor().intValue());
        assertEquals(GREEN, stored.getBackgroundColor().intValue());
        assertTrue(stored.isMirrorHorizontalText());
        assertTrue(stored.isGuide());
        assertEquals(GuideStyle.MultipleLines, stored.getGuideStyle());
        assertEquals(MarginStyle.HighMargin, stored.getMarginStyle());
        assertEquals(ScrollType.Custom, stored.getScrollSetting().getScrollType());
        // The stored speed is 150 although the seek bar was set to 87. The assert on row 0 later
        // shows "Pre-set speed: 150".
        assertEquals(150, stored.getScrollSetting().getScrollSpeed().intValue());
        assertTrue(stored.getVideoRecordingSetting().isEnabled());
        assertEquals(CameraDisplayOption.PictureInPicture, stored.getVideoRecordingSetting().getCameraDisplayOption());

        // Opened again, the screen reads the stored settings back.
        ScriptSettingsActivity again = Robolectric.buildActivity(ScriptSettingsActivity.class,
                ScriptSettingsActivity.createIntent(home)).setup().get();
        settle();
        list = again.findViewById(R.id.scriptSettings_rv_settings);
        // A newly built settings screen must show the stored font, colour, speed, guide and
        // margin.
        assertEquals("Courier.ttf", ((Spinner) again.findViewById(R.id.scriptSettings_spinner_fonts)).getSelectedItem().toString());
        assertEquals(RED, ((ColorDrawable) again.findViewById(R.id.scriptSettings_v_fontColor).getBackground()).getColor());
        assertEquals("Pre-set speed: 150", description(row(list, 0)));
        assertTrue(((CompoundButton) row(list, 5).findViewById(R.id.itemScriptSettings_sc_switch)).isChecked());
        // The margin row shows "Narrowest" for the stored HighMargin.
        assertEquals("Narrowest", description(row(list, 7)));

        // The reset button sits in the list's last row, which row scrolls into view first.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.scriptSettings_tv_reset).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The guide switch is off right after confirming, before the screen is left.
        assertFalse(((CompoundButton) row(list, 5).findViewById(R.id.itemScriptSettings_sc_switch)).isChecked());
        // Leaving the screen comes before the stored row is read, as it did after the changes
        // above.
        again.onBackPressed();
        settle();
        ScriptSettingsEntity reset = stored(again);
        assertEquals("Roboto.ttf", reset.getFont());
        // After reset the stored text colour is Integer.MAX_VALUE, and the test checks exactly
        // that value.
        assertEquals(Integer.MAX_VALUE, reset.getTextColor().intValue());
        assertFalse(reset.isGuide() || reset.getVideoRecordingSetting().isEnabled());
        assertEquals(MarginStyle.DefaultMargin, reset.getMarginStyle());
        assertEquals(ScrollType.Automatic, reset.getScrollSetting().getScrollType());
    }

    /**
     * Picks the entry whose toString equals the label, so "20pt" must match the adapter's text
     * exactly. It fails with an AssertionError when no entry matches.
     */
    private static void select(Spinner spinner, String label) throws InterruptedException {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The scripts tab's titles: the given ones, newest first, then the defaults. */
    private static List<String> listed(String... titles) {
        // The titles are copied into an ArrayList because Arrays.asList is fixed-size, and the
        // following addAll would throw on it.
        List<String> all = new ArrayList<>(Arrays.asList(titles));
        all.addAll(Arrays.asList(DEFAULTS));
        return all;
    }

    private static String description(View row) {
        return ((TextView) row.findViewById(R.id.itemScriptSettings_tv_desc)).getText().toString();
    }

    /** The script_settings row of a paying user (id 0, as the settings screen uses). */
    private static ScriptSettingsEntity stored(Context context) {
        // Runs raw SQL on the open Room database and lets parseScript build the entity from the
        // cursor, so it reads what was stored rather than what is on screen.
        return ScriptSettingsEntity.parseScript(DatabaseCreator.getInstance().getDatabase(context).getOpenHelper()
                .getReadableDatabase().query("SELECT * FROM script_settings WHERE id = ?", new Object[]{0}));
    }

    /** The device has a front camera that records 480p, as video recording needs. */
    private static void frontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Registers a 480p profile for camera 0, the same id as the front camera added just above.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_480P, 2, 2, 2_000_000, 30, 640, 480, 3, 96_000, 48_000, 1));
    }

    private static void assertSubscriptionAsked(Activity from, String feature) {
        // This takes the next for-result start, so each call consumes one intent and later next
        // calls see only the starts after it.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(MainSubscriptionActivity.class.getName(), started.getComponent().getClassName());
        // The requested_feature extra names which paid action asked, for example "SHARE" or
        // "GUIDE".
        assertEquals(feature, started.getStringExtra("requested_feature"));
    }

    private static int colourAt(CharSequence text, String word) {
        int start = text.toString().indexOf(word);
        // getSpans returns every span overlapping the range. For "evening" in "Good evening
        // everyone welcome\n" that range is 5 to 12, and exactly one ForegroundColorSpan must lie
        // over it.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(start, start + word.length(), ForegroundColorSpan.class);
        assertEquals(word, 1, spans.length);
        return spans[0].getForegroundColor();
    }

    /** The RTF file stored for the script with that title. */
    private static File fileOf(String title) {
        for (File f : scriptsFolder().listFiles()) {
            // Spaces become underscores and a "-" follows the title. "Opening night" therefore
            // looks for "Opening_night-" and an ".rtf" ending, and the "Opening-" prefix does not
            // match that file.
            if (f.getName().startsWith(title.replace(' ', '_') + "-") && f.getName().endsWith(".rtf")) {
                return f;
            }
        }
        throw new AssertionError("no file for " + title);
    }

    private static String rtfOf(String title) throws Exception {
        // The whole file is read as US-ASCII, so the RTF control words can be compared as plain
        // strings.
        return new String(Files.readAllBytes(fileOf(title).toPath()), StandardCharsets.US_ASCII);
    }
}
