/*
 * Works out which purchase offers the subscription screen shows, and whether the user's Google
 * Play subscriptions are tied to this account. init checks login and may refresh the trial-used
 * flag from the server before loading Google Play history and active subscriptions. For a
 * logged-in user it then fetches server purchases, syncs them locally through the subscription
 * delegate, and checks that each active Google subscription appears among the bought ones. The
 * first one that is missing triggers a background lookup: it either opens the other-account screen
 * or tries to attach the subscription to this user. Most paths end in openBuySubscription, which
 * builds the offer flags from preferences and requestedFeature.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.di.providers.impl.GoogleBillingProvider;
import com.selrerel.selrerel.di.providers.impl.SubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.entities.ActivePurchaseResponse;
import com.selrerel.selrerel.model.entities.EmailPurchase;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.entities.UserInfo;
import com.selrerel.selrerel.views.interfaces.IMainSubscriptionView;
import com.ups.mvp.presenters.IPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class MainSubscriptionPresenter extends IPresenter<IMainSubscriptionView> {

    private IBillingProvider billingProvider;
    private IRestClient restClient;
    private IPreferences preferences;
    /**
     * When true, a logged-out user gets the login popup instead of the purchase screen.
     */
    private boolean isCallFromPresentation;
    /**
     * Compared against Feature.NONE in openBuySubscription; any other value narrows the offers to
     * the feature sets that contain it.
     */
    private Feature requestedFeature;
    private ISubscriptionDelegate subscriptionDelegate;
    private IOsUtil osUtil;
    private ILogentries logentries;

    public MainSubscriptionPresenter(IMainSubscriptionView view,
                                     IBillingProvider billingProvider,
                                     IRestClient restClient,
                                     IPreferences preferences,
                                     boolean isCallFromPresentation,
                                     Feature requestedFeature,
                                     ISubscriptionDelegate subscriptionDelegate,
                                     IOsUtil osUtil,
                                     ILogentries logentries){
        super(view);
        this.billingProvider = billingProvider;
        this.restClient = restClient;
        this.preferences = preferences;
        this.isCallFromPresentation = isCallFromPresentation;
        this.requestedFeature = requestedFeature;
        this.subscriptionDelegate = subscriptionDelegate;
        this.osUtil = osUtil;
        this.logentries = logentries;
    }

    @Override
    public void init() {
        Timber.d("init");
        // The early exit needs both conditions, so a logged-out user who did not come from the
        // presentation still reaches the purchase screen, with an empty bought list.
        if(!preferences.isUserLogin() && isCallFromPresentation){
            view.showPopupUserShouldLogin();
            return;
        }
        view.showProgress();
        // The server is asked about the trial only while the stored flag says it is unused and a
        // token exists. A failed request is ignored, and loading goes on with the stored flag.
        if(!preferences.isUsedFreeIntroductionTrial()) {
            if(preferences.isUserLogin()) {
                restClient.loadUserInfo(preferences.getToken().getAccessToken(), new IRestClient.ICallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo object) {
                        // Saved before loading billing so that openBuySubscription reads the
                        // updated trial flag.
                        preferences.setUsedFreeIntroductionTrial(object.isTrialUsed());
                        loadInfoFromGoogleBilling();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadInfoFromGoogleBilling();
                    }
                });
            }else{
                loadInfoFromGoogleBilling();
            }
        }else{
            loadInfoFromGoogleBilling();
        }
    }

    private void loadInfoFromGoogleBilling(){
        billingProvider.loadActiveAndHistorySubscriptions(new IBillingProvider.IHistoryAndActiveSubscriptionsCallback() {
            @Override
            public void onResult(List<GoogleBillingProvider.GoogleSubscription> historySubscriptions, List<GoogleBillingProvider.GoogleSubscription> activeSubscriptions) {
                // Logged-out users skip the server entirely: the active Google subscriptions are
                // dropped and the bought list is empty.
                if(preferences.isUserLogin()) {
                    loadActiveSubscriptions(historySubscriptions, activeSubscriptions);
                }else{
                    Timber.d("openBuySubscription");
                    openBuySubscription(historySubscriptions, new ArrayList<>());
                }
            }
        });
    }

    private void loadActiveSubscriptions(List<GoogleBillingProvider.GoogleSubscription> historySubscription, List<GoogleBillingProvider.GoogleSubscription> activeSubscription){
        // Reads the access token from preferences; this is only reached when preferences report a
        // logged-in user.
        restClient.getActivePurchasesAsync(preferences.getToken().getAccessToken(),
                new IRestClient.ICallback<List<ActivePurchaseResponse>>() {
                    @Override
                    public void onSuccess(List<ActivePurchaseResponse> object) {
                        Timber.d("subscriptionDelegate.updateSubscriptionsAsync");
                        subscriptionDelegate.updateSubscriptionsAsync(object, preferences.getUserId(), new SubscriptionDelegate.ISubscriptionLocalUpdate() {
                            @Override
                            public void updatedSubscription(List<SubscriptionEntity> boughtSubscription) {
                                //check if all subscriptions from google is attached to this account
                                for(GoogleBillingProvider.GoogleSubscription googleSub : activeSubscription){
                                    if(!boughtSubscription.contains(googleSub)){
                                        checkAttachSubscriptionToAnotherAccount(googleSub, activeSubscription, historySubscription, boughtSubscription);
                                        return;
                                    }
                                }
                                // Reached when every active Google subscription was found,
                                // including when the active list is empty.
                                openBuySubscription(historySubscription, boughtSubscription);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a failed purchases request no purchase screen opens; the user sees
                        // only the network error.
                        view.hideProgress();
                        view.showErrorMessage(osUtil.getString(R.string.app_name),
                                osUtil.getString(R.string.message_error_networkConnection));
                    }
                });

    }

    private void checkAttachSubscriptionToAnotherAccount(GoogleBillingProvider.GoogleSubscription unAttachSubs,
                                                         List<GoogleBillingProvider.GoogleSubscription> activeSubscriptions,
                                                         List<GoogleBillingProvider.GoogleSubscription> historySubscription,
                                                         List<SubscriptionEntity> boughtSubscription){
        // getEmailPurchase and sendActivePurchase return a Response directly, so they run off the
        // caller's thread here. The view methods below are called from this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response<List<EmailPurchase>> response = restClient.getEmailPurchase(unAttachSubs.getToken());
                // Any email purchase records for the subscription token mean another account
                // already owns it.
                if(isAttachSubscriptionToAnotherAccount(response)){
                    String email = getEmailWhichAttachToAnotherAccount(response);
                    view.hideProgress();
                    view.openSubsBoughtOtherAccount(email);
                }else{
                    // Otherwise the token and SKU are sent to attach the subscription to the
                    // current user.
                    Response<List<ActivePurchaseResponse>> tryAttach = restClient.sendActivePurchase(unAttachSubs.getToken(),
                            preferences.getToken().getAccessToken(),
                            unAttachSubs.getSku());
                    if(tryAttach != null && tryAttach.isSuccessful() && tryAttach.body() != null){
                        // The shared bought list is replaced in place with the entities the
                        // delegate builds from the server's reply.
                        boughtSubscription.clear();
                        boughtSubscription.addAll(subscriptionDelegate.updateSubscriptions(tryAttach.body(), preferences.getUserId()));
                        openBuySubscription(historySubscription, boughtSubscription);
                    }else{
                        // When the attach fails, the unattached subscription is passed to the
                        // screen alongside the unchanged bought list.
                        openBuySubscription(historySubscription, boughtSubscription, unAttachSubs);
                    }
                }
            }
        }).start();
    }

    private boolean isAttachSubscriptionToAnotherAccount(Response<List<EmailPurchase>> info){
        // A null response, an HTTP error, or a null or empty body all count as "not attached
        // elsewhere", which leads to the attach attempt.
        if(info == null || !info.isSuccessful() || info.body() == null || info.body().isEmpty()){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Returns the first non-null, non-empty email in the body, or "" when there is none.
     */
    private String getEmailWhichAttachToAnotherAccount(Response<List<EmailPurchase>> info){
        if(info != null && info.body() != null){
            for(EmailPurchase emailPurchase : info.body()){
                if(emailPurchase != null && emailPurchase.getEmail() != null && !emailPurchase.getEmail().isEmpty()){
                    return emailPurchase.getEmail();
                }
            }
        }
        return "";
    }

    private void openBuySubscription(List<GoogleBillingProvider.GoogleSubscription> historySubscriptions, List<SubscriptionEntity> boughtSubscriptions){
        openBuySubscription(historySubscriptions, boughtSubscriptions, null);
    }

    private void openBuySubscription(List<GoogleBillingProvider.GoogleSubscription> historySubscriptions, List<SubscriptionEntity> boughtSubscriptions, GoogleBillingProvider.GoogleSubscription unAttachedSubscription){
        // The upgrade offer applies only to a legacy extended subscription that has not been
        // activated yet.
        boolean showUpgradeToExt = !preferences.isActivatedExtendedLegacySub() &&
                preferences.isExtLegacySubscription();
        boolean showPurchasePro = !preferences.isProSubscription();

        boolean noExtSubs = !preferences.isExtSubscription() &&
                                   !preferences.isExtLegacySubscription();

        // The trial needs an unused trial, no pro subscription, and neither kind of extended
        // subscription.
        boolean showFreeTrial = !preferences.isUsedFreeIntroductionTrial() &&
                                showPurchasePro &&
                                noExtSubs;
        boolean showPurchaseExt;

        // With a specific feature, each offer is also limited by feature set. Example: a feature
        // only in EXTENDED_FEATURES, for a user with no extended subscriptions, gives
        // showPurchaseExt true and showPurchasePro false.
        if(requestedFeature!= Feature.NONE){
            showUpgradeToExt = showUpgradeToExt & Feature.EXTENDED_FEATURES.contains(requestedFeature);
            showPurchasePro = showPurchasePro & Feature.PRO_FEATURES.contains(requestedFeature);
            // Unlike the pro offer, this does not depend on the user's pro status, only on the
            // feature and the absence of extended subscriptions.
            showPurchaseExt = Feature.EXTENDED_FEATURES.contains(requestedFeature) & noExtSubs;
            showFreeTrial = Feature.FREE_TRIAL_FEATURES.contains(requestedFeature) & showFreeTrial;
        }else{
            // With no feature requested, both purchase offers are always shown. The trial
            // additionally requires no legacy pro subscription.
            showUpgradeToExt = !preferences.isActivatedExtendedLegacySub() &&
                    preferences.isExtLegacySubscription();
            showFreeTrial = !preferences.isUsedFreeIntroductionTrial() &&
                    !preferences.isExtSubscription() &&
                    !preferences.isExtLegacySubscription() &&
                    !preferences.isProLegacySubscription() &&
                    !preferences.isProSubscription();
            showPurchasePro = true;
            showPurchaseExt = true;
        }

        // This may run on the background thread started in
        // checkAttachSubscriptionToAnotherAccount.
        view.hideProgress();
        view.openBuySubscriptionsScreen(showPurchasePro,
                showPurchaseExt,
                showUpgradeToExt,
                showFreeTrial,
                historySubscriptions,
                boughtSubscriptions,
                unAttachedSubscription);
    }

}
