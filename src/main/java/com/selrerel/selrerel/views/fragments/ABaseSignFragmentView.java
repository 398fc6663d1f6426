/*
 * Base fragment for sign-in style screens that implements the navigation calls of IBaseSignView on
 * top of the generic fragment view. Each navigation method returns quietly when the fragment has
 * no activity, and logs any exception instead of rethrowing it. The subscription screen is started
 * for a result with request code 116. onActivityResult listens for that same code and tells the
 * presenter that subscription checking has finished. preferences must be injected before
 * showHomeScreen runs.
 */
package com.selrerel.selrerel.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.presenters.ASignBasePresenter;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.interfaces.IBaseSignView;
import com.ups.mvp.views.ABaseFragmentView;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class ABaseSignFragmentView<T extends ASignBasePresenter> extends ABaseFragmentView<T> implements IBaseSignView {

  @Inject
  IPreferences preferences;

  @Override
  public void showMainSubscriptionScreen() {
    if (getActivity() == null) {
      return;
    }

    try {
      // Started with Feature.NONE and request code 116; the result comes back through
      // onActivityResult below.
      startActivityForResult(MainSubscriptionActivity.createIntent(getActivity(), Feature.NONE), 116);
    } catch (Exception e) {
      Timber.d(e.getMessage());
    }
  }

  @Override
  public void showHomeScreen(String email, Token token) {
    if (getActivity() == null) {
      return;
    }

    try {

      // Whether HomeActivity should ask for registration is read from preferences at the moment of
      // navigation.
      Intent intent = HomeActivity.createIntent(getActivity(), preferences.shouldRequestRegistration());
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
              Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      // Closes the hosting sign activity so it is not left behind the home screen.
      getActivity().finish();
    } catch (Exception e) {
      Timber.d(e.getMessage());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request 116 is handled. The presenter is notified only when the
    // extras contain IS_SUCCESS_BUY_SUB and no email extra.
    if (resultCode == Activity.RESULT_OK && requestCode == 116) {
      if (data.getExtras() != null) {
        if (data.hasExtra("IS_SUCCESS_BUY_SUB")) {
          if (!data.hasExtra("email")) {
            boolean success = data.getExtras().getBoolean("IS_SUCCESS_BUY_SUB", false);
            presenter.finishedCheckingSubscriptions();
          }
        }
      }
    }
  }

  @Override
  public void disconnectRemoteControl() {
    if (getActivity() == null) {
      return;
    }

    try {
      // Sends a command to BluetoothRemoteControlService through an extra instead of binding to
      // it. startService delivers the command to the running service or starts the service.
      Intent iService = new Intent(getActivity(), BluetoothRemoteControlService.class);
      iService.putExtra("bluetooth_remote_control", "disconnected_remote_control");
      getActivity().startService(iService);
    } catch (Exception e) {
      Timber.d(e.getMessage());
    }
  }

  /**
   * Colors an input's underline view: red when the input is focused and the layout shows an error,
   * blue when it is focused with no error, and the clear color whenever focus is lost, even if an
   * error is shown. A null layout counts as no error; line must not be null.
   */
  public void updateLineColor(TextInputLayout layout, View line, boolean focus) {
    if (focus) {
      if (layout != null && !TextUtils.isEmpty(layout.getError())) {
        line.setBackgroundResource(R.color.sign_lineRed);
      } else {
        line.setBackgroundResource(R.color.sign_lineBlue);
      }
    } else {
      line.setBackgroundResource(R.color.sign_lineClear);
    }
  }
}
