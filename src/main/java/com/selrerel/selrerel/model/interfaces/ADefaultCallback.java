/*
 * Handles the error half of a callback. It logs the throwable and builds a message from a string
 * resource chosen by the subclass, plus the throwable's own message. It then shows that message on
 * a view held through a weak reference, so a pending callback does not keep a closed view
 * reachable.
 */
package com.selrerel.selrerel.model.interfaces;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.ups.mvp.views.IView;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public abstract class ADefaultCallback<T> implements ICallback<T> {
    private WeakReference<IView> weakView;
    private IOsUtil osUtil;

    public ADefaultCallback(IView view, IOsUtil osUtil) {
        this.weakView = new WeakReference<>(view);
        this.osUtil = osUtil;
    }

    @Override
    public void onError(Throwable error) {
        Timber.e(error, "onError");
        String errorMessage = osUtil.getString(getErrorMessage());
        // A null error leaves the resource text alone; otherwise the error's message is appended
        // on a new line.
        errorMessage += error == null ? "" : "\n" + error.getMessage();
        // If the view has already been collected, the message is only logged.
        if (weakView.get() != null)
            weakView.get().showErrorMessage(osUtil.getString(R.string.app_name), errorMessage);
    }

    protected abstract int getErrorMessage();
}
