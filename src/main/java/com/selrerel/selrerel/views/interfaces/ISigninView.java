/*
 * Sign-in view: adds validation feedback, a success popup, email prefill and the forgot-password
 * flow to IBaseSignView.
 */
package com.selrerel.selrerel.views.interfaces;

public interface ISigninView extends IBaseSignView {
    void fieldsIsEmpty();
    void emailValidationFailed();
    void showPopupCongrats();
    void setEmail(String email);
    void startForgotPasswordFlow();
}
