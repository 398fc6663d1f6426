/*
 * Wraps the Play Billing client to list, buy and restore the app's five subscription SKUs. Each
 * public entry point checks isConnected and, when the client is not ready, calls connect first and
 * runs the same work from the connection callback. A purchase runs buySubscription, then buySub,
 * which reads history and owned purchases to pick the subscription to replace, then
 * launchSubscribeFlow, which fetches SKU details and opens the billing screen. The outcome arrives
 * later in onPurchasesUpdated. That method reads the callback that launchSubscribeFlow stored in a
 * static field and clears it after one report.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.crashlytics.android.core.CrashlyticsCore;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.model.entities.AActivePurchaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class GoogleBillingProvider implements IBillingProvider, PurchasesUpdatedListener {
    /**
     * Play product ids. loadHistory lists all five, and onPurchasesUpdated matches them ignoring
     * case.
     */
    final public static String SUBSCRIPTION_OLD_MONTHLY_SKU = "extended_version_functionality";
    final public static String SUBSCRIPTION_EXT_MONTHLY_SKU = "premium_subscription";
    final public static String SUBSCRIPTION_EXT_ANNUAL_SKU = "annual_subscription";

    final public static String SUBSCRIPTION_PRO_MONTHLY_SKU = "pro_monthly_subscription";
    final public static String SUBSCRIPTION_PRO_ANNUAL_SKU = "pro_annual_subscription";

    private Context context;
    /**
     * Static, so it is shared by every instance. It carries the pending purchase's callback from
     * launchSubscribeFlow to onPurchasesUpdated, and a second flow started before the first
     * reports overwrites it.
     */
    private static ISubscriptionCallback subscriptionCallback;
    /**
     * Bound to the main looper, so connect builds and starts the client on the main thread
     * whatever thread calls it.
     */
    private final Handler handler;

    private ILogentries logentries;
    /**
     * Null until the first connect runs, and replaced by a new client on each later connect.
     */
    private BillingClient billingClient;

    public GoogleBillingProvider(Context context, ILogentries logentries) {
        this.context = context;
        this.logentries = logentries;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadActiveAndHistorySubscriptions(IHistoryAndActiveSubscriptionsCallback callback) {
        if (isConnected()) {
            loadActiveAndHistorySub(callback);
        } else {
            connect(new IConnectionCallback() {
                @Override
                public void onConnected() {
                    loadActiveAndHistorySub(callback);
                }

                @Override
                public void onError() {
                    callback.onResult(new ArrayList<>(0), new ArrayList<>(0));
                }
            });
        }
    }

    @Override
    public void loadHistorySubscriptions(ISubscriptionsHistoryCallback callback) {
        if (isConnected()) {
            loadHistorySub(callback);
        } else {
            connect(new IConnectionCallback() {
                @Override
                public void onConnected() {
                    loadHistorySub(callback);
                }

                @Override
                public void onError() {
                    callback.onResult(new ArrayList<>());
                }
            });
        }
    }

    /**
     * Asks Play for the subscription purchase history. The result is delivered to the given
     * listener, usually later and asynchronously.
     */
    private void loadHistory(PurchaseHistoryResponseListener purchaseHistoryResponseListener) {
        List<String> skuList = new ArrayList<>();
        skuList.add(SUBSCRIPTION_OLD_MONTHLY_SKU);
        skuList.add(SUBSCRIPTION_EXT_MONTHLY_SKU);
        skuList.add(SUBSCRIPTION_EXT_ANNUAL_SKU);
        skuList.add(SUBSCRIPTION_PRO_ANNUAL_SKU);
        skuList.add(SUBSCRIPTION_PRO_MONTHLY_SKU);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        try {
            // Any exception from the client is logged to Crashlytics and turned into an ERROR
            // response with a null list, so the listener still runs.
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, purchaseHistoryResponseListener);
        } catch (Exception e) {
            CrashlyticsCore.getInstance().log("loadHistory() -> queryPurchaseHistoryAsync");
            CrashlyticsCore.getInstance().logException(e);
            purchaseHistoryResponseListener.onPurchaseHistoryResponse(BillingClient.BillingResponse.ERROR, null);
        }
    }

    /**
     * Builds both lists. Each purchase becomes a GoogleSubscription holding its token and the
     * SubscriptionType looked up from its SKU. A non-OK code or a null list leaves that list empty
     * instead of failing.
     */
    private void loadActiveAndHistorySub(IHistoryAndActiveSubscriptionsCallback callback) {
        loadHistory(new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                List<GoogleSubscription> history = new ArrayList<>();
                if (responseCode == BillingClient.BillingResponse.OK && purchasesList != null) {
                    for (Purchase purchase : purchasesList) {
                        history.add(new GoogleSubscription(purchase.getPurchaseToken(),
                                SubscriptionType.getSubscriptionBySku(purchase.getSku())));
                    }
                }

                // queryPurchases is synchronous. Running it inside the history callback means both
                // lists are ready when callback fires, and the callback fires once.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                List<GoogleSubscription> active = new ArrayList<>();
                if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK && purchasesResult.getPurchasesList() != null) {
                    for (Purchase purchase : purchasesResult.getPurchasesList()) {
                        active.add(new GoogleSubscription(purchase.getPurchaseToken(),
                                SubscriptionType.getSubscriptionBySku(purchase.getSku())));
                    }
                }
                callback.onResult(history, active);
            }
        });
    }

    /**
     * Returns history only. A non-OK response code still calls back with an empty list.
     */
    private void loadHistorySub(ISubscriptionsHistoryCallback callback) {
        loadHistory(new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                List<GoogleSubscription> history = new ArrayList<>();
                if (responseCode == BillingClient.BillingResponse.OK) {
                    if (purchasesList != null) {
                        for (Purchase purchase : purchasesList) {
                            history.add(new GoogleSubscription(purchase.getPurchaseToken(),
                                    SubscriptionType.getSubscriptionBySku(purchase.getSku())));
                        }
                    }

                    callback.onResult(history);
                } else {
                    callback.onResult(history);
                }
            }
        });
    }

    @Override
    public void checkSubscriptionTrial(final String sku, ICheckTrialCallback callback) {
        if (isConnected()) {
            loadActiveAndHistorySub(new IHistoryAndActiveSubscriptionsCallback() {
                @Override
                public void onResult(List<GoogleSubscription> history, List<GoogleSubscription> activeSubscriptionToken) {
                    for (GoogleSubscription purchase : history) {
                        // The break stops the loop at the first match, so callback.onResult runs
                        // at most once per check.
                        if (purchase.getSku().equals(sku)) {
                            callback.onResult(true);
                            break;
                        }
                    }
                }
            });
        } else {
            connect(new IConnectionCallback() {
                @Override
                public void onConnected() {
                    loadActiveAndHistorySub(new IHistoryAndActiveSubscriptionsCallback() {
                        @Override
                        public void onResult(List<GoogleSubscription> history, List<GoogleSubscription> activeSubscriptionToken) {
                            for (GoogleSubscription purchase : history) {
                                if (purchase.getSku().equals(sku)) {
                                    callback.onResult(true);
                                    break;
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    // A connection failure counts as "trial already used" (true).
                    callback.onResult(true);
                }
            });
        }
    }

    @Override
    public void connect(IConnectionCallback connectionCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // context is cleared by disconnect, so after disconnect every connect on this
                // instance ends in onError.
                if (context == null) {
                    Timber.i("Acrivity is null");
                    connectionCallback.onError();
                } else {
                    // A new client is built on each call, replacing the previous one without
                    // ending it here.
                    billingClient = BillingClient.newBuilder(context)
                            .setListener(GoogleBillingProvider.this)
                            .build();
                    try {
                        billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(int responseCode) {
                                if (responseCode == BillingClient.BillingResponse.OK) {
                                    connectionCallback.onConnected();
                                } else {
                                    Timber.i("Billing setup error. Error code: " + responseCode);
                                    connectionCallback.onError();
                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                                // Only logged. Nothing reconnects here; the next public call's
                                // isConnected check triggers connect again.
                                Timber.i("Billing Service Disconnected");
                            }
                        });
                    } catch (Exception e) {
                        CrashlyticsCore.getInstance().log("BillingClient->startConnection");
                        CrashlyticsCore.getInstance().logException(e);
                        connectionCallback.onError();
                    }
                }
            }
        });
    }

    @Override
    public void disconnect() {
        try {
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            context = null;
        }
    }

    @Override
    public boolean isConnected() {
        // False both before the first connect and while the client is not ready.
        return billingClient != null && billingClient.isReady();
    }

    @Override
    public void buySubscription(SubscriptionType buySub, ISubscriptionCallback subscriptionCallback, Activity activity) {
        if (isConnected()) {
            buySub(buySub, null, subscriptionCallback, activity);
        } else {
            connect(new IConnectionCallback() {
                @Override
                public void onConnected() {
                    buySub(buySub, null, subscriptionCallback, activity);
                }

                @Override
                public void onError() {
                    subscriptionCallback.onError();
                }
            });
        }
    }

    @Override
    public void buySubscription(SubscriptionType buySub, GoogleSubscription unavailableSubscription, ISubscriptionCallback subscriptionCallback, Activity activity) {
        if (isConnected()) {
            buySub(buySub, unavailableSubscription, subscriptionCallback, activity);
        } else {
            connect(new IConnectionCallback() {
                @Override
                public void onConnected() {
                    buySub(buySub, unavailableSubscription, subscriptionCallback, activity);
                }

                @Override
                public void onError() {
                    subscriptionCallback.onError();
                }
            });
        }
    }

    /**
     * Reads owned subscriptions and picks at most one to replace, then continues to the purchase
     * flow. The owned list is sorted in place by getLevel ascending, and only the first element is
     * considered.
     */
    private void buySub(SubscriptionType buySub, GoogleSubscription unavailableSubscription, ISubscriptionCallback subscriptionCallback, Activity activity) {
        loadActiveAndHistorySub(new IHistoryAndActiveSubscriptionsCallback() {
            @Override
            public void onResult(List<GoogleSubscription> history, List<GoogleSubscription> activeSubscriptionToken) {
                SubscriptionType activeSub = null;
                if (activeSubscriptionToken != null && !activeSubscriptionToken.isEmpty()) {
                    Collections.sort(activeSubscriptionToken, new Comparator<GoogleSubscription>() {
                        @Override
                        public int compare(GoogleSubscription o1, GoogleSubscription o2) {
                            // Compares getLevel values with compareTo. A purchase whose type
                            // lookup returned null would make this comparison throw.
                            return o1.getTypeSubscription().getLevel().compareTo(o2.getTypeSubscription().getLevel());
                        }
                    });
                    GoogleSubscription googleSubscription = activeSubscriptionToken.get(0);
                    // activeSub stays null only when the first owned subscription equals
                    // unavailableSubscription in both type and token. Example: unavailable
                    // (ProMonthly, "t1") and first owned (ProMonthly, "t1") give a plain purchase.
                    // First owned (ProMonthly, "t2") gives a purchase that replaces ProMonthly.
                    if (unavailableSubscription == null
                            || unavailableSubscription.getTypeSubscription() != googleSubscription.getTypeSubscription()
                            || !unavailableSubscription.getToken().equals(googleSubscription.getToken())) {
                        activeSub = googleSubscription.getTypeSubscription();
                    }
                }
                logentries.log("buySub =" + buySub.toString() + " move to Sub =" + ((activeSub != null) ? activeSub.toString() : "Null"));
                // activeSub has static type SubscriptionType, which selects the private overload
                // below and not the public one taking a GoogleSubscription.
                buySubscription(buySub, activeSub, subscriptionCallback, activity);
            }
        });
    }

    /**
     * Checks the connection again, because it runs after an asynchronous history query and the
     * client may no longer be ready.
     */
    private void buySubscription(final SubscriptionType buySub, final SubscriptionType activeSub, ISubscriptionCallback subscriptionCallback, Activity activity) {
        if (isConnected()) {
            launchSubscribeFlow(buySub, activeSub, subscriptionCallback, activity);
        } else {
            connect(new IConnectionCallback() {
                @Override
                public void onConnected() {
                    launchSubscribeFlow(buySub, activeSub, subscriptionCallback, activity);
                }

                @Override
                public void onError() {
                    subscriptionCallback.onError();
                }
            });
        }
    }

    @Override
    public void restoreSubscription(ISubscriptionCallback subscriptionCallback) {
        if (isConnected()) {
            launchRestoreFlow(subscriptionCallback);
        } else {
            connect(new IConnectionCallback() {
                @Override
                public void onConnected() {
                    launchRestoreFlow(subscriptionCallback);
                }

                @Override
                public void onError() {
                    subscriptionCallback.onError();
                }
            });
        }
    }

    /**
     * Takes the first owned subscription after sorting by getLevel ascending. A null result, a
     * null list or no owned purchases all end in onError.
     */
    private void launchRestoreFlow(ISubscriptionCallback subscriptionCallback) {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (purchasesResult == null || purchasesResult.getPurchasesList() == null) {
            Timber.i("purchase list is empty");
            subscriptionCallback.onError();
        } else {
            List<GoogleSubscription> tokens = new ArrayList<>();
            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                Timber.d(purchase.getOriginalJson());
                tokens.add(new GoogleSubscription(purchase.getPurchaseToken(), SubscriptionType.getSubscriptionBySku(purchase.getSku())));
            }
            tokens.sort(new Comparator<GoogleSubscription>() {
                @Override
                public int compare(GoogleSubscription o1, GoogleSubscription o2) {
                    return o1.getTypeSubscription().getLevel().compareTo(o2.getTypeSubscription().getLevel());
                }
            });
            if (!tokens.isEmpty()) {
                subscriptionCallback.onSubscribed(tokens.get(0));
            } else {
                subscriptionCallback.onError();
            }
        }
    }

    private void launchSubscribeFlow(final SubscriptionType buySub, final SubscriptionType activeSub, final ISubscriptionCallback subscriptionCallback, final Activity activity) {
        // Stored before any asynchronous step so onPurchasesUpdated can find it. Each failure path
        // in this method calls onError and then clears it, so no stale callback is left waiting.
        GoogleBillingProvider.subscriptionCallback = subscriptionCallback;

        // Checks that the device's Play Store supports subscriptions before querying products.
        int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (responseCode == BillingClient.BillingResponse.OK) {
            List<String> skuList = new ArrayList<>();
            skuList.add(buySub.getSku());
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                    // Exactly one SkuDetails is required, matching the single SKU requested. Zero
                    // or several results are treated as an error.
                    if (responseCode == BillingClient.BillingResponse.OK
                            && skuDetailsList != null
                            && skuDetailsList.size() == 1) {
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        BillingFlowParams flowParams;
                        // With an owned subscription that has a non-empty SKU, the flow becomes an
                        // upgrade or downgrade that names the old SKU and a proration mode.
                        // Otherwise it is a plain new purchase.
                        if (activeSub != null && !activeSub.getSku().isEmpty()) {
                            int replaseMode = getReplaceSkusProrationMode(buySub, activeSub);
                            Timber.d("getReplaceSkusProrationMode =" + replaseMode + " from =" + activeSub.name() + " to =" + buySub.name());
                            logentries.log("buySubSku =" + skuDetails.getSku() + " oldSku=" + activeSub.getSku() + " type upgrade/downgrade=" + replaseMode);

                            flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .setOldSku(activeSub.getSku())
                                    .setReplaceSkusProrationMode(replaseMode)
                                    .build();
                        } else {
                            logentries.log("buySub =" + skuDetails.getSku());
                            flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                        }
                        // OK here only means the screen was shown. The purchase outcome comes
                        // later through onPurchasesUpdated, which is why the callback is cleared
                        // only on failure.
                        int launchResultCode = billingClient.launchBillingFlow(activity, flowParams);
                        if (launchResultCode != BillingClient.BillingResponse.OK) {
                            Timber.i("Launch billing flow failed with error code: " + launchResultCode);
                            subscriptionCallback.onError();
                            GoogleBillingProvider.subscriptionCallback = null;
                        }
                    } else {
                        subscriptionCallback.onError();
                        GoogleBillingProvider.subscriptionCallback = null;
                    }
                }
            });
        } else {
            Timber.i("Looks like billing is not supported. Error code: " + responseCode);
            subscriptionCallback.onError();
            GoogleBillingProvider.subscriptionCallback = null;
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (subscriptionCallback != null) {
            if (responseCode == BillingClient.BillingResponse.OK) {
                if (purchases == null) {
                    subscriptionCallback.onError();
                } else {
                    for (Purchase purchase : purchases) {
                        Timber.d(purchase.getOriginalJson());
                        // SKUs are mapped to types explicitly here, whereas other paths use
                        // SubscriptionType.getSubscriptionBySku. The break ends the loop after the
                        // first matching purchase.
                        if (SUBSCRIPTION_OLD_MONTHLY_SKU.equalsIgnoreCase(purchase.getSku())) {
                            subscriptionCallback.onSubscribed(new GoogleSubscription(purchase.getPurchaseToken(), SubscriptionType.GooglePlayMonthly));
                            break;
                        }
                        if (SUBSCRIPTION_EXT_MONTHLY_SKU.equalsIgnoreCase(purchase.getSku())) {
                            subscriptionCallback.onSubscribed(new GoogleSubscription(purchase.getPurchaseToken(), SubscriptionType.GooglePlayExtendedMonthly));
                            break;
                        }
                        if (SUBSCRIPTION_EXT_ANNUAL_SKU.equalsIgnoreCase(purchase.getSku())) {
                            subscriptionCallback.onSubscribed(new GoogleSubscription(purchase.getPurchaseToken(), SubscriptionType.GooglePlayExtendedAnnual));
                            break;
                        }
                        if (SUBSCRIPTION_PRO_MONTHLY_SKU.equalsIgnoreCase(purchase.getSku())) {
                            subscriptionCallback.onSubscribed(new GoogleSubscription(purchase.getPurchaseToken(), SubscriptionType.GooglePlayProMonthly));
                            break;
                        }
                        if (SUBSCRIPTION_PRO_ANNUAL_SKU.equalsIgnoreCase(purchase.getSku())) {
                            subscriptionCallback.onSubscribed(new GoogleSubscription(purchase.getPurchaseToken(), SubscriptionType.GooglePlayProAnnual));
                            break;
                        }
                    }
                }
            } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
                Timber.i("User cancelled billing request");
                subscriptionCallback.onCancelled();
            } else {
                Timber.i("Purchase flow error. Error code: " + responseCode);
                subscriptionCallback.onError();
            }
            // Cleared after any response, so each purchase flow reports at most once.
            subscriptionCallback = null;
        }
    }

    /**
     * Follows the same branch order as getReplaceSkusProrationMode but defaults to
     * UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY. It picks DEFERRED in three branches where
     * that method picks IMMEDIATE_WITH_TIME_PRORATION: active ExtendedAnnual, active
     * ExtendedMonthly with a non-annual target, and ProAnnual to ProMonthly.
     */
    private int getReplaceSkusProrationModeOld(SubscriptionType buySub, SubscriptionType activeSub) {
        int replaseMode = BillingFlowParams.ProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY;
        if (activeSub == SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.DEFERRED;
        } else if (activeSub == SubscriptionType.GooglePlayExtendedMonthly && buySub != SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.DEFERRED;
        } else if (activeSub == SubscriptionType.GooglePlayExtendedMonthly && buySub == SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
        } else if (activeSub == SubscriptionType.GooglePlayProAnnual && buySub == SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
        } else if (activeSub == SubscriptionType.GooglePlayProAnnual && buySub == SubscriptionType.GooglePlayExtendedMonthly) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
        } else if (activeSub == SubscriptionType.GooglePlayProAnnual && buySub == SubscriptionType.GooglePlayProMonthly) {
            replaseMode = BillingFlowParams.ProrationMode.DEFERRED;
        } else if (activeSub == SubscriptionType.GooglePlayProMonthly) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
        }
        return replaseMode;
    }

    /**
     * Chooses the proration mode from the active type first, then the target type, and the first
     * matching branch wins. Active ExtendedMonthly to ExtendedAnnual gives
     * IMMEDIATE_AND_CHARGE_PRORATED_PRICE, while ExtendedMonthly to ProMonthly gives
     * IMMEDIATE_WITH_TIME_PRORATION. Active ProAnnual to ProAnnual, or an active
     * GooglePlayMonthly, matches no branch and keeps the IMMEDIATE_AND_CHARGE_PRORATED_PRICE
     * default.
     */
    private int getReplaceSkusProrationMode(SubscriptionType buySub, SubscriptionType activeSub) {
        int replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
        if (activeSub == SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
        } else if (activeSub == SubscriptionType.GooglePlayExtendedMonthly && buySub != SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
        } else if (activeSub == SubscriptionType.GooglePlayExtendedMonthly && buySub == SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
        } else if (activeSub == SubscriptionType.GooglePlayProAnnual && buySub == SubscriptionType.GooglePlayExtendedAnnual) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
        } else if (activeSub == SubscriptionType.GooglePlayProAnnual && buySub == SubscriptionType.GooglePlayExtendedMonthly) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
        } else if (activeSub == SubscriptionType.GooglePlayProAnnual && buySub == SubscriptionType.GooglePlayProMonthly) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
        } else if (activeSub == SubscriptionType.GooglePlayProMonthly) {
            replaseMode = BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE;
        }
        return replaseMode;
    }

    /**
     * Inner, non-static class, so each instance is tied to a GoogleBillingProvider. It pairs a
     * purchase token with the SubscriptionType resolved for it.
     */
    public class GoogleSubscription extends AActivePurchaseModel {
        private String token;
        private SubscriptionType type;

        public GoogleSubscription(String token, SubscriptionType type) {
            super();
            this.token = token;
            this.type = type;
        }

        /**
         * Derived from the stored type, not the purchase's own SKU string, so it follows whatever
         * type the lookup produced.
         */
        public String getSku() {
            return type.getSku();
        }

        public String getToken() {
            return token;
        }

        @Override
        public SubscriptionType getTypeSubscription() {
            return type;
        }
    }
}
