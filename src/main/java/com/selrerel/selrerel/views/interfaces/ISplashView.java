/*
 * Splash view contract: open login, or the main screen with a flag for whether new-app access is
 * allowed.
 */
package com.selrerel.selrerel.views.interfaces;

import com.ups.mvp.views.IView;

public interface ISplashView extends IView {
    void showLoginScreen();
    void startMainScreen(boolean hasAccessToNewApp);
}
