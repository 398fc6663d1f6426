/*
 * Shows one script, read from the "document" intent extra, and forwards every user action (edit,
 * delete, play, settings, share, title tap, tap on the text) to a ScriptDetailsPresenter, which
 * calls back into the IScriptDetailsView methods here to open screens or update text. Child
 * screens are started for a result with request codes from the constants below, and
 * onActivityResult hands any returned document back to the presenter. After a play session it may
 * also show the rating dialog, and declining it leads to the support request screen. Results go
 * back to the caller through setResult with the codes DELETED or EDITED on the intent that started
 * this screen.
 */
package com.selrerel.selrerel.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.utils.DialogUtils;
import com.selrerel.selrerel.model.utils.IntentUtils;
import com.selrerel.selrerel.presenters.ScriptDetailsPresenter;
import com.selrerel.selrerel.views.interfaces.IScriptDetailsView;
import com.rate.lib.AppRate;
import com.rate.lib.OnClickButtonListener;
import com.ups.mvp.views.ABaseActivityView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import zendesk.commonui.UiConfig;
import zendesk.support.CustomField;
import zendesk.support.request.RequestActivity;
import zendesk.support.requestlist.RequestListActivity;

public class ScriptDetailsActivity extends ABaseActivityView<ScriptDetailsPresenter> implements IScriptDetailsView, GestureDetector.OnGestureListener {

    /**
     * DELETED and EDITED are result codes sent back to the caller; the rest are request codes for
     * child activities, matched again in onActivityResult.
     */
    static final int DELETED = 101;
    static final int EDITED = 102;
    static final int SCRIPT_CONTENT = 104;
    private static final int SCRIPT_SETTINGS = 111;
    private static final int PLAY_SCRIPT = 114;
    public static final int BUY = 116;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scriptDetails_tvContent)
    TextView tvContent;
    @BindView(R.id.script_play)
    FloatingActionButton fabPlay;

    private GestureDetector gestureDetector;

    @Inject
    IScriptsProvider scriptsProvider;
    @Inject
    IFeatureScriptAvailablePref scriptAvailable;
    @Inject
    IOsUtil osUtil;

    /**
     * The resultCode argument is stored under the "position" extra, and because
     * showPostDeleteScreen and setEditResults return this same intent, the caller gets it back
     * unchanged.
     */
    public static Intent createIntent(Context context, DocumentEntity document, int resultCode) {
        Intent intent = new Intent(context, ScriptDetailsActivity.class);
        intent.putExtra("document", document);
        intent.putExtra("position", resultCode);
        return intent;
    }

    @Override
    protected ScriptDetailsPresenter createPresenter() {
        // Injection has to happen before the presenter is built, because the three injected fields
        // are passed into its constructor and would still be null otherwise.
        SelreRel.getApp().inject(this);
        DocumentEntity documentEntity = getIntent().getParcelableExtra("document");
        return new ScriptDetailsPresenter(this, documentEntity, osUtil, scriptsProvider, scriptAvailable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_script_details;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setupToolbar();
        setupContentView();
        fabPlay.setImageResource(R.drawable.ic_play);
    }

    private void setupContentView() {
        // This activity is its own gesture listener, so onSingleTapUp below receives the taps on
        // the text.
        gestureDetector = new GestureDetector(this, this);
        tvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScriptDetailsActivity.this.gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch, so the TextView gets no touch handling of
                // its own and only the gesture detector reacts to touches on it.
                return true;
            }
        });
    }

    @OnClick({R.id.scriptDetails_btnEdit, R.id.scriptDetails_btnSettings, R.id.script_play, R.id.scriptDetails_btnDelete, R.id.scriptDetails_btnShare})
    void onClickBottomMenuItemClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.scriptDetails_btnEdit:
                // start editing content
                presenter.actionEditContent(0);
                break;
            case R.id.scriptDetails_btnDelete:
                presenter.actionDelete();
                break;
            case R.id.script_play:
                // play the script in teleprompter mode
                presenter.actionPlay();
                break;
            case R.id.scriptDetails_btnSettings:
                //show settings
                presenter.actionSettings();
                break;
            case R.id.scriptDetails_btnShare:
                presenter.actionShare();
        }
    }

    @OnClick(R.id.toolbar)
    void onClickTitle() {
        presenter.actionEditTitle();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Because && binds tighter than ||, a SCRIPT_CONTENT result is handled only with
        // RESULT_OK, while a PLAY_SCRIPT result is handled for any result code.
        if (resultCode == Activity.RESULT_OK && requestCode == SCRIPT_CONTENT || requestCode == PLAY_SCRIPT) {
            // A child screen may finish without data; then the presenter keeps its current
            // document.
            if (data != null) {
                DocumentEntity entity = data.getParcelableExtra("document");
                presenter.onScriptUpdated(entity);
            }

            if (requestCode == PLAY_SCRIPT) {
                // The rating flow runs only when the rating library reports store type 5 and
                // Google Play services are not reported as missing; each finished play counts one
                // event toward the dialog's conditions.
                if (AppRate.with(this).getStoreType() == 5 && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != ConnectionResult.SERVICE_MISSING) {
                    // Amazon in app review pop up
                    AppRate.with(this).incrementEventCount("event_count_value");

                    AppRate.with(this).setOnClickButtonListener(new OnClickButtonListener() {
                        @Override
                        public void onClickButton(byte which) {
                            // Only the negative button has an effect: the event counter is reset
                            // to 0, the minimum becomes 4 events before the dialog can qualify
                            // again, and the presenter is asked to show the contact screen.
                            if (DialogInterface.BUTTON_NEGATIVE == which) {
                                AppRate.with(SelreRel.getApp().ctx()).setAgreeShowDialog(true).setMinimumEventCount("event_count_value", (short) 4).setEventCountValue("event_count_value", (short) 0);
                                presenter.showContactUs();
                            }
                        }
                    });

                    AppRate.showRateDialogIfMeetsConditions(this);
                }

                Timber.d("Returned from the presentation");
            }
        }

    }

    @Override
    public void showContactUsScreen() {
        // When the user's email is stored, it goes into the support request as a custom field;
        // otherwise the request has only the subject and tags.
        if (!TextUtils.isEmpty(SelreRel.getApp().prefs().getEmail())) {
            List<CustomField> customFields = new ArrayList<>();
            customFields.add(new CustomField(360011647891L, SelreRel.getApp().prefs().getEmail()));
            UiConfig requestActivityConfig = RequestActivity.builder()
                    .withRequestSubject("Android")
                    .withCustomFields(customFields)
                    .withTags("android", "mobile")
                    .config();

            RequestListActivity.builder().show(this, requestActivityConfig);
        } else {
            UiConfig requestActivityConfig = RequestActivity.builder()
                    .withRequestSubject("Android")
                    .withTags("android", "mobile")
                    .config();

            RequestListActivity.builder().show(this, requestActivityConfig);
        }
    }

    @Override
    public void showMainSubscriptionScreen(boolean sharing) {
        Feature feature = sharing ? Feature.PRESENTATION : Feature.SHARE;
        // The request code BUY is not among those that onActivityResult reacts to.
        startActivityForResult(MainSubscriptionActivity.createIntent(this, feature), BUY);
    }

    @Override
    public void setTitle(String text) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(text);
        }
    }

    @Override
    public void setContentText(String text) {
        tvContent.setText(text);
    }

    @Override
    public void setContentTextStyle(SpannableStringBuilder text) {
        tvContent.setText(text);
    }

    @Override
    public void showEditScreen(DocumentEntity documentEntity, boolean showKeyboard, int from) {
        // The no-animation flag switches the screen straight to the editor; its result comes back
        // under SCRIPT_CONTENT.
        Intent intent = ScriptCreateEditActivity.createIntent(this, documentEntity, showKeyboard, from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, SCRIPT_CONTENT);
    }

    @Override
    public void showSettingsScreen() {
        startActivityForResult(ScriptSettingsActivity.createIntent(this), SCRIPT_SETTINGS);
    }

    @Override
    public void showPlayScreen(DocumentEntity documentEntity) {
        // Coming back from this screen with PLAY_SCRIPT is what triggers the rating logic in
        // onActivityResult.
        Intent intent = PrompterActivity.createIntent(this, documentEntity);
        startActivityForResult(intent, PLAY_SCRIPT);
    }

    @Override
    public void showDeleteDialog() {
        // Deletion happens only through the OK callback; cancelling leaves the script untouched.
        DialogUtils.createSimple(this, null, getString(R.string.message_deleteScript), new DialogUtils.DialogOkClickCallback() {
            @Override
            public void onOkClicked() {
                presenter.actionDeletionConfirmed();
            }
        }, new DialogUtils.DialogCancelClickCallback() {
            @Override
            public void onCancelClicked() {
                // do nothing
            }
        });
    }

    @Override
    public void showShareDialog(File file) {
        IntentUtils.sendShareIntent(this, file);
    }

    @Override
    public void showPostDeleteScreen() {
        // The document extra is removed, so the caller gets its own intent back with the
        // "position" extra but no document, under result code DELETED.
        getIntent().removeExtra("document");
        setResult(DELETED, getIntent());
        finish();
    }

    @Override
    public void setEditResults(DocumentEntity entity) {
        getIntent().removeExtra("document");
        getIntent().putExtra("document", entity);
        setResult(EDITED, getIntent());
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped so the Calligraphy library can apply its fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Intentionally do nothing
    }

    /**
     * The touch listener ignores whatever onTouchEvent returns and always consumes the event, so
     * returning false here does not stop tap detection.
     */
    @Override
    public boolean onDown(MotionEvent arg0) {
        // Intentionally do nothing
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        // Intentionally do nothing
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        // Intentionally do nothing
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Intentionally do nothing
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        TextView widget = this.tvContent;
        Layout layout = widget.getLayout();

        int x = Math.round(event.getX() - widget.getTotalPaddingLeft());
        int y = Math.round(event.getY() - widget.getTotalPaddingTop());

        if(layout != null) {
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            presenter.actionEditContent(off);
        }

        return true;
    }
}
