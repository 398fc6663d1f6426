/*
 * Connects SigninFragment to views found under a given root. The constructor looks up four fields
 * and two clickable views, keeping the clickable ones so unbind can later remove their listeners.
 * The target reference doubles as the bound flag: unbind nulls it first, then clears the
 * fragment's fields and the listeners.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.selrerel.selrerel.R;

/**
 * Binds the sign-in layout's views to SigninFragment fields and sends taps on the sign-in button
 * and the forgot-password label to their handlers. unbind() undoes both.
 */
public class SigninFragment_ViewBinding implements Unbinder {
  private SigninFragment target;

  /**
   * Held only so unbind can detach the listener; the fragment itself has no field for this view or
   * the forgot-password one.
   */
  private View btnSigninView;

  private View tvForgotPasswordView;

  @UiThread
  public SigninFragment_ViewBinding(final SigninFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so a
    // layout lacking these ids breaks binding at once instead of leaving null fields.
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.signin_til_email, "field 'tilEmail'", TextInputLayout.class);
    target.emailLine = Utils.findRequiredView(source, R.id.signin_emailLine, "field 'emailLine'");
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.signin_til_password, "field 'tilPassword'", TextInputLayout.class);
    target.passwordLine = Utils.findRequiredView(source, R.id.signin_passwordLine, "field 'passwordLine'");
    view = Utils.findRequiredView(source, R.id.signin_btn_signin, "method 'onClickSignin'");
    btnSigninView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls onClickSignin
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignin();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_tv_forgotPassword, "method 'onClickForgotPassword'");
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind hits the check above even if this
    // one stops partway.
    this.target = null;

    target.tilEmail = null;
    target.emailLine = null;
    target.tilPassword = null;
    target.passwordLine = null;

    btnSigninView.setOnClickListener(null);
    btnSigninView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
