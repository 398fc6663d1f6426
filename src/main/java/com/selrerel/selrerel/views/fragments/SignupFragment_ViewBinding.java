/*
 * Binds the signup screen's views to a SignupFragment. The constructor looks up each view by id in
 * the given root view, stores it in the fragment's field, and sends clicks on the signup button to
 * onClickSignup. unbind reverses this, and it may run only once.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.selrerel.selrerel.R;

public class SignupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null.
   */
  private SignupFragment target;

  /**
   * The signup button is kept only so unbind can remove its click listener.
   */
  private View view2131296954;

  @UiThread
  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.signup_til_email, "field 'tilEmail'", TextInputLayout.class);
    target.emailLine = Utils.findRequiredView(source, R.id.signup_emailLine, "field 'emailLine'");
    target.tilBusiness = Utils.findRequiredViewAsType(source, R.id.signup_til_business, "field 'tilBusiness'", TextInputLayout.class);
    target.businessLine = Utils.findRequiredView(source, R.id.signup_businessLine, "field 'businessLine'");
    target.rlTypeUser = Utils.findRequiredViewAsType(source, R.id.signup_rl_type_user, "field 'rlTypeUser'", RelativeLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.signup_til_password, "field 'tilPassword'", TextInputLayout.class);
    target.passwordLine = Utils.findRequiredView(source, R.id.signup_passwordLine, "field 'passwordLine'");
    target.tvTypeUser = Utils.findRequiredViewAsType(source, R.id.tv_type_user, "field 'tvTypeUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signup_btn_signup, "method 'onClickSignup'");
    view2131296954 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not call onClickSignup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupFragment target = this.target;
    // A second call throws, because the first call clears target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilEmail = null;
    target.emailLine = null;
    target.tilBusiness = null;
    target.businessLine = null;
    target.rlTypeUser = null;
    target.tilPassword = null;
    target.passwordLine = null;
    target.tvTypeUser = null;

    // Removing the listener drops the button's hold on the anonymous class, which captures the
    // fragment.
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
  }
}
