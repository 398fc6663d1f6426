/*
 * Drives the home screen's drawer under Robolectric through the HomeFlow helpers, checking for
 * each action the next started activity or intent, the dialog shown, or the preferences left
 * behind. Every test begins from a fresh install, then reaches home either by skipping sign-in,
 * which brings up the e-mail registration offer, or with an account written straight into the
 * preferences by signedIn. The registration test also starts a local AccountServer stub and sets a
 * system property to its registration URL, clearing both in a finally block. The small helpers
 * read AlertDialog views by appcompat ids.
 */
package com.selrerel.selrerel.home;

import static com.selrerel.selrerel.home.HomeFlow.clickDrawerItem;
import static com.selrerel.selrerel.home.HomeFlow.declineRegisterOffer;
import static com.selrerel.selrerel.home.HomeFlow.latestDialog;
import static com.selrerel.selrerel.home.HomeFlow.message;
import static com.selrerel.selrerel.home.HomeFlow.nextStarted;
import static com.selrerel.selrerel.home.HomeFlow.openDrawer;
import static com.selrerel.selrerel.home.HomeFlow.press;
import static com.selrerel.selrerel.home.HomeFlow.startAndSkipSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.stubs.AccountServer;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's drawer: its items, sign out and the e-mail registration offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test sees preferences or activities left by an earlier
        // one.
        HomeFlow.freshInstall();
    }

    /** Each drawer item reaches its action: settings screens, notifications, sign in, e-mail, support, about, FAQ, version, detector. */
    @Test
    public void drawerItemsReachTheirActions() {
        HomeActivity home = startAndSkipSignIn();
        // Skipping sign-in shows the registration offer, as the other tests rely on; dismissing it
        // here keeps it from being the latest dialog the drawer checks read.
        declineRegisterOffer();
        NavigationView nav = home.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        // Nobody signed in: the account item offers sign-in; the presenter keeps restore purchase hidden
        assertEquals(home.getString(R.string.nav_signIn), menu.findItem(R.id.nav_signInOut).getTitle().toString());
        assertFalse(menu.findItem(R.id.nav_restorePurchase).isVisible());
        // The version item's title is the nav_version text, one space, then a value the test
        // doesn't pin down.
        assertTrue(menu.findItem(R.id.nav_version).getTitle().toString().startsWith(home.getString(R.string.nav_version) + " "));

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_scriptSettings);
        nextStarted("ScriptSettingsActivity");
        // Waits for the drawer to be closed so the next openDrawer starts from a closed drawer.
        HomeFlow.waitForDrawer(home, false);

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_notecardSettings);
        nextStarted("NotecardSettingsActivity");

        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Policy access is granted on the shadow before the click, so the toggle can change the
        // interruption filter asserted below.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        // The item's action view is the switch; its checked state is read after each click
        // alongside the filter.
        CompoundButton silence = (CompoundButton) menu.findItem(R.id.nav_notifications).getActionView();
        openDrawer(home);
        clickDrawerItem(home, R.id.nav_notifications);
        assertTrue(silence.isChecked());
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notifications.getCurrentInterruptionFilter());
        // This click and the sign-in click come without a new openDrawer call.
        clickDrawerItem(home, R.id.nav_notifications);
        assertFalse(silence.isChecked());
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.getCurrentInterruptionFilter());

        clickDrawerItem(home, R.id.nav_signInOut);
        nextStarted("SigninActivity");

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_registerEmail);
        AlertDialog register = latestDialog();
        assertEquals(home.getString(R.string.nav_registerEmail), titleOf(register));
        assertNotNull(emailField(register));
        press(register, DialogInterface.BUTTON_NEGATIVE);

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_contactUs);
        // Matched by action rather than class name: a mail intent has no activity of the app
        // behind it.
        nextStarted("support mail", i -> Intent.ACTION_SENDTO.equals(i.getAction()));

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_aboutUs);
        nextStarted("AboutUsActivity");

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_faq);
        AlertDialog faq = latestDialog();
        assertEquals(home.getString(R.string.home_dialogFaq_message), message(faq));
        press(faq, DialogInterface.BUTTON_POSITIVE);
        // The FAQ dialog's positive button starts a VIEW intent, and its data string must end with
        // /faq.
        Intent url = nextStarted("FAQ page", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(url.getDataString(), url.getDataString().endsWith("/faq"));

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_detector);
        nextStarted("TestDetectorActivity");
    }

    /** Signed in, Sign out in the drawer and OK: the preferences are cleared and the app starts over at sign-in. */
    @Test
    public void signOutClearsPrefsAndReturnsToSignIn() {
        IPreferences prefs = signedIn();
        // The preferences are filled before the activity is built, so the drawer and header show
        // the signed-in account from the start.
        HomeActivity home = HomeFlow.openHome(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(home.getString(R.string.nav_signOut), nav.getMenu().findItem(R.id.nav_signInOut).getTitle().toString());
        // The header shows the e-mail saved by signedIn.
        assertEquals("ann@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.navHeader_tv_email)).getText().toString());

        openDrawer(home);
        clickDrawerItem(home, R.id.nav_signInOut);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        assertFalse(prefs.isUserLogin());
        assertNull(prefs.getToken());
        // Sign-out leaves the e-mail as an empty string, not null.
        assertEquals("", prefs.getEmail());
        assertTrue(home.isFinishing());
        Intent restart = nextStarted("SplashActivity");
        // Bit test on the flags: the restart must clear the task, so no earlier screen stays under
        // the splash.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Building the splash with the restart intent checks the chain ends at sign-in, now that
        // no account is saved.
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        nextStarted("SigninActivity");
    }

    /** Refused inputs: a malformed e-mail is rejected before any call; a cancelled sign-out keeps the account. */
    @Test
    public void accountErrorPaths() {
        HomeActivity skipped = startAndSkipSignIn();
        AlertDialog offer = latestDialog();
        emailField(offer).setText("not-an-address");
        // The positive button with a malformed address must show the error without closing home.
        press(offer, DialogInterface.BUTTON_POSITIVE);
        // Lets the error dialog be posted before latestDialog reads it.
        HomeFlow.idle();
        AlertDialog error = latestDialog();
        assertEquals(skipped.getString(R.string.email_not_valid), message(error));
        press(error, DialogInterface.BUTTON_POSITIVE);

        IPreferences prefs = signedIn();
        HomeActivity home = HomeFlow.openHome(HomeActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        openDrawer(home);
        clickDrawerItem(home, R.id.nav_signInOut);
        // The negative button of the sign-out confirmation leaves the login and the activity as
        // they were.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.isUserLogin());
        assertFalse(home.isFinishing());
    }

    /** A valid address in the registration offer reaches the e-mail registration host; Home offers it no more. */
    @Test
    public void emailRegistrationReachesTheServer() throws Exception {
        AccountServer server = AccountServer.start();
        // Set before home starts, so the registration request made from the offer goes to the
        // stub.
        System.setProperty("selrerel.registration.url", server.registrationUrl());
        try {
            HomeActivity home = startAndSkipSignIn();
            AlertDialog offer = latestDialog();
            emailField(offer).setText("bob@example.com");
            press(offer, DialogInterface.BUTTON_POSITIVE);
            // The server's answer reaches the user as the congratulation message
            String congrats = home.getString(R.string.registration_congrats_message);
            // The answer arrives asynchronously, so this polls until a showing AlertDialog carries
            // exactly the congratulation text.
            HomeFlow.waitFor("congratulation", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && d instanceof AlertDialog && congrats.equals(message((AlertDialog) d))));
            // The stub records each registration request; the first one's email field must be the
            // address typed.
            assertEquals("bob@example.com", server.emailRegistrations().get(0).get("email"));
            press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // A pause and resume run home's resume path again, where the offer would reappear if
            // it were still due.
            instrumentation.callActivityOnPause(home);
            instrumentation.callActivityOnResume(home);
            HomeFlow.idle();
            // No dialog may be showing: after a successful registration home offers it no more.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            // Cleared even when an assertion fails, so later tests see no stub URL and no running
            // server.
            System.clearProperty("selrerel.registration.url");
            server.stop();
        }
    }

    /** The account a sign-in leaves in the preferences. */
    private static IPreferences signedIn() {
        IPreferences prefs = SelreRel.getApp().prefs();
        // Gson fills the Token from JSON using its serialized names access_token, userName and
        // userID.
        prefs.setToken(new Gson().fromJson("{\"access_token\":\"t-1\",\"userName\":\"ann@example.com\",\"userID\":\"u-1\"}", Token.class));
        prefs.setEmail("ann@example.com");
        return prefs;
    }

    private static String titleOf(AlertDialog dialog) {
        // appcompat's alertTitle view holds the title set on the dialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The registration dialog's e-mail field, the view it was given. */
    private static EditText emailField(AlertDialog dialog) {
        // The custom panel's first child is the e-mail field; the cast fails if the dialog has a
        // different custom view.
        return (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }
}
