/*
 * Reconciles a user's subscription state from three sources and writes the result into
 * preferences: Google Play purchases from the billing provider, the REST server, and the local
 * subscription table. updateTokenAndStatusSubscriptions starts the chain. When billing results
 * arrive, a worker thread runs checkActivePurchases, which syncs the token, fetches server
 * purchases and sends Google purchases missing from that set. The resulting set then goes through
 * checkSubscriptions, which rewrites every entitlement flag. UI callbacks are optional and are
 * posted to the main looper through the shared handler, while network and database calls run
 * synchronously on background threads. setBilling must be called before
 * updateTokenAndStatusSubscriptions.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IFirebaseJobDispatcher;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.ABaseSubscriptionModel;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.bluetooth.RemoteControlManager;
import com.selrerel.selrerel.model.db.dao.SubscriptionDao;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.entities.ActivePurchaseResponse;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.model.entities.errors.TokenError;
import com.selrerel.selrerel.views.interfaces.IFinishedUpdateSubCallback;
import com.selrerel.selrerel.views.interfaces.ISubscriptionPopupCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;

/**
 * The popup and finish callbacks are mutable fields set after construction; they are read on
 * worker threads but only invoked inside runnables posted to the main looper.
 */
public class SubscriptionDelegate implements ISubscriptionDelegate {

    private IPreferences preferences;
    private SubscriptionDao subscriptionDao;
    private IRestClient restClient;
    private IBillingProvider billingProvider;

    private IOsUtil osUtil;
    private Context context;
    /**
     * When this is null the flow runs without UI: no buy or error popups are posted,
     * finishUpdatedSub is used instead, and a failed token request can fall back to the local
     * table.
     */
    private ISubscriptionPopupCallback subscriptionPopupCallback;
    private IFinishedUpdateSubCallback finishUpdatedSubCallback;

    /**
     * Bound to the main looper in the constructor, so every UI callback runs on the main thread
     * whichever thread triggered it.
     */
    private Handler handler;
    private IFirebaseJobDispatcher firebaseJobDispatcher;


    public SubscriptionDelegate(IPreferences preferences, SubscriptionDao subscriptionDao, IRestClient restClient,
                                IOsUtil osUtil, IFirebaseJobDispatcher firebaseJobDispatcher, Context context) {
        this.preferences = preferences;
        this.subscriptionDao = subscriptionDao;
        this.restClient = restClient;
        this.osUtil = osUtil;
        this.firebaseJobDispatcher = firebaseJobDispatcher;
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.subscriptionPopupCallback = null;
        this.finishUpdatedSubCallback = null;
    }

    private void disconnectBluetooth() {
        // Ask the bluetooth remote control service to disconnect the remote
        if (context != null) {
            Intent intentStop = new Intent(context, BluetoothRemoteControlService.class);
            // The service reads this key/value pair to pick its action; the request is delivered
            // through startService rather than a binding.
            intentStop.putExtra("bluetooth_remote_control", "disconnected_remote_control");
            context.startService(intentStop);
        }
    }


    @Override
    public void setBilling(IBillingProvider billingProvider) {
        // updateTokenAndStatusSubscriptions dereferences this field without a null check, so it
        // must be set first.
        this.billingProvider = billingProvider;
    }

    @Override
    public void disconnectBilling() {
        if (billingProvider != null)
            billingProvider.disconnect();
    }

    @Override
    public void setFinishedUpdateCallback(IFinishedUpdateSubCallback finishUpdatedSubCallback) {
        this.finishUpdatedSubCallback = finishUpdatedSubCallback;
    }

    @Override
    public void setSubscriptionPopupCallback(ISubscriptionPopupCallback subscriptionPopupCallback) {
        this.subscriptionPopupCallback = subscriptionPopupCallback;
    }

    private void showPopupErrorMessage(String title, String message) {
        if (subscriptionPopupCallback != null) {
            // The null check runs on the calling thread, but the runnable reads the callback field
            // again when it executes on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("showPopupErrorMessage");
                    subscriptionPopupCallback.showPopupErrorMessage(title, message);
                }
            });
        }
    }

    private void showErrorMessage(String message) {
        if (subscriptionPopupCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("showErrorMessage");
                    subscriptionPopupCallback.showErrorMessage(message);
                }
            });
        }
    }

    private void finishUpdatedSub() {
        if (finishUpdatedSubCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("finishedCheckingSubscriptions");
                    finishUpdatedSubCallback.finishedCheckingSubscriptions();
                }
            });
        }
    }

    private void showPopupBuySubscriptions() {
        if (subscriptionPopupCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("showPopupBuySubscriptions");
                    subscriptionPopupCallback.showPopupBuySubscriptions();
                }
            });
        }
    }


    @Override
    public void updateTokenAndStatusSubscriptions(final String email, final String password) {
        // Only the active Google list is passed on; the history list is not used here. A new
        // thread is started because every REST call further down is synchronous.
        billingProvider.loadActiveAndHistorySubscriptions((googleAllSubscriptions, googleActiveSubscriptions) -> {
            Thread threadCheckActiveSubscription = new Thread(() -> checkActivePurchases(email, password, googleActiveSubscriptions));
            threadCheckActiveSubscription.start();
        });
    }

    /**
     * Takes a snapshot of the entitlement flags before activationFunctions clears and rebuilds
     * them, so the before and after states can be compared.
     */
    private void checkSubscriptions(HashSet<? extends ABaseSubscriptionModel> activePurchases) {
        // check active subscription in local
        boolean activatedAnySubs = preferences.isExtSubscription() || preferences.isProSubscription()
                || preferences.isFreeIntroductionTrial()
                || preferences.isAvailableExtLegacySub();
        Timber.d("activatedAnySubs =%s", activatedAnySubs);
        activationFunctions(activePurchases);
        // check after update active subscription that if we have any active subscription
        boolean noActiveSub = !preferences.isExtSubscription() && !preferences.isProSubscription()
                && !preferences.isFreeIntroductionTrial()
                && !preferences.isAvailableExtLegacySub();
        // The expiry popup flag is sticky: its old value is OR-ed in, so it never goes from true
        // to false here. Example: ext was true and the server returns an empty set, so
        // activatedAnySubs is true, noActiveSub is true and isExpiredSub becomes true.
        boolean isExpiredSub = preferences.isShowExpiredSubPopUp() || (activatedAnySubs && noActiveSub);
        Timber.d("isExpiredSub =%s", isExpiredSub);
        // update expired value
        preferences.setShowExpiredSubPopUp(isExpiredSub);
    }

    private void checkActivePurchases(final String email, final String password, final List<GoogleBillingProvider.GoogleSubscription> googleActiveSubscriptions) {
        loadActivePurchases(email, password, googleActiveSubscriptions, new ISubscriptionActivePurchasesCallback() {
            @Override
            public void activePurchases(HashSet<? extends ABaseSubscriptionModel> activePurchases) {
                checkSubscriptions(activePurchases);

                // A null or empty result with a UI present prompts a purchase. Otherwise only the
                // finish callback fires, and that includes an empty result with no UI.
                if ((activePurchases == null || activePurchases.isEmpty()) && subscriptionPopupCallback != null) {
                    showPopupBuySubscriptions();
                } else {
                    finishUpdatedSub();
                }
            }

            @Override
            public void onError(Throwable error, HashSet<? extends ABaseSubscriptionModel> activePurchases) {
                // if fail and only local subscription
                checkSubscriptions(activePurchases);

                // With a UI, the error is shown and the finish callback is not called; without a
                // UI, the flow ends with finishUpdatedSub only.
                if (subscriptionPopupCallback != null) {
                    if (error instanceof IOException) {
                        showPopupErrorMessage(osUtil.getString(R.string.app_name), osUtil.getString(R.string.message_error_networkConnection));
                    } else {
                        TokenError tokenError = null;
                        try {
                            // The server error body is expected as JSON in the exception message.
                            // A non-JSON message throws JsonSyntaxException, which is swallowed,
                            // and a null message makes Gson return null; both fall through to the
                            // generic popup.
                            tokenError = new Gson().fromJson(error.getMessage(), TokenError.class);
                        } catch (JsonSyntaxException ignored) {
                        }

                        if (tokenError != null && tokenError.getErrorDescription() != null && !tokenError.getErrorDescription().isEmpty()) {
                            showErrorMessage(tokenError.getErrorDescription());
                        } else {
                            showPopupErrorMessage(osUtil.getString(R.string.app_name), error.getMessage());
                        }
                    }
                } else {
                    finishUpdatedSub();
                }
            }
        });
    }


    /**
     * Rebuilds the flags from scratch: everything is reset first, so any type absent from
     * activePurchases ends up false. The set is sorted by the model's natural order, and the last
     * element is treated as the latest expiring one; it drives the stored expiry date, the active
     * type and the scheduled job.
     */
    private void activationFunctions(HashSet<? extends ABaseSubscriptionModel> activePurchases) {
        if (activePurchases == null || activePurchases.isEmpty()) {
            // reset all active subscription
            firebaseJobDispatcher.cancel();
            preferences.resetAllSubscription();

        } else {
            // clear values
            preferences.resetAllSubscription();

            List<ABaseSubscriptionModel> subList = new ArrayList<>(activePurchases);
            Collections.sort(subList);
            // update active purchase data
            ABaseSubscriptionModel latestExpiredSub = subList.get(subList.size() - 1);
            preferences.setDateExpiredSub(latestExpiredSub.getTimeExpired());
            preferences.setTypeActiveSubscription(latestExpiredSub.getTypeSubscription());
            // updateLocalSubscriptions stores 0 when the server sends no expiry date, so 0 means
            // no end time: the job is cancelled instead of scheduled. Any positive time schedules
            // the job at that moment.
            if (latestExpiredSub.getTimeExpired() > 0)
                firebaseJobDispatcher.startSubJobInTime(latestExpiredSub.getTimeExpired());
            else
                firebaseJobDispatcher.cancel();
            // activate active subscriptions
            for (ABaseSubscriptionModel sub : subList) {
                // Each purchase sets only its own flag, so several entitlements can be active at
                // once. Trial flags are set only for SubscriptionEntity rows, because only that
                // type is cast to read getTrial.
                switch (sub.getTypeSubscription()) {
                    case AppStoreAnnual:
                    case GooglePlayExtendedAnnual:
                    case GooglePlayExtendedMonthly:
                    case AppStoreMonthly:
                        if (sub instanceof SubscriptionEntity) {
                            final SubscriptionEntity subscriptionEntity = (SubscriptionEntity) sub;
                            preferences.setExtendedTrialSubscription(subscriptionEntity.getTrial());
                        }
                        preferences.setExtSubscription(true);
                        break;
                    case GooglePlayMonthly:
                        preferences.setExtLegacySubscription(true);
                        break;
                    case GooglePlayProMonthly:
                    case GooglePlayProAnnual:
                        if (sub instanceof SubscriptionEntity) {
                            final SubscriptionEntity subscriptionEntity = (SubscriptionEntity) sub;
                            preferences.setProTrialSubscription(subscriptionEntity.getTrial());
                        }
                        preferences.setProSubscription(true);
                        break;
                    case GoogleLifetimePremium:
                        preferences.setProLegacySubscription(true);
                        break;
                    case FreeIntroductoryTrial:
                        preferences.setFreeIntroductionTrial(true);
                        break;
                    case AppStoreOneAndDone:
                        preferences.setRemoteSubscription(true);
                        break;
                    default:
                        break;
                }
            }
        }

        // This runs on both branches. If file sync is off after the update, a connected Bluetooth
        // remote is told to disconnect.
        if (!preferences.isFileSync()) {
            if (RemoteControlManager.getInstance().isConnected())
                disconnectBluetooth();
        }
    }

    private void loadActivePurchases(final String email, final String password, final List<GoogleBillingProvider.GoogleSubscription> googleActiveSubscriptions,
                                     final ISubscriptionActivePurchasesCallback callback) {
        // A blocking token request. On success, the credentials and token are stored before any
        // subscription lookup, because checkAndResendSubscriptionToken later reads the access
        // token from preferences.
        restClient.tokenSync(email, password, new IRestClient.ICallback<Token>() {
            @Override
            public void onSuccess(Token token) {
                preferences.setPassword(password);
                preferences.setEmail(email);
                preferences.setToken(token);
                // reset Zendesk identity
                Zendesk.INSTANCE.setIdentity(new AnonymousIdentity());
                // check if pro subscription migration is needed
                preferences.shouldActivationMigrationProSub();
                // check if any active subscription
                if (!token.isValidSubscription()) {
                    // The server reports no valid subscription, so the user's local rows are
                    // deleted. Active Google purchases are still sent against an empty set, so
                    // each of them is sent to the server.
                    subscriptionDao.removeByUserId(token.getUserID());

                    if (!googleActiveSubscriptions.isEmpty()) {
                        checkAndResendSubscriptionToken(new HashSet<ABaseSubscriptionModel>(), googleActiveSubscriptions, callback);
                    } else {
                        callback.activePurchases(null);
                    }
                } else {
                    // Update active subscription
                    updateSubscriptions(token.getAccessToken(), googleActiveSubscriptions, callback);
                }
            }

            @Override
            public void onError(Throwable error) {
                // if fail and only local subscription give from DB
                if (subscriptionPopupCallback == null && preferences.isUserLogin()) {
                    List<SubscriptionEntity> validSubscriptions = subscriptionDao.loadValidSubscriptions(preferences.getUserId());
                    callback.onError(error, new HashSet<ABaseSubscriptionModel>(validSubscriptions));
                } else {
                    callback.onError(error, new HashSet<ABaseSubscriptionModel>());
                }
            }
        });
    }

    /**
     * On success, the server list replaces the local rows and becomes the set checked against
     * Google. On failure, the user's valid local rows stand in for the server list.
     */
    private void updateSubscriptions(String token, List<GoogleBillingProvider.GoogleSubscription> googleActiveSubscriptions, ISubscriptionActivePurchasesCallback callback) {
        restClient.getActivePurchasesSync(token, new IRestClient.ICallback<List<ActivePurchaseResponse>>() {
            @Override
            public void onSuccess(List<ActivePurchaseResponse> activePurchases) {
                // update local subscription
                String userId = preferences.getUserId();
                updateLocalSubscriptions(activePurchases, userId);
                // check if the current google subscription send to server
                checkAndResendSubscriptionToken(new HashSet<ABaseSubscriptionModel>(activePurchases),
                        googleActiveSubscriptions, callback);
            }

            @Override
            public void onError(Throwable error) {
                // if fail and only local subscription give from DB
                List<SubscriptionEntity> activePurchasesLocal = subscriptionDao.loadValidSubscriptions(preferences.getUserId());
                checkAndResendSubscriptionToken(new HashSet<ABaseSubscriptionModel>(activePurchasesLocal), googleActiveSubscriptions, callback);
            }
        });
    }

    private void checkAndResendSubscriptionToken(HashSet<? extends ABaseSubscriptionModel> activePurchases,
                                                 List<GoogleBillingProvider.GoogleSubscription> googleActiveSubscriptions,
                                                 ISubscriptionActivePurchasesCallback callback) {
        // Membership is decided by the set's equals/hashCode against each Google subscription.
        // Each missing purchase triggers its own synchronous send. A successful send replaces the
        // local rows with the server's reply and reports that reply through the callback; errors
        // are ignored.
        if (!googleActiveSubscriptions.isEmpty()) {
            for (GoogleBillingProvider.GoogleSubscription sub : googleActiveSubscriptions) {
                // send google subscriptions that are missing from the active purchases
                if (!activePurchases.contains(sub)) {
                    restClient.sendActivePurchaseSync(sub.getToken(), preferences.getToken().getAccessToken(), sub.getSku(), new IRestClient.ICallback<List<ActivePurchaseResponse>>() {
                        @Override
                        public void onSuccess(List<ActivePurchaseResponse> activePurchases) {
                            String userId = preferences.getUserId();
                            updateLocalSubscriptions(activePurchases, userId);
                            HashSet<ActivePurchaseResponse> activePurchasesSet = new HashSet<>(activePurchases);
                            callback.activePurchases(activePurchasesSet);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // do not need to do anything
                        }
                    });
                }
            }
        }
        // This final report runs after any sends and carries the set that was passed in, not the
        // server replies.
        callback.activePurchases(activePurchases);
    }

    @Override
    public void updateSubscriptionsAsync(final List<ActivePurchaseResponse> activePurchases, final String userId, final ISubscriptionLocalUpdate activeSubUpdate) {
        // Work runs only when activeSubUpdate is non-null. The database and preference updates
        // happen off the main thread, and the resulting rows are delivered on the main thread.
        Thread updateSubscriptions = new Thread(() -> {
            if (activeSubUpdate != null) {
                List<SubscriptionEntity> subscriptions = updateSubscriptions(activePurchases, userId);
                handler.post(() -> activeSubUpdate.updatedSubscription(subscriptions));
            }
        });
        updateSubscriptions.start();
    }

    @Override
    public List<SubscriptionEntity> updateSubscriptions(final List<ActivePurchaseResponse> activePurchases, final String userId) {
        List<SubscriptionEntity> subscriptions = updateLocalSubscriptions(activePurchases, userId);
        checkSubscriptions(new HashSet<ABaseSubscriptionModel>(activePurchases));
        return subscriptions;
    }

    /**
     * All rows for userId are deleted first, so a null or empty list leaves the user with no local
     * subscriptions and skips replaceSubscriptions. With a non-empty list, userId must parse as a
     * long, or Long.valueOf throws NumberFormatException.
     */
    public List<SubscriptionEntity> updateLocalSubscriptions(final List<ActivePurchaseResponse> activePurchases, final String userId) {
        // reset DB data
        subscriptionDao.removeByUserId(userId);
        // update active subscription in local DB
        List<SubscriptionEntity> subscriptions = new ArrayList<>();
        if (activePurchases != null && !activePurchases.isEmpty()) {
            for (ActivePurchaseResponse response : activePurchases) {
                SubscriptionEntity subscriptionEntity = new SubscriptionEntity();
                subscriptionEntity.setUserId(Long.valueOf(userId));
                subscriptionEntity.setProductAlias(response.getProductAlias());
                subscriptionEntity.setProductId(response.getProductId());
                subscriptionEntity.setTrial(response.isTrial());
                // A missing expiry date is stored as 0, which activationFunctions treats as having
                // no end time.
                if (response.getExpiredAtUtc() != null) {
                    subscriptionEntity.setExpiredDate(response.getTimeExpired());
                } else {
                    subscriptionEntity.setExpiredDate(0L);
                }
                subscriptionEntity.setTrial(response.isTrial());
                subscriptions.add(subscriptionEntity);
            }
            subscriptionDao.replaceSubscriptions(subscriptions);
        }
        return subscriptions;
    }

    /**
     * Receives the rows written by updateSubscriptionsAsync, on the main thread.
     */
    public interface ISubscriptionLocalUpdate {
        void updatedSubscription(List<SubscriptionEntity> localSubscriptions);
    }

    /**
     * activePurchases may receive null or an empty set when nothing is active. onError carries the
     * fallback set that was chosen, so the flags can still be recomputed after a failure.
     */
    public interface ISubscriptionActivePurchasesCallback {
        void activePurchases(HashSet<? extends ABaseSubscriptionModel> activeSubscriptions);

        void onError(Throwable error, HashSet<? extends ABaseSubscriptionModel> activeSubscriptions);
    }

}
