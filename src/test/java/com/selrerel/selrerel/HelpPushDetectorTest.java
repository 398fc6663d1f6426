package com.selrerel.selrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.model.recognizer_lite.SpeechRecognizerLite;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;
import com.selrerel.selrerel.model.fcm.ZendeskFirebaseMessagingService;
import com.selrerel.selrerel.views.activities.AboutUsActivity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.PrompterActivity;
import com.selrerel.selrerel.views.activities.ScriptDetailsActivity;
import com.selrerel.selrerel.views.activities.TestDetectorActivity;
import com.selrerel.selrerel.views.components.PurchaseSubscriptionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.List;

/** About, FAQ, contact us, notifications switch, push token and messages, the rate dialog, the detector screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpPushDetectorTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** About opens from the drawer and from the purchase dialog's privacy link, and shows name and version. */
    @Test
    public void aboutOpensFromDrawerAndPrivacyLink() {
        HomeActivity home = startHome();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("App version 1.0", nav.getMenu().findItem(R.id.nav_version).getTitle().toString());
        Intent about = selectDrawerItem(home, R.id.nav_aboutUs);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("SelreRel", ((TextView) screen.findViewById(R.id.aboutUs_tv_appName)).getText().toString());
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.aboutUs_tv_version)).getText().toString());

        // A gated feature opens the subscription screen; its plans dialog has the privacy link.
        FragmentActivity subscription = Robolectric.buildActivity(MainSubscriptionActivity.class,
                MainSubscriptionActivity.createIntent(app, Feature.SHARE)).create().start().postCreate(null).resume().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && subscription.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            // Task by task, stopping once the plans dialog is there: a layout pass of the plans does not
            // come to an end under Robolectric yet (the subscription screens' own issue).
            if (looper.isIdle()) {
                sleep(20);
            } else {
                looper.runOneTask();
            }
            subscription.getSupportFragmentManager().executePendingTransactions();
        }
        DialogFragment plans = (DialogFragment) subscription.getSupportFragmentManager().getFragments().get(0);
        View privacy = plans.getDialog().findViewById(R.id.purchaseSubscription_ivPrivacyPolicy);
        assertTrue(privacy.isShown() && privacy.hasOnClickListeners());
        // Its bound handler, called directly: a click before the dialog's first layout pass would leave
        // ButterKnife's shared click debouncer switched off for the tests after this one.
        ((PurchaseSubscriptionsDialog) plans).onClickOpenPrivacyPolicy(privacy);
        Intent next = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** FAQ asks first, then opens its page in the browser. */
    @Test
    public void faqOpensItsUrl() {
        HomeActivity home = startHome();
        assertNull(selectDrawerItem(home, R.id.nav_faq));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open the frequently asked questions in your browser?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.teleprompter-app.example/faq", open.getDataString());
    }

    /** A signed-in user's support request carries the app's subject, tags and the account e-mail field. */
    @Test
    public void contactUsOpensSupportRequestWithSubjectAndFields() {
        SelreRel.getApp().prefs().setToken(new Gson().fromJson(
                "{\"access_token\":\"t\",\"userName\":\"ann@example.org\",\"userID\":\"17\"}", Token.class));
        SelreRel.getApp().prefs().setEmail("ann@example.org");
        HomeActivity home = startHome();
        Intent mail = selectDrawerItem(home, R.id.nav_contactUs);
        for (int i = 0; i < 50 && mail == null; i++) {
            // The user's subscriptions load in the background first.
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            mail = nextStarted();
        }
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tags: android, mobile\n360011647891: ann@example.org\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Signed out, the request goes with subject and tags alone. */
    @Test
    public void contactUsSignedOutHasNoAccountField() {
        Intent mail = selectDrawerItem(startHome(), R.id.nav_contactUs);
        assertEquals("Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tags: android, mobile\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The drawer's notifications switch turns do-not-disturb on and off where the app may. */
    @Test
    public void notificationsSwitchSetsDoNotDisturb() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationPolicyAccessGranted(true);
        HomeActivity home = startHome();
        CompoundButton toggle = silenceSwitch(home);
        assertFalse(toggle.isChecked());
        selectDrawerItem(home, R.id.nav_notifications);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, manager.getCurrentInterruptionFilter());
        assertTrue(toggle.isChecked());
        selectDrawerItem(home, R.id.nav_notifications);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, manager.getCurrentInterruptionFilter());
        assertFalse(toggle.isChecked());
    }

    /** Without do-not-disturb access the switch sends the user to the system setting and stays off. */
    @Test
    public void notificationsSwitchWithoutAccessOpensSettings() {
        HomeActivity home = startHome();
        Intent next = selectDrawerItem(home, R.id.nav_notifications);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, next.getAction());
        assertFalse(silenceSwitch(home).isChecked());
    }

    /** A new push token reaches the service the manifest names for FCM, is stored and is handed to Airship. */
    @Test
    public void newPushTokenIsStoredAndHandedToAirship() throws Exception {
        FirebaseMessagingService service = fcmService();
        service.onNewToken("token-42");
        assertEquals("token-42", SelreRel.getApp().prefs().getFcmToken());
        assertTrue(lastAirshipLog().startsWith("Push token refreshed for com.selrerel.selrerel"));
    }

    /** A push message reaches Airship through either of the app's FCM services. */
    @Test
    public void pushMessageReachesAirship() throws Exception {
        fcmService().onMessageReceived(new RemoteMessage.Builder("sender@fcm.example").addData("alert", "hello").build());
        assertTrue(lastAirshipLog().endsWith("{alert=hello}"));
        ZendeskFirebaseMessagingService other = Robolectric.buildService(ZendeskFirebaseMessagingService.class).create().get();
        other.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example").addData("alert", "again").build());
        assertTrue(lastAirshipLog().endsWith("{alert=again}"));
    }

    /**
     * Back from playing, the rate dialog shows; "No" re-arms it for the code's count of 4 plays and opens
     * the support request; "Later" starts the count again; "Rate" opens the store and ends the asking.
     */
    @Test
    public void rateDialogAfterPlaysAndItsButtonsAct() throws Exception {
        // The code asks only where Play services are installed.
        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        ScriptDetailsActivity details = startPaidScriptDetails();

        AlertDialog rate = playAndReturn(details);
        assertNotNull(rate);
        assertEquals("Rate this app", shadowOf(rate).getTitle().toString());
        click(rate, DialogInterface.BUTTON_NEGATIVE);
        Intent support = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertEquals("Android", support.getStringExtra(Intent.EXTRA_SUBJECT));

        for (int play = 1; play < 4; play++) {
            assertNull("play " + play, playAndReturn(details));
        }
        rate = playAndReturn(details);
        assertNotNull(rate);
        click(rate, DialogInterface.BUTTON_NEUTRAL);

        for (int play = 1; play < 4; play++) {
            assertNull("after later, play " + play, playAndReturn(details));
        }
        rate = playAndReturn(details);
        assertNotNull(rate);
        click(rate, DialogInterface.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selrerel.selrerel", store.getDataString());
        for (int play = 1; play <= 4; play++) {
            assertNull("after rating, play " + play, playAndReturn(details));
        }
    }

    /**
     * The drawer's debug item opens the detector screen; once its recognizer is set up, Start records
     * the microphone (a WAV) while the keyword search listens, and Stop ends both.
     */
    @Test
    public void detectorStartsAndStopsRecording() throws Exception {
        Intent open = selectDrawerItem(startHome(), R.id.nav_detector);
        assertEquals(TestDetectorActivity.class.getName(), open.getComponent().getClassName());
        TestDetectorActivity detector = Robolectric.buildActivity(TestDetectorActivity.class, open).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Recognizer is ready to start", ShadowToast.getTextOfLatestToast());

        // A microphone of silence, read at about real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                sleep(size / 16);
                return size;
            }
        });
        TextView start = detector.findViewById(R.id.prompter_btnCamStart);
        IAppAudioRecorder recorder = (IAppAudioRecorder) field(detector, "appAudioRecorder");
        SpeechRecognizerLite recognizer = (SpeechRecognizerLite) field(detector, "recognizer");
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stop", start.getText().toString());
        assertEquals("Say text: \"menu\"", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isRecording() && recognizer.isListening());
        sleep(500);

        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start", start.getText().toString());
        assertFalse(recorder.isRecording() || recognizer.isListening());
        File[] wav = MediaMuxerWrapper.getFilesDir(Environment.DIRECTORY_MUSIC).listFiles((dir, name) -> name.endsWith(".wav"));
        assertEquals(1, wav.length);
        assertTrue(wav[0].length() > 44);
        ShadowAudioRecord.clearSource();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static HomeActivity startHome() {
        // Not made visible: the drawer and its actions need no layout pass.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).resume().get();
        // Home's start seeds the default documents: the test waits for them, so that none of that
        // work answers into the next test
        for (int i = 0; i < 250 && !SelreRel.getApp().prefs().isCreatedDefaultDoc(); i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SelreRel.getApp().prefs().isCreatedDefaultDoc());
        return home;
    }

    private static Intent selectDrawerItem(HomeActivity home, int id) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    /** Dialog buttons answer through the main looper. */
    private static void click(Dialog dialog, int button) {
        ((android.widget.Button) dialog.findViewById(button == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1
                : button == DialogInterface.BUTTON_NEGATIVE ? android.R.id.button2 : android.R.id.button3)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static CompoundButton silenceSwitch(HomeActivity home) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        return (CompoundButton) nav.getMenu().findItem(R.id.nav_notifications).getActionView();
    }

    /** The service FCM would start: the one the manifest resolves for its messaging event. */
    private FirebaseMessagingService fcmService() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        assertNotNull(info);
        Class<? extends FirebaseMessagingService> type =
                Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        return Robolectric.buildService(type, event).create().get();
    }

    private static String lastAirshipLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Airship");
        assertFalse(logs.isEmpty());
        return logs.get(logs.size() - 1).msg;
    }

    private ScriptDetailsActivity startPaidScriptDetails() throws Exception {
        // Test-only paid state: playing needs a subscription.
        SelreRel.getApp().prefs().setExtSubscription(true);
        File file = new File(app.getFilesDir(), "Speech.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("Four score and seven years ago");
        }
        DocumentEntity script = new DocumentEntity("", "Speech", file.getPath(), DocumentType.Script, 1L);
        ScriptDetailsActivity details = Robolectric.buildActivity(ScriptDetailsActivity.class,
                ScriptDetailsActivity.createIntent(app, script, 0)).setup().get();
        for (int i = 0; i < 250 && ((TextView) details.findViewById(R.id.scriptDetails_tvContent)).length() == 0; i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return details;
    }

    /** Plays the script and comes back from the prompter; returns the rate dialog if one opened. */
    private static AlertDialog playAndReturn(ScriptDetailsActivity details) {
        Dialog before = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.script_play).performClick();
        Intent play = nextStarted();
        assertEquals(PrompterActivity.class.getName(), play.getComponent().getClassName());
        shadowOf(details).receiveResult(play, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog after = ShadowDialog.getLatestDialog();
        return after != before && after != null && after.isShowing() ? (AlertDialog) after : null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
