/*
 * Sign-up view: one callback per failed validation rule, on top of IBaseSignView. The @Override
 * members redeclare base methods and add no new contract.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.entities.Token;

public interface ISignupView extends IBaseSignView {
    @Override
    void clearErrors();
    void fieldsIsEmpty();
    void emailValidationFailed();
    void userTypeValidationFailed();
    void businessNameValidationFailed();
    void passwordValidationFailed();
    void emailAlreadyUsedFailed();
    void smallPasswordValidationFailed();
    void passwordInvalidation();
    @Override
    void showHomeScreen(String email, Token token);
    @Override
    void showMainSubscriptionScreen();
}
