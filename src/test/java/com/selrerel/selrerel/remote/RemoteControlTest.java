/*
 * Each test opens the prompter or the notecard viewer on a document it writes to the app's files,
 * with a settings row that turns remote control on, then runs the service starts that screen asked
 * for so that BluetoothRemoteControlService exists and listens. RemoteDevice connects to that
 * service's server socket, sends commands and reads the app's messages, while settle advances both
 * real time and the main looper so the app's threads and timers move on. The service controller
 * and the list of starts are shared by the helpers within one test, and tearDown destroys the
 * service.
 */
package com.selrerel.selrerel.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrerel.common.ScrollType;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.bluetooth.RemoteControlManager;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.provider.DocumentContentProvider;
import com.selrerel.selrerel.model.db.provider.NotecardSettingContentProvider;
import com.selrerel.selrerel.model.db.provider.ScriptSettingContentProvider;
import com.selrerel.selrerel.model.utils.NotecardTextHelper;
import com.selrerel.selrerel.views.activities.NotecardViewerActivity;
import com.selrerel.selrerel.views.activities.PrompterActivity;
import com.selrerel.selrerel.views.activities.ScriptSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A Bluetooth remote drives the prompter and the notecard viewer, and reads their state.
 * Remote control is a paid feature; the paid state is set here, in test code.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private Application app;
    /**
     * Built from the first start intent that runStartedServices finds and reused for every later
     * start, as the system keeps one running instance; stays null if a test never runs the starts.
     */
    private ServiceController<BluetoothRemoteControlService> service;
    /**
     * Every start intent handed to the service, in order; its size after each add is the startId
     * passed to startCommand, so ids run 1, 2, 3.
     */
    private final List<Intent> serviceStarts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so neither the activities nor the service meet a denied
        // permission during the test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        // Set before any activity or service starts, since remote control is paid.
        SelreRel.getApp().prefs().setExtSubscription(true);
        // The user has made the phone discoverable for the remote.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
        // The manager is process-wide; a previous test in this JVM may have left it playing.
        RemoteControlManager.getInstance().setPlay(false);
    }

    @After
    public void tearDown() {
        // Null when the test ended before runStartedServices built the service.
        if (service != null) {
            service.destroy();
        }
    }

    /** Turning remote control on in the prompter's script settings starts the listening service. */
    @Test
    public void turningRemoteControlOnInScriptSettingsStartsTheService() throws Exception {
        // Not discoverable yet: the prompter will ask for it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE);
        // Remote control off at first; the loop drains every start the prompter made and checks
        // that none of them turns the remote on.
        ActivityController<PrompterActivity> controller = openPrompter(false);
        PrompterActivity prompter = controller.get();
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            assertNotEquals("turn_on_remote_control", start.getStringExtra("bluetooth_remote_control"));
        }

        prompter.findViewById(R.id.ib_settings).performClick();
        // The settings screen is opened for a result; its intent is reused to build the activity
        // and later to deliver the result back.
        Intent toSettings = shadowOf(prompter).getNextStartedActivityForResult().intent;
        // The prompter goes to the background while settings is in front, as it would on a device.
        controller.pause().stop();
        ScriptSettingsActivity settings = Robolectric.buildActivity(ScriptSettingsActivity.class, toSettings).setup().get();
        settle(200);
        RecyclerView list = settings.findViewById(R.id.scriptSettings_rv_settings);
        // Scrolling to the last item makes the RecyclerView bind the rows at the end, so the loop
        // below can find the remote control row among its children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(100);
        String title = app.getString(R.string.scriptSettings_title_remoteControl);
        View row = null;
        // Stops at the first child whose title matches; a child without that title view leaves row
        // null and the search goes on.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.itemScriptSettings_tv_title);
            row = rowTitle != null && title.contentEquals(rowTitle.getText()) ? list.getChildAt(i) : null;
        }
        assertNotNull("no remote control row", row);
        row.findViewById(R.id.itemScriptSettings_sc_switch).performClick();
        settings.onBackPressed();
        // Hands the settings' result to the prompter as onActivityResult would, then brings the
        // prompter back to the front.
        shadowOf(prompter).receiveResult(toSettings, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        controller.restart().resume();
        settle(200);

        // The phone is not discoverable yet: the prompter asks for it, and the user agrees.
        Intent ask = shadowOf(prompter).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, ask.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
        // For ACTION_REQUEST_DISCOVERABLE the result code is the discoverable time in seconds, so
        // 120 means the user agreed; a refusal would be RESULT_CANCELED.
        shadowOf(prompter).receiveResult(ask, 120, null);
        settle(200);

        BluetoothRemoteControlService remoteService = runStartedServices();
        // The latest start is the one that turns the remote on, and it names the script page.
        Intent last = serviceStarts.get(serviceStarts.size() - 1);
        assertEquals("turn_on_remote_control", last.getStringExtra("bluetooth_remote_control"));
        assertEquals("SCRIPT_PAGE", last.getStringExtra("ext_page"));
        assertNotNull("not listening for the remote", RemoteDevice.listening(remoteService));
    }

    /** PLAY, PAUSE, UP, DOWN, a preset speed and a scroll offset move the prompter as its controls do. */
    @Test
    public void remoteDrivesThePrompter() throws Exception {
        PrompterActivity prompter = openPrompter(true).get();
        RemoteDevice remote = RemoteDevice.connect(runStartedServices());
        remote.readUntil("OPEN_DOC");
        settle(100);
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertTrue(RemoteControlManager.getInstance().isConnected());

        int line = currentLine(prompter);
        remote.send("DOWN");
        settle(600);
        assertEquals(line + 1, currentLine(prompter));
        remote.send("DOWN");
        settle(600);
        remote.send("UP");
        settle(600);
        assertEquals(line + 1, currentLine(prompter));

        TextView text = prompter.findViewById(R.id.prompter_tv_textContainer);
        remote.send("SCROLL_TO_OFFSET:{\"offset\":" + text.getLayout().getLineStart(20) + "}");
        settle(600);
        assertEquals(20, currentLine(prompter));

        remote.send("PRE_SET_SCROLL_SPEED:{\"speed\":250}");
        settle(100);
        // The preset speed shows up as the text of tv_pre_set_speed.
        assertEquals("250", ((TextView) prompter.findViewById(R.id.tv_pre_set_speed)).getText().toString());

        remote.send("PLAY");
        settle(300);
        // The play button's image tells the play state: btn_pause while playing, btn_playbutton
        // while paused.
        assertEquals(R.drawable.btn_pause, playButtonImage(prompter));
        remote.send("PAUSE");
        settle(300);
        assertEquals(R.drawable.btn_playbutton, playButtonImage(prompter));
    }

    /** In the notecard viewer NEXT_NOTECARD and PREV_NOTECARD turn the cards; the remote reads the page. */
    @Test
    public void remoteTurnsNotecards() throws Exception {
        NotecardSettingsEntity settings = new NotecardSettingsEntity();
        settings.setRemoteControl(true);
        new NotecardSettingContentProvider(app).insert(settings);
        File file = new File(app.getFilesDir(), "deck.html");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(NotecardTextHelper.buildHtmlHeader());
            // Three cards, so the viewer has three pages and the remote reads countPages 3.
            for (String card : new String[] {"Welcome", "Numbers", "Thanks"}) {
                writer.write(NotecardTextHelper.wrapCardInTags("<p>" + card + "</p>"));
            }
        }
        DocumentEntity deck = new DocumentEntity("", "Deck", file.getAbsolutePath(), DocumentType.Notecard, 1L);
        deck.setId(new DocumentContentProvider(app).insert(deck));
        NotecardViewerActivity viewer = Robolectric.buildActivity(NotecardViewerActivity.class,
                NotecardViewerActivity.createIntent(app, deck)).setup().get();
        settle(300);
        RemoteDevice remote = RemoteDevice.connect(runStartedServices());
        remote.readUntil("NOTECARD_PAGE:{\"countPages\":3,\"currentPage\":1}");
        ViewPager pager = viewer.findViewById(R.id.notecardViewer_viewPager);
        TextView count = viewer.findViewById(R.id.notecardViewer_tv_count);

        remote.send("NEXT_NOTECARD");
        settle(300);
        // The pager counts from 0 while the label and the remote's currentPage count from 1: after
        // NEXT_NOTECARD the item is 1, the label "2 / 3" and currentPage 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", count.getText().toString());
        remote.readUntil("NOTECARD_PAGE:{\"countPages\":3,\"currentPage\":2}");
        remote.send("PREV_NOTECARD");
        settle(300);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1 / 3", count.getText().toString());
    }

    /** The remote reads the script page, the play state and the offset the prompter shows. */
    @Test
    public void appSendsPagePlayStateAndOffsetToTheRemote() throws Exception {
        PrompterActivity prompter = openPrompter(true).get();
        RemoteDevice remote = RemoteDevice.connect(runStartedServices());
        // readUntil skips earlier messages; the page carries the script text up to its last line,
        // 59, and the Custom scroll type openPrompter set.
        String page = remote.readUntil("SCRIPT_PAGE:");
        assertTrue(page, page.contains("Line 59 of the speech.") && page.contains("\"scrollType\":\"Custom\""));
        // OPEN_DOC must come directly after the script page, since read takes the very next
        // message.
        assertEquals("OPEN_DOC", remote.read());

        prompter.findViewById(R.id.ib_start_pause).performClick();
        settle(300);
        remote.readUntil("PLAY");
        // While it plays, the prompter reports its offset every half second: the user drags the
        // text to line 12 and the remote reads where that line starts.
        TextView text = prompter.findViewById(R.id.prompter_tv_textContainer);
        ((ScrollView) prompter.findViewById(R.id.sv_main_text_scroller)).scrollTo(0, text.getLayout().getLineTop(12));
        remote.readUntil("SCROLL_TO_OFFSET:{\"offset\":" + text.getLayout().getLineStart(12) + "}");
        prompter.findViewById(R.id.ib_start_pause).performClick();
        settle(100);
        remote.readUntil("PAUSE");
    }

    /** An unknown command is ignored; when the remote goes away the link ends and listening resumes. */
    @Test
    public void unknownCommandIsIgnoredAndDisconnectEndsTheLink() throws Exception {
        PrompterActivity prompter = openPrompter(true).get();
        BluetoothRemoteControlService remoteService = runStartedServices();
        RemoteDevice remote = RemoteDevice.connect(remoteService);
        remote.readUntil("OPEN_DOC");
        int line = currentLine(prompter);
        // Neither command is one the remote knows; line and play state stay as they were, and the
        // DOWN after them shows the link still reads.
        remote.send("VOLUME_UP");
        remote.send("PLAYLIST");
        settle(600);
        assertEquals(line, currentLine(prompter));
        assertEquals(R.drawable.btn_playbutton, playButtonImage(prompter));
        remote.send("DOWN");
        settle(600);
        assertEquals(line + 1, currentLine(prompter));

        // Taken before the disconnect, because the service sets the communication field to null
        // once the link ends, which the check below relies on.
        Thread reader = ReflectionHelpers.getField(remoteService, "communication");
        remote.close();
        // The system's broadcast for a lost link, naming the remote's device, as a phone would
        // send when the remote goes away.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, remote.device));
        settle(200);
        assertEquals("Disconnected", ShadowToast.getTextOfLatestToast());
        assertFalse(RemoteControlManager.getInstance().isConnected());
        // Waits at most 2 s for the reading thread to end before checking it.
        reader.join(2000);
        assertFalse("the reading thread still runs", reader.isAlive());
        assertNull(ReflectionHelpers.getField(remoteService, "communication"));

        // Connecting again to the same service instance shows it went back to listening after the
        // disconnect.
        RemoteDevice again = RemoteDevice.connect(remoteService);
        again.readUntil("OPEN_DOC");
        assertTrue(RemoteControlManager.getInstance().isConnected());
    }

    private ActivityController<PrompterActivity> openPrompter(boolean remoteControl) throws Exception {
        ScriptSettingsEntity settings = new ScriptSettingsEntity();
        settings.setRemoteControl(remoteControl);
        // Custom scrolling: the one the remote's preset speeds apply to.
        settings.getScrollSetting().setScrollType(ScrollType.Custom);
        new ScriptSettingContentProvider(app).insert(settings);
        File file = new File(app.getFilesDir(), "speech.txt");
        try (FileWriter writer = new FileWriter(file)) {
            for (int i = 0; i < 60; i++) {
                writer.write("Line " + i + " of the speech.\n");
            }
        }
        DocumentEntity doc = new DocumentEntity("", "Speech", file.getAbsolutePath(), DocumentType.Script, 1L);
        doc.setId(new DocumentContentProvider(app).insert(doc));
        ActivityController<PrompterActivity> controller =
                Robolectric.buildActivity(PrompterActivity.class, PrompterActivity.createIntent(app, doc)).setup();
        // Each test makes one prompter, so the settings row and the file written here are the ones
        // it reads.
        settle(300);
        return controller;
    }

    /** Runs the service start requests the app made, as Android would, and returns the service. */
    private BluetoothRemoteControlService runStartedServices() {
        Intent intent;
        // The first start intent also builds the service, then gets its own startCommand like
        // every later one, so no start is lost.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(BluetoothRemoteControlService.class, intent).create();
            }
            serviceStarts.add(intent);
            service.withIntent(intent).startCommand(0, serviceStarts.size());
        }
        // Fails the test when the screen never asked for the service.
        assertNotNull("no service was started", service);
        return service.get();
    }

    private static int currentLine(PrompterActivity prompter) {
        ScrollView scroller = prompter.findViewById(R.id.sv_main_text_scroller);
        TextView text = prompter.findViewById(R.id.prompter_tv_textContainer);
        // Maps the scroller's pixel offset to the layout's line at that height, so line numbers
        // match getLineTop and getLineStart above.
        return text.getLayout().getLineForVertical(scroller.getScrollY());
    }

    private static int playButtonImage(PrompterActivity prompter) {
        // Robolectric records the resource id a drawable was loaded from, which tells play from
        // pause.
        return shadowOf(((ImageView) prompter.findViewById(R.id.ib_start_pause)).getDrawable()).getCreatedFromResId();
    }

    /** Lets the main looper, the app's threads and its timers run for about the given time. */
    private static void settle(int millis) throws InterruptedException {
        // Runs in 50 ms steps, rounding up: settle(200) does four, settle(30) one. Each step
        // sleeps in real time so the app's threads run, then advances the looper's clock by 50 ms
        // so posted timers fire.
        for (int i = 0; i < millis; i += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
