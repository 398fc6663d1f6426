/*
 * Drives the subscription purchase flow shared by purchase screens. With no stored access token it
 * shows the login screen; otherwise it either activates a free introductory trial through the REST
 * client, or asks the billing provider for past purchases, resends a matching one to the server
 * and starts a new purchase when there is none or the resend fails. Every server success goes
 * through processingActivePurchase, which stores the result through the subscription delegate and
 * then either asks the view about file synchronization or finishes. actionApplySync is the
 * follow-up to that file synchronization request.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider.GoogleSubscription;
import com.selrerel.selrerel.model.api.ApiTooManyRequestsException;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.model.entities.ActivePurchaseResponse;
import com.selrerel.selrerel.views.interfaces.IBasePurchaseView;
import com.ups.mvp.presenters.IPresenter;

import java.util.List;

import timber.log.Timber;

public abstract class ABasePurchasePresenter<VIEW extends IBasePurchaseView> extends IPresenter<VIEW> {

    /**
     * Shared with subclasses; preferences supplies the access token and user id used by every
     * server and sync call here.
     */
    protected IPreferences preferences;
    protected IRestClient restClient;
    protected ISubscriptionDelegate subscriptionDelegate;
    protected ISyncManager syncManager;

    private IOsUtil iOsUtil;
    private IBillingProvider billingProvider;
    private ILogentries logentries;

    public ABasePurchasePresenter(VIEW view, IPreferences preferences, IRestClient restClient, ISubscriptionDelegate subscriptionDelegate, ISyncManager syncManager, IOsUtil iOsUtil, IBillingProvider billingProvider, ILogentries logentries) {
        super(view);

        this.preferences = preferences;
        this.restClient = restClient;
        this.subscriptionDelegate = subscriptionDelegate;
        this.syncManager = syncManager;
        this.iOsUtil = iOsUtil;
        this.billingProvider = billingProvider;
        this.logentries = logentries;
    }

    /**
     * On a missing token the button stays disabled and no progress is shown, because only the
     * login screen is opened here.
     */
    public void onBuySub(final SubscriptionType subscriptionType) {
        view.disableSubscriptionButton();
        if (preferences.getToken() == null || preferences.getToken().getAccessToken() == null) {
            view.showLoginScreen();
        } else {
            view.showProgress();
            // The free trial is activated on the server only, with no billing-provider purchase.
            if (subscriptionType == SubscriptionType.FreeIntroductoryTrial) {
                buyFreeTrialSubscription();
            } else {
                buySubscription(subscriptionType, null);
            }
        }
    }

    /**
     * Same flow as the single-argument overload, but the given subscription is passed on to the
     * billing view call and is null in the other overload.
     */
    public void onBuySub(final SubscriptionType subscriptionType, GoogleSubscription unavailableSubscription) {
        view.disableSubscriptionButton();
        if (preferences.getToken() == null || preferences.getToken().getAccessToken() == null) {
            view.showLoginScreen();
        } else {
            view.showProgress();
            if (subscriptionType == SubscriptionType.FreeIntroductoryTrial) {
                buyFreeTrialSubscription();
            } else {
                buySubscription(subscriptionType, unavailableSubscription);
            }
        }
    }

    // resend a previously bought subscription of the same type if there is one, otherwise start a new purchase
    private void buySubscription(final SubscriptionType subscriptionType, final GoogleSubscription unavailableSubscription) {
        billingProvider.loadActiveAndHistorySubscriptions(new IBillingProvider.IHistoryAndActiveSubscriptionsCallback() {
            @Override
            public void onResult(List<GoogleSubscription> activeAndHistorySubscriptions, List<GoogleSubscription> historyAndHistoryAndActiveSubscriptions) {
                // Only the second list is searched; the first list passed to this callback is
                // ignored. The first entry whose type matches wins, so an empty list or no match
                // falls through to a new purchase.
                for (GoogleSubscription subscription : historyAndHistoryAndActiveSubscriptions) {
                    if (subscription.getTypeSubscription() == subscriptionType) {
                        resendActiveSubscription(subscription, subscriptionType, unavailableSubscription);
                        return;
                    }
                }
                buySubscriptionByType(subscriptionType, unavailableSubscription);
            }
        });
    }

    private void buySubscriptionByType(SubscriptionType subscriptionType, GoogleSubscription unavailableSubscription) {
        // The view launches the billing purchase; only onSubscribed reaches the server, while
        // error, cancel and expiry just restore the progress and button state, with error also
        // showing a billing message.
        view.buySubscription(new IBillingProvider.ISubscriptionCallback() {
            @Override
            public void onSubscribed(GoogleSubscription subscription) {
                logentries.log("buySubSku -> callback-> onSubscribed =" + subscription.getTypeSubscription());
                sendActiveSubscription(subscription);
            }

            @Override
            public void onError() {
                logentries.log("buySubSku -> callback-> onError");
                view.hideProgress();
                view.enableSubscriptionButton();
                view.showBillingError();
            }

            @Override
            public void onCancelled() {
                logentries.log("buySubSku -> callback-> onCancelled");
                view.hideProgress();
                view.enableSubscriptionButton();
            }

            @Override
            public void onExpired() {
                logentries.log("buySubSku -> callback-> onExpired");
                view.hideProgress();
                view.enableSubscriptionButton();
            }
        }, subscriptionType, unavailableSubscription);
    }

    private void buyFreeTrialSubscription() {
        // Relies on the token check in onBuySub, since getToken() is dereferenced without a null
        // check.
        restClient.activateIntroductoryTrial(preferences.getToken().getAccessToken(), new IRestClient.ICallback<List<ActivePurchaseResponse>>() {
            @Override
            public void onSuccess(List<ActivePurchaseResponse> response) {
                processingActivePurchase(response);
            }

            @Override
            public void onError(Throwable throwable) {
                view.enableSubscriptionButton();
                view.hideProgress();
                view.showRestoreError();
            }
        });
    }

    private void processingActivePurchase(List<ActivePurchaseResponse> response) {
        Timber.d("subscriptionDelegate.updateSubscriptionsAsync");
        // The delegate reports back asynchronously with the stored entities; progress and button
        // are restored before the result is judged.
        subscriptionDelegate.updateSubscriptionsAsync(response, preferences.getUserId(), (subscriptionEntities) -> {
            view.hideProgress();
            view.enableSubscriptionButton();
            if (subscriptionEntities == null || subscriptionEntities.isEmpty()) {
                view.showRestoreError();
            } else {
                boolean hasSubSyncing = false;

                // Stops at the first entity whose type needs file sync, e.g. a list of
                // [AppStoreMonthly] sets the flag and leads to requestFileSynchronization.
                for (SubscriptionEntity subscriptionEntity : subscriptionEntities) {
                    if (isValidFileSync(subscriptionEntity)) {
                        hasSubSyncing = true;
                        break;
                    }
                }

                if (hasSubSyncing) {
                    view.requestFileSynchronization();
                } else {
                    view.finishedApplySub();
                }
            }
        });
    }

    private boolean isValidFileSync(SubscriptionEntity subscriptionEntity) {
        SubscriptionType type = subscriptionEntity.getTypeSubscription();
        // True only for these five types; any other type, including FreeIntroductoryTrial, makes
        // no request for file sync.
        return type == SubscriptionType.GooglePlayExtendedAnnual ||
                type == SubscriptionType.GooglePlayExtendedMonthly ||
                type == SubscriptionType.AppStoreMonthly ||
                type == SubscriptionType.AppStoreAnnual ||
                type == SubscriptionType.GooglePlayMonthly;
    }

    private void sendActiveSubscription(GoogleSubscription subscription) {
        // Sends the purchase token and SKU from billing along with the user's access token, so the
        // server can register the purchase.
        restClient.sendActivePurchaseAsync(subscription.getToken(), preferences.getToken().getAccessToken(), subscription.getSku(), new IRestClient.ICallback<List<ActivePurchaseResponse>>() {
            @Override
            public void onSuccess(List<ActivePurchaseResponse> response) {
                processingActivePurchase(response);
            }

            @Override
            public void onError(Throwable throwable) {
                view.enableSubscriptionButton();
                view.hideProgress();
                // A too-many-requests failure ends silently after the UI is restored, with no
                // error dialog.
                if (throwable instanceof ApiTooManyRequestsException) {
                    return;
                }
                view.showErrorMessage(iOsUtil.getString(R.string.subscribe_billingErrorTitle), iOsUtil.getString(R.string.subscribe_applySubscriptionErrorMessage));
            }
        });
    }

    private void resendActiveSubscription(GoogleSubscription subscription, final SubscriptionType subscriptionType, final GoogleSubscription unavailableSubscription) {
        restClient.sendActivePurchaseAsync(subscription.getToken(),
                preferences.getToken().getAccessToken(),
                subscription.getSku(),
                new IRestClient.ICallback<List<ActivePurchaseResponse>>() {
                    @Override
                    public void onSuccess(List<ActivePurchaseResponse> response) {
                        processingActivePurchase(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed resend falls back to a fresh purchase of the same type, so the
                        // progress indicator stays shown and the button stays disabled until that
                        // purchase ends.
                        buySubscriptionByType(subscriptionType, unavailableSubscription);
                    }
                });
    }

    public void actionApplySync(boolean apply) {
        // Files without an owner get the current user id first; only after that succeeds are
        // documents uploaded or marked not-synced, and the view is told the subscription is
        // applied only in this success path.
        syncManager.assignOwnerToUnassignedFiles(preferences.getUserId(), new ISyncManager.IDocOperationCallback() {
            @Override
            public void onSuccess(long id) {
                if (apply) {
                    syncManager.uploadAllDocuments();
                } else {
                    syncManager.setStatusNotSyncForDocuments();
                }
                view.finishedApplySub();
            }
        });
    }

}
