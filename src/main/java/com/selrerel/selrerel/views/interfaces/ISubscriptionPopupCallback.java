/*
 * Callback for subscription popups; it does not extend IView, so any class can implement it.
 */
package com.selrerel.selrerel.views.interfaces;

public interface ISubscriptionPopupCallback {

    void showPopupBuySubscriptions();

    void showPopupErrorMessage(String message, String confirmButtonText);

    void showErrorMessage(String message);
}
