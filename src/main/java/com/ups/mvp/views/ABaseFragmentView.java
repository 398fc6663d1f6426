/*
 * Gives every MVP fragment the same presenter, binding and dialog handling as the activity base,
 * but tied to the lifetime of the fragment's view. onCreateView builds everything, and
 * onDestroyView dismisses the dialog and releases the bindings. Each IView method first fetches
 * the host activity and does nothing while the fragment is detached. UI work is posted through
 * that activity's runOnUiThread.
 */
package com.ups.mvp.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ups.mvp.presenters.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the MVP screens: inflate getLayoutId -> ButterKnife.bind -> onViewCreated
 * (where most subclasses inject) -> createPresenter -> presenter.init; the lifecycle is handed on
 * to the presenter.
 */
public abstract class ABaseFragmentView<P extends IPresenter> extends Fragment implements IView {

    protected P presenter;
    /**
     * Inflated layout root, open to subclasses; it is not cleared in onDestroyView.
     */
    protected View root;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void showProgress() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // isAdded is checked again inside the posted task because the fragment may be
                // detached by the time the task runs.
                if (progressDialog == null && isAdded()) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            });
        }
    }

    @Override
    public void showErrorMessage(String title, String message) {
        Activity activity = getActivity();
        if (activity != null) {
            // Unlike the activity version, there is no finishing check here; the dialog is shown
            // whenever an activity existed at call time.
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show());
        }
    }

    @Override
    public void showErrorMessage(String title, int messageId) {
        // getString needs an attached fragment, so the lookup is skipped once the activity is
        // gone.
        if (getActivity() != null) {
            showErrorMessage(title, getString(messageId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before onViewCreated so subclasses find their fields set;
        // createPresenter follows onViewCreated, so whatever that sets up is ready for it.
        unbinder = ButterKnife.bind(this, root);
        onViewCreated(savedInstanceState);
        // A new presenter is created each time the view is created, replacing the reference to any
        // earlier one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.init();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.started();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.resumed();
    }

    @Override
    public void onPause() {
        if (presenter != null) presenter.paused();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.stopped();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The dialog and the bindings belong to the view, so a fragment whose view is gone holds
        // neither.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
