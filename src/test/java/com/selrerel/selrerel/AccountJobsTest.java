/*
 * Drives the account screens end to end under Robolectric against an account server that is
 * started once for the whole class. Its addresses reach the app through system properties. Each
 * test enters through the splash screen, then fills or taps the sign pages by view id. It follows
 * the chain of started activities through the shadow application's queue. waitFor alternates
 * main-looper time with real sleeps so background requests and the server can finish, and
 * nextStarted polls through it for the next launched intent. A static counter gives each test an
 * unused e-mail, because the server outlives single tests.
 */
package com.selrerel.selrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.presenters.SplashPresenter;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.stubs.AccountServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 1-4: launch, sign up, sign in, skip; the app talks to the account server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Password used to register every account; the short-password check uses "S#1" instead.
     */
    private static final String PASSWORD = "Secret#1";
    private static AccountServer server;
    private static int accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
        // Set before any activity is built so the app uses the server's addresses, and cleared in
        // stopServer so later classes don't inherit them.
        System.setProperty("selrerel.api.url", server.apiUrl());
        System.setProperty("selrerel.registration.url", server.registrationUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("selrerel.api.url");
        System.clearProperty("selrerel.registration.url");
        server.stop();
    }

    @Test
    public void signUpIndividualReachesHomeThroughTheUnpaidSubscriptionScreen() {
        String email = newEmail();
        SigninActivity signin = signinFromLauncher();
        signUp(signin, email, PASSWORD, 0, null);
        passSubscriptionScreenUnpaid(signin);
        IPreferences prefs = SelreRel.getApp().prefs();
        // After the unpaid path, the stored token carries the typed e-mail and no subscription or
        // trial flag is set.
        assertEquals(email, prefs.getToken().getEmail());
        assertFalse(prefs.isExtSubscription() || prefs.isProSubscription() || prefs.isFreeIntroductionTrial());
    }

    @Test
    public void signUpBusinessThenSignInAgain() {
        String email = newEmail();
        SigninActivity signin = signinFromLauncher();
        signUp(signin, email, PASSWORD, 1, "Acme Ltd");
        passSubscriptionScreenUnpaid(signin);
        // Kept to show that the second sign-in got a new token instead of reusing this one.
        String firstToken = SelreRel.getApp().prefs().getToken().getAccessToken();

        // The same account signs in on a fresh start.
        SelreRel.getApp().prefs().clearAll();
        // With preferences cleared, the splash has to route to sign-in again, which
        // signinFromLauncher asserts.
        signin = signinFromLauncher();
        signIn(signin, email, PASSWORD);
        passSubscriptionScreenUnpaid(signin);
        assertEquals(email, SelreRel.getApp().prefs().getEmail());
        assertFalse(firstToken.equals(SelreRel.getApp().prefs().getToken().getAccessToken()));
    }

    /** A signed-in user's launch refreshes the token and subscription state, then opens home. */
    @Test
    public void signedInLaunchRefreshesAndOpensHome() {
        String email = newEmail();
        SigninActivity signin = signinFromLauncher();
        signUp(signin, email, PASSWORD, 0, null);
        passSubscriptionScreenUnpaid(signin);
        String before = SelreRel.getApp().prefs().getToken().getAccessToken();

        // With the token still stored, the splash goes straight to home; the changed token shows
        // the refresh reached the server.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(before.equals(SelreRel.getApp().prefs().getToken().getAccessToken()));
    }

    @Test
    public void signInErrorsAreShownOnTheForm() {
        String email = newEmail();
        registerAndSignOut(email);

        SigninActivity signin = signinFromLauncher();
        // Empty field: the form says so and nothing is sent.
        signIn(signin, email, "");
        // The e-mail is filled, so only the password layout carries the empty-field error.
        assertEquals(signin.getString(R.string.signError_fieldsEmpty), error(signin, R.id.signin_til_password));
        assertNull(error(signin, R.id.signin_til_email));
        // Wrong password: the server's refusal is shown as a message; the user stays signed out.
        signIn(signin, email, "Wrong#99");
        // The refusal arrives asynchronously, so the test polls until the newest dialog mentions
        // "incorrect" before comparing the full text.
        waitFor(() -> dialogText().contains("incorrect"));
        assertEquals("The user name or password is incorrect.", dialogText());
        assertFalse(SelreRel.getApp().prefs().isUserLogin());
        // No activity was started, so the failed sign-in left the user on the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signUpErrorsAreShownOnTheForm() {
        String email = newEmail();
        registerAndSignOut(email);

        SigninActivity signin = signinFromLauncher();
        // A business type with an empty name is rejected on the business field.
        signUp(signin, email, PASSWORD, 1, "");
        assertEquals(signin.getString(R.string.signError_businessName), error(signin, R.id.signup_til_business));
        // Choosing type 0 hides the business field again, so only the e-mail format is wrong here.
        signUp(signin, "not-an-email", PASSWORD, 0, null);
        assertEquals(signin.getString(R.string.email_not_valid), error(signin, R.id.signup_til_email));
        // A fresh e-mail leaves the password length as the only fault.
        signUp(signin, newEmail(), "S#1", 0, null);
        assertEquals(signin.getString(R.string.signError_passwordShort), error(signin, R.id.signup_til_password));
        // Taken e-mail: only the server knows; its answer becomes the e-mail field's error.
        signUp(signin, email, PASSWORD, 0, null);
        // A taken e-mail needs a server round trip, so waitFor polls until the e-mail field shows
        // an error.
        waitFor(() -> error(signin, R.id.signup_til_email) != null);
        assertEquals(signin.getString(R.string.signError_emailUsed), error(signin, R.id.signup_til_email));
        assertFalse(SelreRel.getApp().prefs().isUserLogin());
    }

    @Test
    public void forgotPasswordOpensTheResetPage() {
        SigninActivity signin = signinFromLauncher();
        // The link leaves the app as an ACTION_VIEW intent, and the test checks the exact address
        // it opens.
        signin.findViewById(R.id.signin_tv_forgotPassword).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://service.example/Service/Account/ForgotPassword"), intent.getData());
    }

    @Test
    public void skipOpensHome() {
        SigninActivity signin = signinFromLauncher();
        // Skipping needs no account: home opens, the sign page finishes and no login is stored.
        signin.findViewById(R.id.fab_skip).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(signin.isFinishing());
        assertFalse(SelreRel.getApp().prefs().isUserLogin());
    }

    /** A splash left before its delay opens nothing; back again, it opens the sign-in screen once. */
    @Test
    public void splashLeftBeforeItsDelayOpensSignInOnceBack() throws InterruptedException {
        // setup runs create, start and resume; pausing straight after means the splash delay runs
        // out while it is not in front.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause();
        // Real sleep past the splash delay plus a 500 ms margin; idle then runs whatever the delay
        // posted, and nothing may start while paused.
        Thread.sleep(SplashPresenter.SPLASH_DURATION + 500);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Resuming opens sign-in at once; the check after another 500 ms shows no second launch is
        // still pending.
        splash.resume();
        assertEquals(SigninActivity.class.getName(), nextStarted().getComponent().getClassName());
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String newEmail() {
        return "user" + (++accounts) + "@mail.test";
    }

    private static SigninActivity signinFromLauncher() {
        // Asserts that the splash routes to sign-in, so callers must start signed out.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        // The splash finished itself.
        splash.pause().stop().destroy();
        // A condition that is already true makes waitFor run one 50 ms slice of main-looper time,
        // letting the teardown work finish before the queue is cleared.
        waitFor(() -> true);
        // Drops anything the splash queued, so later nextStarted calls see only launches from the
        // sign page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Built from the intent the splash sent, so the sign activity receives the same extras it
        // would in the app.
        return Robolectric.buildActivity(SigninActivity.class, next).setup().get();
    }

    /** A user signed up through the app, signed out again (preferences cleared). */
    private static void registerAndSignOut(String email) {
        SigninActivity signin = signinFromLauncher();
        signUp(signin, email, PASSWORD, 0, null);
        passSubscriptionScreenUnpaid(signin);
        SelreRel.getApp().prefs().clearAll();
    }

    /** Fills the sign-up page; type 0 is individual, 1 business (as the type dialog lists them). */
    private static void signUp(SigninActivity signin, String email, String password, int type, String business) {
        ((ViewPager) signin.findViewById(R.id.login_vp)).setCurrentItem(1);
        // Lets the pager settle on page 1, the sign-up page, before its fields are filled; signIn
        // uses page 0.
        idle();
        text(signin, R.id.signup_til_email, email);
        text(signin, R.id.signup_til_password, password);
        signin.findViewById(R.id.signup_rl_type_user).performClick();
        idle();
        // The type picker is the newest dialog; clicking position type picks the enum value at
        // that index, which also shows or hides the business field.
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, type, type);
        idle();
        // Null leaves the business field untouched, as for individual accounts where it is hidden.
        if (business != null) {
            text(signin, R.id.signup_til_business, business);
        }
        signin.findViewById(R.id.signup_btn_signup).performClick();
        idle();
    }

    private static void signIn(SigninActivity signin, String email, String password) {
        ((ViewPager) signin.findViewById(R.id.login_vp)).setCurrentItem(0);
        idle();
        text(signin, R.id.signin_til_email, email);
        text(signin, R.id.signin_til_password, password);
        signin.findViewById(R.id.signin_btn_signin).performClick();
        idle();
    }

    /**
     * Unpaid, the sign page opens the subscription screen for a result; the user closes it there
     * (its plans dialog's cancel answers RESULT_OK with IS_SUCCESS_BUY_SUB false, as handed back
     * here) and the sign page goes on to home.
     */
    private static void passSubscriptionScreenUnpaid(SigninActivity signin) {
        // The sign page must still be open while the subscription screen runs, because it is the
        // one that receives the result.
        Intent request = nextStarted();
        assertEquals(MainSubscriptionActivity.class.getName(), request.getComponent().getClassName());
        assertFalse(signin.isFinishing());
        Intent cancelled = new Intent(request).putExtra("IS_SUCCESS_BUY_SUB", false);
        shadowOf(signin).receiveResult(request, Activity.RESULT_OK, cancelled);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(signin.isFinishing());
    }

    private static void text(Activity activity, int layoutId, String value) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(value);
    }

    private static String error(Activity activity, int layoutId) {
        // Returns null when the layout has no error, so assertNull can check an untouched field.
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard message view of the newest dialog; the empty string for no dialog or
        // no message keeps contains in waitFor from failing on null.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it took off the queue; each poll
        // takes at most one started activity.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads, the server and posted work run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms looper time and 25 ms real sleep: about 10 s of looper time
        // and 5 s of real time before it fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked right after each looper slice, so work posted by background
            // threads has just run.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
