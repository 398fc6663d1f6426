/*
 * Keeps subscription flags, the login token, the user id and default-document flags in two
 * SharedPreferences stores. Subscription, token and user-id state goes in the app's default store;
 * per-user default-document flags go in a private "DEFAULT_DOCS" file, keyed by the current user
 * id. Derived queries such as isAnySubscription, isFileSync and getVersionType combine the stored
 * flags. An extended legacy subscription only counts once its activation flag is also set.
 * getUserId falls back to the saved token, so it works before or after setUserId is called. The
 * class is abstract, so subclasses build on these stores.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selrerel.selrerel.di.providers.IBasePref;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.model.entities.Token;

import java.util.Calendar;

import timber.log.Timber;

public abstract class ABasePrefImpl implements IBasePref {
    /**
     * Holds every subscription, token, user id, expiry and pop-up key below; protected so
     * subclasses can read and write the same store.
     */
    protected SharedPreferences preferencesPublic;
    /**
     * Holds only the default-document flags, whose keys get the current user id appended so each
     * user keeps separate values.
     */
    protected SharedPreferences preferencesDefaultDocPrivate;
    /**
     * These strings are the keys stored on disk; renaming any of them makes earlier saved values
     * unreadable, and reads then fall back to their defaults.
     */
    private String KEY_EXT_SUB = "ext_subscribed";
    private String KEY_EXT_LEGACY_SUB = "ext_legacy_subscribed";
    private String KEY_PRO_LEGACY_SUB = "pro_legacy_subscribed";
    private String KEY_PRO_SUB = "pro_subscribed";
    private String KEY_REMOTE_SUB = "key_remote_sub";

    private String KEY_EXT_TRIAL_SUB = "ext_trial_subscribed";
    private String KEY_PRO_TRIAL_SUB = "pro_trial_subscribed";
    private String KEY_INTRODUCTION_TRIAL_SUB = "introduction_trial_sub";
    private String KEY_USED_FREE_INTRODUCTION_TRIAL = "key_used_free_introduction_trial";

    private String KEY_SHOULD_ACTIVATION_PRO_LEGACY = "key_should_activation_pro_legacy";
    /**
     * Backs isActivatedExtendedLegacySub and setActivatedExtendedLegacySub even though its stored
     * name ends in "migration"; the stored string must stay as is to keep existing values.
     */
    private String KEY_SHOULD_REQUEST_ACTIVATION_EXTENDED_LEGACY = "key_should_request_activation_extended_migration";
    /**
     * Stores a millisecond timestamp rather than a boolean; it is written by
     * updateTimeShowingExtendedLegacySub and read by isShowActivationExtendedLegacy.
     */
    private String KEY_SHOW_ACTIVATION_EXTENDED_LEGACY = "key_show_activation_extended_legacy";

    private String KEY_TOKEN = "token";
    private String KEY_DOCS_COPIED = "key_docs_copied";
    private String KEY_UPDATED_NOTECARD_DOC = "key_updated_notecard_doc";
    private String KEY_USER_ID = "user_id";

    private String KEY_DATE_EXPIRED_SUBSCRIPTION = "key_date_expired_subscription";
    private String KEY_TYPE_ACTIVE_SUBSCRIPTION = "key_type_active_subscription";
    private String KEY_SHOW_EXPIRED_POP_UP = "key_show_expired_pop_up";

    public ABasePrefImpl(Context context) {
        //init public
        preferencesPublic = PreferenceManager.getDefaultSharedPreferences(context);
        //init default doc private
        preferencesDefaultDocPrivate = context.getSharedPreferences("DEFAULT_DOCS", Context.MODE_PRIVATE);
    }

    @Override
    public void setExtSubscription(boolean isExtendedSubscription) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after this already sees the new value.
        preferencesPublic.edit().putBoolean(KEY_EXT_SUB, isExtendedSubscription).apply();
    }

    @Override
    public void setExtLegacySubscription(boolean isExtendedLegacySub) {
        preferencesPublic.edit().putBoolean(KEY_EXT_LEGACY_SUB, isExtendedLegacySub).apply();
    }

    @Override
    public boolean isExtLegacySubscription() {
        return preferencesPublic.getBoolean(KEY_EXT_LEGACY_SUB, false);
    }

    @Override
    public void setProLegacySubscription(boolean isProLegacySubscription) {
        preferencesPublic.edit().putBoolean(KEY_PRO_LEGACY_SUB, isProLegacySubscription).apply();
    }

    @Override
    public void setRemoteSubscription(boolean isSubscription) {
        preferencesPublic.edit().putBoolean(KEY_REMOTE_SUB, isSubscription).apply();
    }

    @Override
    public boolean isExtSubscription() {
        return preferencesPublic.getBoolean(KEY_EXT_SUB, false);
    }

    @Override
    public boolean isProLegacySubscription() {
        return preferencesPublic.getBoolean(KEY_PRO_LEGACY_SUB, false);
    }

    @Override
    public boolean isRemoteSubscription() {
        return preferencesPublic.getBoolean(KEY_REMOTE_SUB, false);
    }

    @Override
    public void setExtendedTrialSubscription(boolean isExtendedTrialSubscription) {
        preferencesPublic.edit().putBoolean(KEY_EXT_TRIAL_SUB, isExtendedTrialSubscription).apply();
    }

    @Override
    public boolean isExtendedTrialSubscription() {
        return preferencesPublic.getBoolean(KEY_EXT_TRIAL_SUB, false);
    }

    @Override
    public void setProTrialSubscription(boolean isProTrialSubscription) {
        preferencesPublic.edit().putBoolean(KEY_PRO_TRIAL_SUB, isProTrialSubscription).apply();
    }

    @Override
    public boolean isProTrialSubscription() {
        return preferencesPublic.getBoolean(KEY_PRO_TRIAL_SUB, false);
    }

    @Override
    public boolean shouldActivationMigrationProSub() {
        return preferencesPublic.getBoolean(KEY_SHOULD_ACTIVATION_PRO_LEGACY, false);
    }

    /**
     * True only when the saved day of year is earlier than today's and both dates fall in the same
     * year. For example, saved day 60 and today day 62 gives 2 > 0, so true; saved and today on
     * the same day gives 0, so false; a save from Dec 30 of last year fails the year check, so
     * false. With nothing saved, the default of 0 millis lies in 1969 or 1970, so the result stays
     * false until updateTimeShowingExtendedLegacySub has run once.
     */
    @Override
    public boolean isShowActivationExtendedLegacy() {
        Calendar currentDate = Calendar.getInstance();
        Calendar lastDateShow = Calendar.getInstance();
        lastDateShow.setTimeInMillis(preferencesPublic.getLong(KEY_SHOW_ACTIVATION_EXTENDED_LEGACY, 0));
        return (currentDate.get(Calendar.DAY_OF_YEAR) - lastDateShow.get(Calendar.DAY_OF_YEAR) > 0)
                && (currentDate.get(Calendar.YEAR) == lastDateShow.get(Calendar.YEAR));
    }

    @Override
    public void updateTimeShowingExtendedLegacySub() {
        // Records now, so isShowActivationExtendedLegacy stays false for the rest of this day.
        preferencesPublic.edit().putLong(KEY_SHOW_ACTIVATION_EXTENDED_LEGACY, Calendar.getInstance().getTimeInMillis()).apply();
    }

    @Override
    public boolean isActivatedExtendedLegacySub() {
        return preferencesPublic.getBoolean(KEY_SHOULD_REQUEST_ACTIVATION_EXTENDED_LEGACY, false);
    }

    @Override
    public void setActivatedExtendedLegacySub(boolean isActivated) {
        preferencesPublic.edit().putBoolean(KEY_SHOULD_REQUEST_ACTIVATION_EXTENDED_LEGACY, isActivated).apply();
    }

    @Override
    public void setShouldActivationProLegacySub(boolean shouldMigrate) {
        preferencesPublic.edit().putBoolean(KEY_SHOULD_ACTIVATION_PRO_LEGACY, shouldMigrate).apply();
    }

    @Override
    public boolean isAnySubscription() {
        Timber.d("isAnySubscription");
        // The extended legacy flag counts only through isAvailableExtLegacySub, which also needs
        // activation; the extended and pro trial flags are not consulted here.
        boolean isSyncVersion = isProLegacySubscription() || isExtSubscription() ||
                isProSubscription() || isFreeIntroductionTrial() ||
                isAvailableExtLegacySub();
        return isSyncVersion;
    }

    @Override
    public boolean isFileSync() {
        // Narrower than isAnySubscription: only extended, or activated extended legacy, enables
        // file sync.
        return isExtSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isProSubscription() {
        return preferencesPublic.getBoolean(KEY_PRO_SUB, false);
    }

    @Override
    public void setProSubscription(boolean isProSubscription) {
        preferencesPublic.edit().putBoolean(KEY_PRO_SUB, isProSubscription).apply();
    }

    @Override
    public VersionType getVersionType() {
        // The first true check wins, in this order. For example, pro set together with an
        // activated extended legacy sub gives ExtendedLegacy. If only the extended or pro trial
        // flags are set, none of these checks match and the result is Lite.
        VersionType type;
        if (isExtSubscription()) {
            type = VersionType.Extended;
        } else if (isAvailableExtLegacySub()) {
            type = VersionType.ExtendedLegacy;
        } else if (isProSubscription()) {
            type = VersionType.Pro;
        } else if (isProLegacySubscription()) {
            type = VersionType.ProLegacy;
        } else if (isFreeIntroductionTrial()) {
            type = VersionType.Trial;
        }else {
            type = VersionType.Lite;
        }
        return type;
    }

    @Override
    public void setToken(Token token) {
        // The user id is stored under its own key before the token, so getUserId can return it
        // without parsing the token JSON.
        setUserId(token.getUserID());
        // The token is kept as a Gson JSON string, and getToken parses it back into a Token.
        preferencesPublic.edit().putString(KEY_TOKEN, new Gson().toJson(token)).apply();
    }

    @Override
    public boolean isUserLogin() {
        // Login means only that a non-empty token string is stored and parses to a non-null Token.
        return getToken() != null;
    }

    @Override
    public Token getToken() {
        // An empty default means that no token was saved, and the method then returns null.
        String stringToken = preferencesPublic.getString(KEY_TOKEN, "");
        if (!TextUtils.isEmpty(stringToken)) {
            Gson gson = new Gson();
            Token token = gson.fromJson(stringToken, Token.class);
            return token;
        }
        return null;
    }

    @Override
    public boolean isCreatedDefaultDoc() {
        // If neither a stored id nor a token is present, getUserId returns "" and the key is just
        // the bare prefix, shared by every logged-out state.
        String userId = getUserId();
        // The key is KEY_DOCS_COPIED plus the user id, so each user has a separate flag, as
        // setCreatedDefaultDoc writes it.
        return preferencesDefaultDocPrivate.getBoolean(KEY_DOCS_COPIED + userId, false);
    }

    @Override
    public void setCreatedDefaultDoc(boolean newValue) {
        preferencesDefaultDocPrivate.edit().putBoolean(KEY_DOCS_COPIED + getUserId(), newValue).apply();
    }

    @Override
    public void setUpdatedNotecardDefaultDoc(boolean newValue) {
        // Uses the same per-user key suffix as setCreatedDefaultDoc, so the flag resets from the
        // caller's view when the user changes.
        preferencesDefaultDocPrivate.edit().putBoolean(KEY_UPDATED_NOTECARD_DOC + getUserId(), newValue).apply();
    }

    @Override
    public boolean isUpdatedNotecardDefaultDoc() {
        return preferencesDefaultDocPrivate.getBoolean(KEY_UPDATED_NOTECARD_DOC + getUserId(), false);
    }

    @Override
    public void setUserId(String userId) {
        preferencesPublic.edit().putString(KEY_USER_ID, userId).apply();
    }

    @Override
    public String getUserId() {
        // The method never returns null. An explicitly stored non-empty id is returned first.
        // Otherwise it uses the id inside the saved token, and with neither it returns "".
        String userId = preferencesPublic.getString(KEY_USER_ID, null);
        if (userId != null && !userId.isEmpty()) {
            return userId;
        }
        Token token = getToken();
        if (token != null) {
            return token.getUserID();
        }
        return "";
    }

    @Override
    public void setFreeIntroductionTrial(boolean isActiveSub) {
        preferencesPublic.edit().putBoolean(KEY_INTRODUCTION_TRIAL_SUB, isActiveSub).apply();
    }

    @Override
    public boolean isFreeIntroductionTrial() {
        return preferencesPublic.getBoolean(KEY_INTRODUCTION_TRIAL_SUB, false);
    }

    @Override
    public void resetAllSubscription() {
        // Clears exactly these seven flags. The remote subscription flag, the used-trial flag,
        // legacy activation, the expiry date and the active subscription type are left untouched.
        Timber.d("resetAllSubscription");
        setExtSubscription(false);
        setExtendedTrialSubscription(false);
        setExtLegacySubscription(false);
        setProSubscription(false);
        setProTrialSubscription(false);
        setProLegacySubscription(false);
        setFreeIntroductionTrial(false);
    }

    @Override
    public boolean isUsedFreeIntroductionTrial() {
        return preferencesPublic.getBoolean(KEY_USED_FREE_INTRODUCTION_TRIAL, false);
    }

    @Override
    public void setUsedFreeIntroductionTrial(boolean used) {
        preferencesPublic.edit().putBoolean(KEY_USED_FREE_INTRODUCTION_TRIAL, used).apply();
    }

    @Override
    public void setTypeActiveSubscription(SubscriptionType type) {
        // The enum constant's name() is what gets stored, not a product alias.
        preferencesPublic.edit().putString(KEY_TYPE_ACTIVE_SUBSCRIPTION, type.name()).apply();
    }

    @Override
    public SubscriptionType getTypeActiveSubscription() {
        // When nothing has been saved, the lookup receives SubscriptionType.NONE's name.
        return SubscriptionType.getSubscriptionByProductAlias(preferencesPublic.getString(KEY_TYPE_ACTIVE_SUBSCRIPTION, SubscriptionType.NONE.name()));
    }

    @Override
    public Long getDateExpiredSub() {
        // Returns 0 when no expiry date has ever been stored.
        return preferencesPublic.getLong(KEY_DATE_EXPIRED_SUBSCRIPTION, 0);
    }

    @Override
    public void setDateExpiredSub(Long finalDate) {
        // putLong unboxes finalDate, so passing null throws a NullPointerException.
        preferencesPublic.edit().putLong(KEY_DATE_EXPIRED_SUBSCRIPTION, finalDate).apply();
    }

    @Override
    public boolean isShowExpiredSubPopUp() {
        return preferencesPublic.getBoolean(KEY_SHOW_EXPIRED_POP_UP, false);
    }

    @Override
    public void setShowExpiredSubPopUp(boolean disabled) {
        // The argument is stored as given and returned unchanged by isShowExpiredSubPopUp.
        preferencesPublic.edit().putBoolean(KEY_SHOW_EXPIRED_POP_UP, disabled).apply();
    }

    @Override
    public boolean isAvailableExtLegacySub() {
        // Both the legacy flag and its activation flag must be true; isAnySubscription, isFileSync
        // and getVersionType rely on this rather than on the raw legacy flag.
        return isExtLegacySubscription() && isActivatedExtendedLegacySub();
    }

    /**
     * Lite - No subscription
     * Trial - Free introduction trial version
     */
    public enum VersionType {
        /**
         * The declaration order matches the order of getVersionType's checks, but that method's
         * if-chain, not this order, decides the result.
         */
        Extended,
        ExtendedLegacy,
        Pro,
        ProLegacy,
        Trial,
        Lite
    }
}
