/*
 * Prepares the sign-in container, setting up the buttons and the pager first. It then opens either
 * the sign-in or the sign-up page, depending on the flag given at construction.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.views.interfaces.ISigninActivityView;
import com.ups.mvp.presenters.IPresenter;

public class SigninActivityPresenter extends IPresenter<ISigninActivityView> {

    private IRestClient restClient;
    private IOsUtil osUtil;
    private boolean isShowSignInPage;

    public SigninActivityPresenter(ISigninActivityView view, IRestClient restClient, IOsUtil osUtil,
                                   boolean showSigninPage) {
        super(view);
        this.restClient = restClient;
        this.osUtil = osUtil;
        isShowSignInPage = showSigninPage;
    }

    @Override
    public void init() {
        view.setupButtons();
        view.initPagerAdapter();
        // The page choice is fixed for this presenter's lifetime, because the flag is only set in
        // the constructor.
        if (isShowSignInPage) {
            view.showSigninPage();
        } else {
            view.showSignupPage();
        }
    }
}
