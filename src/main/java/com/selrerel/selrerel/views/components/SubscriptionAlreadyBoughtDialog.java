/*
 * Shows a dialog that cannot be cancelled, telling the user that their email already has an active
 * subscription. newInstance stores the email and a from-login flag as fragment arguments.
 * onCreateView injects dependencies, styles the window and text, binds the views and reads those
 * arguments back into fields. The login and cancel buttons each close the dialog and finish the
 * host activity, either by returning a result or by first opening the sign-in screen. The support
 * link opens an email chooser.
 */
package com.selrerel.selrerel.views.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.views.activities.SigninActivity;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Class describe dialog for user,
 * that a he already have active subscription and we should ask to start app and do login.
 */
public class SubscriptionAlreadyBoughtDialog extends DialogFragment {

    private Token mToken;

    // views
    @BindView(R.id.bt_cansel)
    public AppCompatButton btContinueUsingLite;
    @BindView(R.id.bt_login)
    public AppCompatButton btLogin;
    @BindView(R.id.dialog_title)
    public TextView dialogTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_email_user)
    public TextView tvEmailUser;
    @BindView(R.id.tv_message)
    public TextView tvMessage;

    @Inject
    IPreferences preferences;
    @Inject
    IBillingProvider billingProvider;
    @Inject
    ISyncManager syncManager;
    @Inject
    IRestClient restClient;

    private boolean mIsCallFromLogin;
    private String mEmail;

    /**
     * The keys "email" and "is_login" are the ones that onCreateView later checks with containsKey
     * before reading.
     */
    public static SubscriptionAlreadyBoughtDialog newInstance(String email, boolean isFromLogin) {
        SubscriptionAlreadyBoughtDialog fragment = new SubscriptionAlreadyBoughtDialog();

        Bundle args = new Bundle();
        args.putString("email", email);
        args.putBoolean("is_login", isFromLogin);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_subscription_alredy_bought, null);
        // With cancelling turned off, the back key and touches outside the dialog do nothing, so
        // only the buttons can close it.
        this.setCancelable(false);
        // This fills the @Inject fields through the application's injector each time the view is
        // created.
        SelreRel.getApp().inject(this);

        // A transparent window background lets the layout draw its own shape without a default
        // frame around it.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of 0.6 darkens the activity behind the dialog to 60 percent.
        this.getDialog().getWindow().setDimAmount(0.6f);//dim of background
        // The title feature is turned off here, before the returned view becomes the dialog's
        // content, because Window.requestFeature must be called before content is added.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Binding has to come before the font and text calls below, because the view fields stay
        // null until this assigns them.
        ButterKnife.bind(this, v);

        //Set Font Montserrat
        CalligraphyUtils.applyFontToTextView(getContext(), dialogTitle, "fontsApp/Montserrat-Black.ttf");
        CalligraphyUtils.applyFontToTextView(getContext(), tvEmailUser, "fontsApp/Montserrat-Black.ttf");
        CalligraphyUtils.applyFontToTextView(getContext(), tvTitle, "fontsApp/Montserrat-Medium.ttf");
        CalligraphyUtils.applyFontToTextView(getContext(), tvMessage, "fontsApp/Montserrat-Medium.ttf");

        // button
        Typeface typeface = TypefaceUtils.load(getContext().getAssets(), "fontsApp/Montserrat-Medium.ttf");
        btContinueUsingLite.setTypeface(typeface);
        btLogin.setTypeface(typeface);

        // If the key is absent, mEmail stays null, and that null is then passed to
        // SigninActivity.createIntent on login.
        if(getArguments().containsKey("email")) {
            mEmail = getArguments().getString("email");
            tvEmailUser.setText(mEmail);
        }

        // The flag defaults to false, which sends the login click down the path that opens the
        // sign-in screen.
        if(getArguments().containsKey("is_login")) {
            mIsCallFromLogin = getArguments().getBoolean("is_login");
        }
        return v;
    }


    @OnClick(R.id.bt_login)
    public void onClickLoginAndSub(){
        // A detached fragment has no activity, so the click is ignored.
        if(getActivity() != null) {
            // if dialog was create in start activity - we need jus relogin
            if (!mIsCallFromLogin) {
                startActivity(SigninActivity.createIntent(getContext(), mEmail));
                dismiss();
                getActivity().finish();
            } else { // sign in activity create this dialog, and you need only relogin
                // The host's own intent is reused as result data, and the email is read back from
                // the text view as a CharSequence under the key "email".
                Intent data  = getActivity().getIntent();
                data.putExtra("email",tvEmailUser.getText());
                getActivity().setResult(Activity.RESULT_OK,data);
                dismiss();
                getActivity().finish();
            }


        }
    }

    @OnClick(R.id.bt_cansel)
    public void onCancelClick (){
        if(getActivity() != null) {
            // Cancel still returns RESULT_OK, so the caller must tell it apart by the
            // IS_SUCCESS_BUY_SUB extra being false.
            Intent data = getActivity().getIntent();
            data.putExtra("IS_SUCCESS_BUY_SUB", false);
            getActivity().setResult(Activity.RESULT_OK, data);
            dismiss();
            getActivity().finish();
        }

    }

    /**
     * This replaces DialogFragment.show with a plain add-and-commit. If commit throws
     * IllegalStateException, as happens after state has been saved, the exception is logged at
     * debug level and the dialog does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Timber.d(e, "Exception");
        }
    }


    @OnClick(R.id.tv_support_email)
    public void onWriteEmailClick(){
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email, and the
        // address comes from a string resource.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto: "+getString(R.string.dialogPurchased_support_email)));
        startActivity(Intent.createChooser(emailIntent, "Send feedback"));
    }
}
