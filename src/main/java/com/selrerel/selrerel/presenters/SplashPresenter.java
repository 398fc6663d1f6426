/*
 * Runs the splash screen: a one-second timer calls startCheckSubscriptions, which shows the login
 * screen for a logged-out user, or else asks the subscription delegate to refresh the token and
 * subscription status with the stored email and password. When the delegate finishes, its callback
 * opens the main screen. init and resumed start the timer and paused cancels it. The timer field
 * and isStarted are guarded by the presenter's monitor.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.views.interfaces.IFinishedUpdateSubCallback;
import com.selrerel.selrerel.views.interfaces.ISplashView;
import com.ups.mvp.presenters.IPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class SplashPresenter extends IPresenter<ISplashView> {
    private Timer timer;
    private IPreferences preferences;
    private ISubscriptionDelegate delegate;
    public static final long SPLASH_DURATION = 1000;
    private boolean isStarted = false;

    public SplashPresenter(ISplashView view, IBillingProvider billingProvider, IPreferences preferences, ISubscriptionDelegate delegate) {
        super(view);
        this.preferences = preferences;
        this.delegate = delegate;
        delegate.setBilling(billingProvider);
    }

    @Override
    public void init() {
        delegate.setFinishedUpdateCallback(new IFinishedUpdateSubCallback() {
            @Override
            public void finishedCheckingSubscriptions() {
                view.startMainScreen(preferences.shouldRequestRegistration());
            }
        });

        startSplashTimer();
    }

    /**
     * Cancelling any pending timer first means only the newest one can fire. For example, a resume
     * right after init leaves one pending check, not two.
     */
    private synchronized void startSplashTimer() {
        if (timer != null) {
            timer.cancel();
        }
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startCheckSubscriptions();
                synchronized (SplashPresenter.this) {
                    // Clear the field only if it still holds this task's timer. A restart during
                    // run may have installed a new timer that paused must still be able to cancel.
                    if (timer == current) {
                        timer = null;
                    }
                }
            }
        }, SPLASH_DURATION);
    }

    @Override
    public synchronized void paused() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isStarted = false;
    }

    private synchronized void startCheckSubscriptions() {
        // A started update sets isStarted, so later timer firings skip it until paused resets the
        // flag. The logged-out path leaves it false.
        if (!isStarted) {
            if (preferences.isUserLogin()) {
                isStarted = true;
                delegate.updateTokenAndStatusSubscriptions(preferences.getEmail(), preferences.getPassword());
            } else {
                view.showLoginScreen();
            }
        }
    }

    @Override
    public void resumed() {
        startSplashTimer();
    }

    @Override
    public void stopped() {
        super.stopped();
        delegate.disconnectBilling();
    }
}
