/*
 * Listens for connectivity-change broadcasts and acts when the device goes from not connected to
 * connected. It then refreshes the subscription token and status through the injected
 * ISubscriptionDelegate, using the stored email and password. The state is captured at
 * construction and compared on each broadcast, so broadcasts that report no real change do
 * nothing.
 */
package com.selrerel.selrerel.model.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISubscriptionDelegate;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;

import javax.inject.Inject;

import timber.log.Timber;

public class NetworkStateReceiver extends BroadcastReceiver {

  @Inject
  IRestClient          restClient;
  @Inject
  IPreferences         preferences;
  @Inject
  ISubscriptionDelegate delegate;
  @Inject
  IBillingProvider     billingProvider;
  private ConnectivityManager connectivityManager;
  private NetworkState        lastKnownState;

  public NetworkStateReceiver() {
    SelreRel.getApp().inject(this);
    connectivityManager = (ConnectivityManager) SelreRel.getApp().ctx().getSystemService(
        Context.CONNECTIVITY_SERVICE);
    // connectivityManager must be set first because getNetworkState reads it; seeding from the
    // current state means a first broadcast reporting that same state is ignored.
    lastKnownState = getNetworkState();
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
      NetworkState networkState = getNetworkState();
      Timber.d("onReceive -> networkState[%s], lastKnownState[%s]", networkState, lastKnownState);
      if (networkState == lastKnownState) { return; }
      // Only a transition to CONNECTED triggers the subscription check; losing the network just
      // records the new state.
      if (networkState == NetworkState.CONNECTED) { checkSubscriptionRequest(); }
      lastKnownState = networkState;
    }
  }

  private NetworkState getNetworkState() {
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    // No active network, or one that is not connected, counts as NOT_CONNECTED.
    return activeNetwork == null || !activeNetwork.isConnected() ? NetworkState.NOT_CONNECTED : NetworkState.CONNECTED;
  }

  private void checkSubscriptionRequest() {
    Timber.d("updateTokenAndCheckSubscription() called");
    delegate.setBilling(billingProvider);
    delegate.setFinishedUpdateCallback(null);
    delegate.setSubscriptionPopupCallback(null);
    Timber.d("delegate.updateTokenAndStatusSubscriptions");
    delegate.updateTokenAndStatusSubscriptions(preferences.getEmail(), preferences.getPassword());
  }

  private enum NetworkState {
    CONNECTED,
    NOT_CONNECTED
  }
}
