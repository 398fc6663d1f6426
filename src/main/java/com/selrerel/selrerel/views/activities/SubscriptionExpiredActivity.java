/*
 * Shows a modal "subscription expired" dialog over a transparent, unbounded window, so the dialog
 * looks like the only content. The subscribe button opens the subscription screen, and later just
 * closes; both end this activity. actionApplySync is a separate entry point. It assigns unowned
 * files to the stored user, then uploads all documents or marks them not synced before finishing.
 */
package com.selrerel.selrerel.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.ups.mvp.views.ABaseActivityView;

import javax.inject.Inject;

/**
 * Uses EmptyPresenter, so all behaviour lives in onCreate and in actionApplySync.
 */
public class SubscriptionExpiredActivity extends ABaseActivityView<EmptyPresenter> {

    @Inject
    ISyncManager syncManager;
    @Inject
    IPreferences preferences;
    @Inject
    IRestClient restClient;
    @Inject
    IBillingProvider billingProvider;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, SubscriptionExpiredActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription_expired;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        SelreRel.getApp().inject(this);
        return new EmptyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent background lets the previous screen show through behind the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations; it is applied
        // only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.subscriptionExpired_label_text)
                .setPositiveButton(R.string.subscriptionExpired_btn_subscribe, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Feature.NONE opens the subscription screen without pointing to any
                        // particular feature; finishing afterwards removes this screen from the
                        // back stack.
                        startActivity(MainSubscriptionActivity.createIntent(SubscriptionExpiredActivity.this, Feature.NONE));
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.subscriptionExpired_btn_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    public void actionApplySync(boolean isApply) {
        // The finish in the callback runs only on onSuccess, so if the sync manager never reports
        // success the activity stays open.
        syncManager.assignOwnerToUnassignedFiles(preferences.getUserId(), new ISyncManager.IDocOperationCallback() {
            @Override
            public void onSuccess(long result) {
                if (isApply)
                    syncManager.uploadAllDocuments();
                else
                    syncManager.setStatusNotSyncForDocuments();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
