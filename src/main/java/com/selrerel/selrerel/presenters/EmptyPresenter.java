/*
 * Presenter whose init does nothing, so the view gets only the base class behaviour.
 */
package com.selrerel.selrerel.presenters;

import com.ups.mvp.presenters.IPresenter;
import com.ups.mvp.views.IView;

public class EmptyPresenter extends IPresenter<IView> {

    public EmptyPresenter(IView view) {
        super(view);
    }

    @Override
    public void init() {

    }
}
