/*
 * Settings screen contract made only of void commands: reset and its success message, sign-in and
 * sign-out states, email registration, contact and about screens, and a restart. The caller drives
 * each step and reads nothing back.
 */
package com.selrerel.selrerel.views.interfaces;

import com.ups.mvp.views.IView;

public interface IAppSettingsView extends IView {

    void showResetSettingsDialog();

    void setRegEmailItemEnabled(boolean isEnabled);

    void startSignIn();

    /**
     * The sign-in and sign-out items are separate calls with no flag, so the caller picks one to
     * match the current login state.
     */
    void setSignInItem();

    void setSignOutItem();

    void showSignOutDialog();

    void setupContactUs();

    void showContactUsScreen();

    void showResetSuccessMessage();

    void closeAndRestart();

    void showRegisterEmailScreen();

    void showAboutUsScreen();

}
