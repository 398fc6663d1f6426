/*
 * Home screen contract holding most app-level navigation: sorting and search, import and add-new
 * flows for scripts and notecards, subscription status views, sign-in state, silence mode, debug
 * items and restart. Every member returns void, so the caller only issues commands and reads
 * nothing back.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.model.constants.FilePickMode;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.entities.SortListType;
import com.ups.mvp.views.IView;

import java.io.File;

public interface IHomeScreenView extends IView {
    void showResetSettingsByDefDialog();

    void showSortDialog();

    void showSortedList(SortListType sortType);

    void showAboutUsScreen();

    void showContactUsScreen(String emailSubject, String emailBody);

    /**
     * Import takes a FilePickMode, so one entry point can serve different ways of picking a file.
     */
    void showImportNotecardsScreen(FilePickMode filePickMode);

    void showImportScriptScreen(FilePickMode filePickMode);

    /**
     * Documents arrive as a DocumentEntity and go into the script or notecard library through
     * type-specific methods.
     */
    void addNotecardsToLib(DocumentEntity documentEntity);

    void addScriptToLib(DocumentEntity documentEntity);

    void updateSilenceMode();

    void showSubscriptionExpiredScreen();

    void showRestorePurchasePopup();

    void showAddNewScriptScreen(String script, String title);

    void showAddNewNotecardScreen();

    void showAddNewDialogScript();

    void showAddNewDialogNotecard();

    void showScriptSettingsScreen();

    void showProLegacyView();

    void showExtendedView();

    void showNotecardsSettingsScreen();

    void updateForPending();

    void showSearch(boolean isVisible);

    /**
     * Subscription status is built from separate show and hide calls for each element, so the
     * caller must hide what an earlier state showed.
     */
    void showSubscriptionButton();

    void showProView();

    void showTrialView();

    void showDateExpired(String date);

    void showCongratulationMessage();

    void hideDateExpiredView();

    void showRestoreButton();

    void hideStatusSubscriptionView();

    void updateLibsAfterLogin();

    void hideRestoreButton();

    void hideSubscriptionButton();

    void showMainSubscriptionScreen(Feature feature);

    void openUrl(String url);

    void setUserEmail(String email);

    void showLoginViewsVisible(boolean isLoginViewsVisible);

    void showSignInScreen();

    void showSignOutDialog();

    void showRegisterEmailScreen();

    void findViews();

    /**
     * These variants open the add screen for a local File that is already picked, instead of
     * opening a picker.
     */
    void showAddImportNotecardScreen(File file);

    void showAddImportScriptScreen(File file);

    void showFileSync(boolean canSync);

    void disconnectRemoteControl();

    void setAppVersion(String appVersion);

    void showFaqDialog();

    void showDebugItems();

    void openDebugInfo();

    /**
     * Silence mode has explicit on and off commands besides the argument-less updateSilenceMode.
     */
    void turnOnSilenceMode();

    void turnOffSilenceMode();

    void showScreenForActivationMigrationPro();

    void filterBySearchQuery(String searchText);

    void closeAndRestart();
}
