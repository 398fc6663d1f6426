/*
 * Sign-in screen contract: it can go home with an email and a Token, clear errors or show a
 * message, drop remote control, or open subscriptions.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.entities.Token;
import com.ups.mvp.views.IView;

public interface IBaseSignView extends IView {
    void disconnectRemoteControl();

    void showHomeScreen(String email, Token authToken);

    void clearErrors();

    void displayMessageOnScreen(String message);

    void showMainSubscriptionScreen();
}
