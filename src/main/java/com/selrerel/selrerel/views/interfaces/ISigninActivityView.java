/*
 * Contract for the sign-in host view: set up the pager and buttons, and switch between the sign-up
 * and sign-in pages.
 */
package com.selrerel.selrerel.views.interfaces;

import com.ups.mvp.views.IView;

public interface ISigninActivityView extends IView {
    void initPagerAdapter();
    void setupButtons();
    void showSignupPage();
    void showSigninPage();
}
