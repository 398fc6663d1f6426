/*
 * Gives every MVP activity a presenter, bound views, a blocking progress dialog and error dialogs.
 * The dialog methods post their work through runOnUiThread, so presenters can call the IView
 * methods from any thread. progressDialog is the one piece of shared state: showProgress creates
 * it, and hideProgress or onDestroy clears it.
 */
package com.ups.mvp.views;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ups.mvp.presenters.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base of the MVP screens: createPresenter (where subclasses inject) -> setContentView ->
 * ButterKnife.bind -> onViewCreated -> presenter.init; the lifecycle is handed on to the presenter.
 */
public abstract class ABaseActivityView<P extends IPresenter> extends AppCompatActivity implements IView {

    protected P presenter;
    private Unbinder unbinder;
    /**
     * Non-null while a progress dialog is up; the null check in showProgress means repeated calls
     * open just one dialog.
     */
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
    }

    /** Title of an error dialog for a failure: the app's name. */
    protected String getErrorTitle(Exception e) {
        // The exception is not used; every failure gets the application's label as its title.
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    @Override
    public void showProgress() {
        runOnUiThread(() -> {
            // No dialog is created for an activity that is already finishing.
            if (progressDialog == null && !isFinishing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    @Override
    public void showErrorMessage(String title, String message) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    @Override
    public void showErrorMessage(String title, int messageId) {
        showErrorMessage(title, getString(messageId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before setContentView and binding, so a presenter constructor
        // must not touch views; init, which runs last, can.
        presenter = createPresenter();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        onViewCreated(savedInstanceState);
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.started();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.resumed();
    }

    @Override
    protected void onPause() {
        // Teardown callbacks reach the presenter before the superclass runs, the reverse of
        // onStart and onResume, where the superclass goes first.
        if (presenter != null) presenter.paused();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (presenter != null) presenter.stopped();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.destroyed();
        // Unbinding comes after destroyed, so the presenter can still reach bound views during its
        // own teardown.
        if (unbinder != null) unbinder.unbind();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
