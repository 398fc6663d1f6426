package com.selrerel.selrerel.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.impl.FirebaseJobDispatcherImpl;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.subscription.SubscriptionJobService;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.activities.ScriptCreateEditActivity;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;
import com.selrerel.selrerel.views.activities.SubscriptionExpiredActivity;
import com.selrerel.stubs.AccountServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Jobs 27-28: the subscription screens and the subscription state. The store (billing stand-in) and
 * the account server's replacement both answer unpaid; paid states are set here, in test code.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    private static final String PASSWORD = "Secret#1";
    private static AccountServer server;
    private static int accounts;

    private Application app;
    private IPreferences prefs;
    private MainSubscriptionActivity plansScreen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
        System.setProperty("selrerel.api.url", server.apiUrl());
        System.setProperty("selrerel.registration.url", server.registrationUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("selrerel.api.url");
        System.clearProperty("selrerel.registration.url");
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = SelreRel.getApp().prefs();
        // Frames come as the clock moves, one per 16 ms as on a device: the plan switch asks for a
        // new layout on each layout pass, so frames run back to back would never end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // ButterKnife drops clicks until a posted re-enable runs; one left pending by an earlier
        // test (its looper is reset between tests) would silence every later click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        dropLeftAnimations();
    }

    @After
    public void tearDown() {
        idle();
        dropLeftAnimations();
    }

    /**
     * The main thread outlives each test; its spring-animation handler would keep the animations a
     * test left running and post no frame for new ones.
     */
    private static void dropLeftAnimations() {
        try {
            ((ThreadLocal<?>) ReflectionHelpers.getStaticField(
                    Class.forName("androidx.dynamicanimation.animation.AnimationHandler"), "sAnimatorHandler")).remove();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Not signed in, a paid action (a new script) opens the subscription screen with its plans. */
    @Test
    public void gatedActionOpensTheSubscriptionScreenWithItsPlans() {
        HomeActivity home = openHome(null).get();
        home.findViewById(R.id.home_fab_script).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MainSubscriptionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("CREATE_DOCUMENT", request.getStringExtra("requested_feature"));

        ViewPager cards = openPlans(request);
        assertEquals(3, cards.getAdapter().getCount());
        View extended = card(cards, "Upgrade to Extended");
        assertEquals("$99.99 / year", text(extended, R.id.tv_price_on_year));
        assertEquals("$9.99 / month", text(extended, R.id.tv_price_on_month));
        assertEquals("Start free trial", text(extended, R.id.purchaseSubscription_btSubscribe));
        View pro = card(cards, "Upgrade to Pro");
        assertEquals("$39.99 / year", text(pro, R.id.tv_price_on_year));
        assertEquals("$4.99 / month", text(pro, R.id.tv_price_on_month));
        assertEquals(app.getString(R.string.subscription_trialText), text(card(cards, "Free trial"), 0));
    }

    /** The Yearly/Monthly switch of a card moves its toggle and picks the plan the store is asked for. */
    @Test
    public void annualMonthlySwitchPicksThePlanBought() {
        ViewPager cards = openPlans(signIn());
        View extended = card(cards, "Upgrade to Extended");
        View toggle = extended.findViewById(R.id.swAction);
        // Yearly is chosen first.
        waitFor(() -> toggle.getTranslationX() > 0);
        subscribe(extended);
        assertTrue(storeAskedFor("annual_subscription"));

        tap(extended.findViewById(R.id.groupActionOff));
        waitFor(() -> toggle.getTranslationX() == 0);
        subscribe(extended);
        assertTrue(storeAskedFor("premium_subscription"));

        tap(extended.findViewById(R.id.groupActionOn));
        waitFor(() -> toggle.getTranslationX() > 0);
        ShadowLog.clear();
        subscribe(extended);
        assertTrue(storeAskedFor("annual_subscription"));
    }

    /**
     * Subscribing runs to the store's unpaid answer (the user did not pay): the progress goes, the
     * card's button is offered again and nothing is paid; closing the plans answers "not bought".
     */
    @Test
    public void subscribeEndsUnpaidAndTheCardIsOfferedAgain() {
        Intent request = signIn();
        ViewPager cards = openPlans(request);
        View pro = card(cards, "Upgrade to Pro");
        View button = pro.findViewById(R.id.purchaseSubscription_btSubscribe);
        button.performClick();
        assertFalse("no second purchase while one runs", button.isEnabled());
        waitFor(button::isEnabled);
        assertTrue(storeAskedFor("pro_annual_subscription"));
        assertFalse("progress gone", ShadowDialog.getLatestDialog().isShowing());
        assertNoPaidState();

        ((View) cards.getParent()).findViewById(R.id.purchaseSubscription_btCancel).performClick();
        assertTrue(plansScreen.isFinishing());
        assertFalse(shadowOf(plansScreen).getResultIntent().getBooleanExtra("IS_SUCCESS_BUY_SUB", true));
    }

    /** The free trial is asked of the account server, which refuses it; the app says so. */
    @Test
    public void freeTrialIsRefusedAndTheAppSaysSo() {
        ViewPager cards = openPlans(signIn());
        View trial = card(cards, "Free trial");
        View button = trial.findViewById(R.id.purchaseSubscription_btSubscribe);
        button.performClick();
        waitFor(() -> dialogMessage().equals(app.getString(R.string.subscribe_restoreError)));
        assertTrue(button.isEnabled());
        assertFalse(prefs.isFreeIntroductionTrial());
        assertNoPaidState();
    }

    /**
     * The old monthly plan (set here) is kept from its card, on the device alone, which opens the
     * gate; signed in, the subscription screen's check against the server, which holds no old plan,
     * takes it away and the card is not offered.
     */
    @Test
    public void keepOldExtendedRunsUntilTheServerHoldsNoOldPlan() {
        prefs.setExtLegacySubscription(true);
        HomeActivity home = openHome(null).get();
        home.findViewById(R.id.home_fab_script).performClick();
        ViewPager cards = openPlans(shadowOf(home).getNextStartedActivityForResult().intent);
        assertEquals(2, cards.getAdapter().getCount());
        View keep = card(cards, app.getString(R.string.subscriptionDialog_titleKeepExtended));
        assertEquals(View.VISIBLE, keep.findViewById(R.id.iv_exclusive_price).getVisibility());
        keep.findViewById(R.id.purchaseSubscription_btSubscribe).performClick();
        assertTrue(plansScreen.isFinishing());
        home.findViewById(R.id.home_fab_script).performClick();
        assertEquals(ScriptCreateEditActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Intent request = signIn();
        prefs.setExtLegacySubscription(true);
        cards = openPlans(request);
        assertFalse(prefs.isExtLegacySubscription());
        assertEquals(3, cards.getAdapter().getCount());
        card(cards, "Upgrade to Extended");
    }

    /** Not signed in, subscribing asks for sign-in instead of going to the store. */
    @Test
    public void notSignedInSubscribeAsksForSignIn() {
        HomeActivity home = openHome(null).get();
        home.findViewById(R.id.home_fab_script).performClick();
        ViewPager cards = openPlans(shadowOf(home).getNextStartedActivityForResult().intent);
        shadowOf(app).clearNextStartedActivities();
        card(cards, "Upgrade to Extended").findViewById(R.id.purchaseSubscription_btSubscribe).performClick();
        settle(5);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_show_sign_in_page", false));
        assertTrue(plansScreen.isFinishing());
        assertFalse(storeAskedFor("annual_subscription"));
    }

    /** A subscription that was active (set here) and is gone at the launch check brings the expired prompt, once. */
    @Test
    public void expiredPromptShowsWhenTheSubscriptionTurnsToNone() {
        signIn();
        prefs.setExtSubscription(true);
        Intent home = launch();
        ActivityController<HomeActivity> homeScreen = openHome(home);
        Intent prompt = nextStarted();
        assertEquals(SubscriptionExpiredActivity.class.getName(), prompt.getComponent().getClassName());
        Robolectric.buildActivity(SubscriptionExpiredActivity.class, prompt).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.subscriptionExpired_label_text), dialogMessage());
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        Intent plans = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSubscriptionActivity.class.getName(), plans.getComponent().getClassName());

        homeScreen.pause().resume();
        idle();
        assertNull("shown once", shadowOf(app).getNextStartedActivity());
    }

    /** Back on the network, the status is checked again against the server, which ends the paid state (set here). */
    @Test
    public void reconnectingRechecksTheStatus() {
        signIn();
        prefs.setExtSubscription(true);
        String token = prefs.getToken().getAccessToken();
        network(false);
        idle();
        assertTrue(prefs.isExtSubscription());
        network(true);
        waitFor(prefs::isShowExpiredSubPopUp);
        assertFalse(prefs.isExtSubscription());
        assertNotEquals("signed in again at the server", token, prefs.getToken().getAccessToken());
    }

    /** The check scheduled for the paid plan's expiry runs in its window and asks the server again. */
    @Test
    public void jobWindowRechecksTheStatus() {
        signIn();
        prefs.setExtSubscription(true);
        long expiry = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30);
        new FirebaseJobDispatcherImpl(app).startSubJobInTime(expiry);
        JobInfo job = pendingJob();
        assertEquals(SubscriptionJobService.class.getName(), job.getService().getClassName());
        long window = job.getMinLatencyMillis() - (expiry - System.currentTimeMillis());
        assertTrue(window > TimeUnit.MINUTES.toMillis(5) && window < TimeUnit.MINUTES.toMillis(7));

        String token = prefs.getToken().getAccessToken();
        assertFalse(Robolectric.buildService(SubscriptionJobService.class).create().get().onStartJob(parameters(job)));
        waitFor(prefs::isShowExpiredSubPopUp);
        assertFalse(prefs.isExtSubscription());
        assertNotEquals(token, prefs.getToken().getAccessToken());
        assertNull("nothing left to check", pendingJob());
    }

    /** With a paid state set here, after the app's own check at sign-in, the same gate lets the new script through. */
    @Test
    public void paidStateLetsTheGatedFeatureThrough() {
        signIn();
        prefs.setExtSubscription(true);
        HomeActivity home = openHome(null).get();
        home.findViewById(R.id.home_fab_script).performClick();
        assertEquals(ScriptCreateEditActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Re-checks run only when needed: not while going offline or on a repeated "connected", and the
     * expiry job only for a signed-in user with a subscription.
     */
    @Test
    public void rechecksRunOnlyOnReturnToTheNetworkAndForSubscribers() {
        signIn();
        prefs.setExtSubscription(true);
        String token = prefs.getToken().getAccessToken();
        network(true);
        settle(20);
        network(false);
        settle(20);
        assertEquals(token, prefs.getToken().getAccessToken());
        assertTrue(prefs.isExtSubscription());

        prefs.setExtSubscription(false);
        Robolectric.buildService(SubscriptionJobService.class).create().get()
                .onStartJob(parameters(null));
        settle(20);
        assertEquals(token, prefs.getToken().getAccessToken());
        assertFalse(prefs.isShowExpiredSubPopUp());
    }

    // ---------------------------------------------------------------------------------------------

    /** An account on the server, signed in through the sign-in page; returns the plans request it makes. */
    private Intent signIn() {
        shadowOf(app).clearNextStartedActivities();
        String email = "sub" + (++accounts) + "@mail.test";
        register(email);
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class,
                SigninActivity.createIntent(app, true, false)).setup().get();
        settle(3);
        ((TextInputLayout) signin.findViewById(R.id.signin_til_email)).getEditText().setText(email);
        ((TextInputLayout) signin.findViewById(R.id.signin_til_password)).getEditText().setText(PASSWORD);
        signin.findViewById(R.id.signin_btn_signin).performClick();
        Intent request = nextStarted();
        assertEquals(MainSubscriptionActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(prefs.isUserLogin());
        assertNoPaidState();
        return request;
    }

    /** The launcher: the splash runs the start-up check and hands on to home. */
    private Intent launch() {
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    private static void register(String email) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + "api/Account/Register").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"Email\":\"" + email + "\",\"Password\":\"" + PASSWORD + "\",\"ConfirmPassword\":\""
                        + PASSWORD + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, connection.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Home as the app opens it. Its start seeds the default documents (after the file sync, for a
     * subscriber); the test waits for them, so that none of that work answers into the next test.
     */
    private ActivityController<HomeActivity> openHome(Intent intent) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        waitFor(prefs::isCreatedDefaultDoc);
        return home;
    }

    /** Opens the subscription screen and waits for its plans. */
    private ViewPager openPlans(Intent request) {
        MainSubscriptionActivity screen = Robolectric.buildActivity(MainSubscriptionActivity.class, request).setup().get();
        plansScreen = screen;
        DialogFragment[] plans = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                plans[0] = (DialogFragment) f;
            }
            return plans[0] != null && plans[0].getView() != null;
        });
        ViewPager cards = plans[0].getView().findViewById(R.id.purchaseSubscription_vpSubscriptions);
        waitFor(() -> cards.getChildCount() == cards.getAdapter().getCount());
        settle(5);
        return cards;
    }

    private static View card(ViewPager cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (title.equals(text(cards.getChildAt(i), R.id.purchaseSubscription_tvTitle))) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** A view's text; id 0 is the card's footer text. */
    private static String text(View card, int id) {
        View view = id != 0 ? card.findViewById(id)
                : ((android.view.ViewGroup) card.findViewById(R.id.purchaseSubscription_viewContainer)).getChildAt(0);
        return ((TextView) view).getText().toString();
    }

    private static void subscribe(View card) {
        View button = card.findViewById(R.id.purchaseSubscription_btSubscribe);
        button.performClick();
        waitFor(button::isEnabled);
    }

    /** What the app logs for the plan it hands to the store's purchase flow. */
    private static boolean storeAskedFor(String sku) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logentries")) {
            if (item.msg.endsWith(" buySub =" + sku)) {
                return true;
            }
        }
        return false;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void assertNoPaidState() {
        assertFalse(prefs.isAnySubscription() || prefs.isExtLegacySubscription());
    }

    private void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private JobInfo pendingJob() {
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertTrue(jobs.size() <= 1);
        return jobs.isEmpty() ? null : jobs.get(0);
    }

    /** What the system hands a job service when the job's window comes: the job's extras. */
    private static JobParameters parameters(JobInfo job) {
        PersistableBundle extras = job != null ? job.getExtras() : new PersistableBundle();
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Object[] args = new Object[widest.getParameterCount()];
        Class<?>[] types = widest.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            args[i] = types[i] == PersistableBundle.class ? extras : types[i] == int.class ? (Object) 0
                    : types[i] == boolean.class ? Boolean.FALSE : types[i] == long.class ? (Object) 0L : null;
        }
        try {
            widest.setAccessible(true);
            return (JobParameters) widest.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's threads, the server and posted work run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            settle(1);
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
