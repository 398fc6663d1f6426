/*
 * Presenter for the app settings screen. On every resume it sets the sign-in or sign-out item and
 * enables register-email only for users without a stored token. Menu actions open view dialogs and
 * screens. A confirmed sign-out clears all preferences and restarts the app, and a confirmed reset
 * writes newly constructed script and notecard settings entities from a background thread.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.views.interfaces.IAppSettingsView;
import com.ups.mvp.presenters.IPresenter;

public class AppSettingsPresenter extends IPresenter<IAppSettingsView> {

    private IPreferences preferences;
    private ScriptSettingDao scriptSettingDao;
    private NotecardSettingDao notecardSettingDao;
    private ISyncManager syncManager;

    public AppSettingsPresenter(IAppSettingsView view,
                                IPreferences preferences,
                                ScriptSettingDao scriptSettingDao,
                                NotecardSettingDao notecardSettingDao,
                                ISyncManager syncManager) {
        super(view);
        this.preferences = preferences;
        this.scriptSettingDao = scriptSettingDao;
        this.notecardSettingDao = notecardSettingDao;
        this.syncManager = syncManager;
    }

    @Override
    public void init() {

    }

    @Override
    public void resumed() {
        super.resumed();
        // Re-run on each resume so the items match the current login state after returning from
        // sign-in or registration.
        checkIsUserRegistered();
        view.setupContactUs();
    }

    /**
     * Actions
     */

    public void actionRegisterEmail() {
        view.showRegisterEmailScreen();
    }

    public void actionContactUs() {
        view.showContactUsScreen();
    }

    public void actionAboutUs() {
        view.showAboutUsScreen();
    }

    public void actionNotifications() {
    }

    public void actionSignOutSignIn() {
        if (preferences.getToken() != null) {
            view.showSignOutDialog();
        } else {
            view.startSignIn();
        }
    }

    public void actionResetSettings() {
        view.showResetSettingsDialog();
    }

    public void actionSignOutConfirmed() {
        preferences.clearAll();
        view.closeAndRestart();
    }

    public void actionResetSettingsConfirmed() {
        resetAllSettings();
    }

    /**
     * Business logic
     */

    private void checkIsUserRegistered() {
        // Token presence alone decides whether the user counts as registered.
        boolean isRegistered = preferences.getToken() != null;

        view.setRegEmailItemEnabled(!isRegistered);

        if (!isRegistered) {
            view.setSignInItem();
        } else {
            view.setSignOutItem();
        }
    }

    private void resetAllSettings(){
        // The DAO work runs on a new thread, so showResetSuccessMessage is also called off the
        // thread that started the reset and the view has to cope with that.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A settings row is overwritten only if the lookup with id 0 finds one; a missing
                // row is left missing.
                if (scriptSettingDao.loadScriptSetting(0) != null) {
                    scriptSettingDao.updateScriptSettings(new ScriptSettingsEntity());
                }

                if (notecardSettingDao.loadNotecardSetting(0) != null) {
                    notecardSettingDao.updateNotecardSettings(new NotecardSettingsEntity());
                }

                // Shown whether or not either settings row existed.
                view.showResetSuccessMessage();
            }
        }).start();
    }
}
