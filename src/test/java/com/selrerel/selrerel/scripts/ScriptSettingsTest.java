package com.selrerel.selrerel.scripts;

import static com.selrerel.selrerel.scripts.ScriptScreens.opened;
import static com.selrerel.selrerel.scripts.ScriptScreens.paidHome;
import static com.selrerel.selrerel.scripts.ScriptScreens.pickColour;
import static com.selrerel.selrerel.scripts.ScriptScreens.pickMenuItem;
import static com.selrerel.selrerel.scripts.ScriptScreens.row;
import static com.selrerel.selrerel.scripts.ScriptScreens.settle;
import static com.selrerel.selrerel.scripts.ScriptScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrerel.selrerel.R;
import com.selrerel.common.ScrollType;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.model.db.entities.CameraDisplayOption;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.ScriptSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScriptSettingsTest {

    private static final int RED = 0xFFF44336;
    private static final int GREEN = 0xFF4CAF50;

    /** The device has a front camera that records 480p, as video recording needs. */
    @Before
    public void setUp() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_480P, 2, 2, 2_000_000, 30, 640, 480, 3, 96_000, 48_000, 1));
    }

    @After
    public void tearDown() throws Exception {
        ScriptScreens.closeDatabase();
    }

    /** Job 15: every kind of script setting is changed, stored in script_settings, shown again and reset. */
    @Test
    public void settingsAreStoredShownAgainAndReset() throws Exception {
        HomeActivity home = paidHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_scriptSettings, 0);
        ScriptSettingsActivity settings = opened(home, ScriptSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.scriptSettings_rv_settings);

        select(settings.findViewById(R.id.scriptSettings_spinner_fonts), "Courier.ttf");
        select(settings.findViewById(R.id.scriptSettings_spinner_fontSizes), "20pt");
        tap(settings, R.id.scriptSettings_ll_fontColor);
        pickColour(settings, "colors_dialog", RED);
        tap(settings, R.id.scriptSettings_ll_backColor);
        pickColour(settings, "colors_dialog", GREEN);
        row(list, 1).findViewById(R.id.itemScriptSettings_ll_item).performClick();     // mirror horizontally
        row(list, 5).findViewById(R.id.itemScriptSettings_ll_item).performClick();     // guide
        row(list, 6).findViewById(R.id.itemScriptSettings_ll_item).performClick();     // guide style
        pickMenuItem(R.id.guideItem_multiple);
        row(list, 7).findViewById(R.id.itemScriptSettings_ll_item).performClick();     // side margin
        pickMenuItem(R.id.marginItem_high);

        row(list, 0).findViewById(R.id.itemScriptSettings_ll_item).performClick();     // scroll type and speed
        settle();
        tap(settings, R.id.scrollSettingsPreSet);
        ((SeekBar) settings.findViewById(R.id.scrollSettings_sb)).setProgress(87);
        settings.onBackPressed();
        settle();
        row(list, 10).findViewById(R.id.itemScriptSettings_ll_item).performClick();    // video recording
        settle();
        tap(settings, R.id.videoSettings_ll_videoRecording);
        tap(settings, R.id.videoSettings_displayOptions);
        pickMenuItem(1);
        settings.onBackPressed();
        settle();
        settings.onBackPressed();
        settle();
        assertTrue(settings.isFinishing());

        ScriptSettingsEntity stored = stored(settings);
        assertEquals("Courier.ttf", stored.getFont());
        assertEquals(28, stored.getFontSize().intValue());
        assertEquals(RED, stored.getTextColor().intValue());
        assertEquals(GREEN, stored.getBackgroundColor().intValue());
        assertTrue(stored.isMirrorHorizontalText());
        assertTrue(stored.isGuide());
        assertEquals(GuideStyle.MultipleLines, stored.getGuideStyle());
        assertEquals(MarginStyle.HighMargin, stored.getMarginStyle());
        assertEquals(ScrollType.Custom, stored.getScrollSetting().getScrollType());
        assertEquals(150, stored.getScrollSetting().getScrollSpeed().intValue());
        assertTrue(stored.getVideoRecordingSetting().isEnabled());
        assertEquals(CameraDisplayOption.PictureInPicture, stored.getVideoRecordingSetting().getCameraDisplayOption());

        // Opened again, the screen reads the stored settings back.
        ScriptSettingsActivity again = Robolectric.buildActivity(ScriptSettingsActivity.class,
                ScriptSettingsActivity.createIntent(home)).setup().get();
        settle();
        list = again.findViewById(R.id.scriptSettings_rv_settings);
        assertEquals("Courier.ttf", ((Spinner) again.findViewById(R.id.scriptSettings_spinner_fonts)).getSelectedItem().toString());
        assertEquals(RED, ((ColorDrawable) again.findViewById(R.id.scriptSettings_v_fontColor).getBackground()).getColor());
        assertEquals("Pre-set speed: 150", description(row(list, 0)));
        assertTrue(((CompoundButton) row(list, 5).findViewById(R.id.itemScriptSettings_sc_switch)).isChecked());
        assertEquals("Narrowest", description(row(list, 7)));

        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.scriptSettings_tv_reset).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(((CompoundButton) row(list, 5).findViewById(R.id.itemScriptSettings_sc_switch)).isChecked());
        again.onBackPressed();
        settle();
        ScriptSettingsEntity reset = stored(again);
        ScriptSettingsEntity defaults = new ScriptSettingsEntity();
        assertEquals(defaults.getFont(), reset.getFont());
        assertEquals(defaults.getTextColor(), reset.getTextColor());
        assertEquals(defaults.isGuide(), reset.isGuide());
        assertEquals(defaults.getMarginStyle(), reset.getMarginStyle());
        assertEquals(defaults.getScrollSetting().getScrollType(), reset.getScrollSetting().getScrollType());
        assertFalse(reset.getVideoRecordingSetting().isEnabled());
    }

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

    private static String description(android.view.View row) {
        return ((TextView) row.findViewById(R.id.itemScriptSettings_tv_desc)).getText().toString();
    }

    /** The script_settings row of a paying user (id 0, as the settings screen uses). */
    private static ScriptSettingsEntity stored(android.content.Context context) {
        return ScriptSettingsEntity.parseScript(DatabaseCreator.getInstance().getDatabase(context).getOpenHelper()
                .getReadableDatabase().query("SELECT * FROM script_settings WHERE id = ?", new Object[]{0}));
    }
}
