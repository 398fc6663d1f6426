/*
 * Drives the details screen for a single script document: init shows the title at once and loads
 * the styled content asynchronously into contentText. That cached content gates playback, and
 * feature preferences decide between opening the player, sharing, or showing a subscription
 * screen. Edits come back through onScriptUpdated, which replaces the entity and reloads the
 * details. Deletion goes through the scripts provider, with a progress indicator shown around the
 * call.
 */
package com.selrerel.selrerel.presenters;

import android.text.SpannableStringBuilder;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.views.interfaces.IScriptDetailsView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;

import timber.log.Timber;

public class ScriptDetailsPresenter extends IPresenter<IScriptDetailsView> {
    private DocumentEntity script;
    private IOsUtil osUtil;
    private IScriptsProvider scriptsProvider;
    private IFeatureScriptAvailablePref scriptAvailable;
    /**
     * Null until the content load succeeds, so play is refused while loading or after a failed
     * load.
     */
    private SpannableStringBuilder contentText = null;

    public ScriptDetailsPresenter(IScriptDetailsView view, DocumentEntity entity, IOsUtil osUtil, IScriptsProvider scriptsProvider, IFeatureScriptAvailablePref scriptAvailable) {
        super(view);
        this.script = entity;
        this.osUtil = osUtil;
        this.scriptsProvider = scriptsProvider;
        this.scriptAvailable = scriptAvailable;
    }

    @Override
    public void init() {
        loadScriptDetails();
    }

    public void actionEditTitle() {
        // Title edits pass 0 as the letter count; only content edits forward a count from the
        // caller.
        view.showEditScreen(script, true, 0);
    }

    public void actionEditContent(int lettersCount) {
        view.showEditScreen(script, false, lettersCount);
    }

    public void actionSettings() {
        view.showSettingsScreen();
    }

    public void actionPlay() {
        // Content whose text converts to zero bytes is treated the same as content that has not
        // loaded, so either case shows the empty-file error.
        if (contentText != null && contentText.toString().getBytes().length > 0) {
            // Playback requires presentation mode; without it the subscription screen opens
            // instead.
            if (scriptAvailable.isPresentationMode()) {
                // Even in presentation mode, the subscription screen opens when the legacy
                // extended subscription is offered, due to be shown, and not activated; the
                // showing time is recorded first.
                if (scriptAvailable.isExtLegacySubscription() && scriptAvailable.isShowActivationExtendedLegacy() && !scriptAvailable.isActivatedExtendedLegacySub()) {
                    scriptAvailable.updateTimeShowingExtendedLegacySub();
                    view.showMainSubscriptionScreen(true);
                } else {
                    view.showPlayScreen(script);
                }
            } else {
                view.showMainSubscriptionScreen(true);
            }
        } else {
            view.showErrorMessage(osUtil.getString(R.string.app_name), osUtil.getString(R.string.message_error_fileEmpty));
        }
    }

    public void actionDelete() {
        view.showDeleteDialog();
    }

    public void actionShare() {
        // Sharing sends the script's file path as a File; without the share feature the
        // subscription screen opens with false instead of true.
        if (scriptAvailable.isShare()) {
            view.showShareDialog(new File(script.getPath()));
        } else {
            view.showMainSubscriptionScreen(false);
        }
    }

    public void actionDeletionConfirmed() {
        view.showProgress();
        scriptsProvider.removeScript(script, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Progress is hidden on both the success and error paths; a false result goes
                // through onError with null, so there is no detail line.
                view.hideProgress();
                if (result) {
                    view.showPostDeleteScreen();
                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                Timber.e(e, "onError");
                String msg = osUtil.getString(R.string.message_error_removeDocument) + (e == null ? "" : "\n" + e.getMessage());
                view.showErrorMessage(osUtil.getString(R.string.app_name), msg);
            }
        });
    }

    public void onScriptUpdated(DocumentEntity entity) {
        // The new entity replaces the old one before reloading, so later play, share and delete
        // calls act on the edited document.
        script = entity;
        view.setEditResults(entity);
        loadScriptDetails();
    }

    private void loadScriptDetails() {
        view.setTitle(script.getName());
        // Each reload overwrites contentText only on success; a failed load keeps the previous
        // content.
        scriptsProvider.loadScriptContentStyle(script, new ICallback<SpannableStringBuilder>() {
            @Override
            public void onSuccess(SpannableStringBuilder result) {
                contentText = result;
                view.setContentTextStyle(result);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "onError");
                view.showErrorMessage(osUtil.getString(R.string.app_name), R.string.message_error_readScriptContent);
            }
        });
    }

    public void showContactUs() {
        view.showContactUsScreen();
    }
}
