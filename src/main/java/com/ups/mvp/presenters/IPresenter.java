package com.ups.mvp.presenters;

import com.ups.mvp.views.IView;

/**
 * Base presenter: holds its view and gets the view's lifecycle. init runs once the view is bound.
 */
public abstract class IPresenter<V extends IView> {

    protected V view;

    public IPresenter(V view) {
        this.view = view;
    }

    public abstract void init();

    public void started() {
    }

    public void resumed() {
    }

    public void paused() {
    }

    public void stopped() {
    }

    public void destroyed() {
    }
}
