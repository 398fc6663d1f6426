/*
 * Declares the preference members shared by IPreferences, IFeatureNotecardAvailablePref and
 * IFeatureScriptAvailablePref. Any implementation of those interfaces must supply all of them. The
 * members cover the user id and Token, login state, and flags for first-run default documents and
 * the notecard update. The largest group is subscription state: pro, ext, legacy, trial and remote
 * flags, each with a getter and setter. isAnySubscription and resetAllSubscription act on these
 * flags as a group. The group also holds the active SubscriptionType, an expiry date and pop-up
 * flags, plus several flags for the extended legacy and introduction trial offers.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.di.providers.impl.ABasePrefImpl;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.model.entities.Token;

public interface IBasePref {

    String getUserId();

    void setUserId(String userId);

    Token getToken();

    void setToken(Token token);

    boolean isUserLogin();

    boolean isActivatedExtendedLegacySub();

    void setActivatedExtendedLegacySub(boolean activatedExtendedLegacySub);

    boolean shouldActivationMigrationProSub();

    void updateTimeShowingExtendedLegacySub();

    boolean isShowActivationExtendedLegacy();

    void setFreeIntroductionTrial(boolean status);

    boolean isFreeIntroductionTrial();

    boolean isCreatedDefaultDoc();

    void setCreatedDefaultDoc(boolean isCreatedDefaultDoc);

    boolean isUpdatedNotecardDefaultDoc();

    void setUpdatedNotecardDefaultDoc(boolean isUpdatedNotecardDefaultDoc);

    boolean isFileSync();

    boolean isProSubscription();

    void setProSubscription(boolean proSubscription);

    boolean isProLegacySubscription();

    void setProLegacySubscription(boolean proLegacySubscription);

    boolean isExtSubscription();

    void setExtSubscription(boolean extSubscription);

    boolean isExtLegacySubscription();

    void setExtLegacySubscription(boolean extLegacySubscription);

    /**
     * The return type is nested in ABasePrefImpl, so callers of this interface also depend on that
     * class.
     */
    ABasePrefImpl.VersionType getVersionType();

    /**
     * Returns a boxed Long, so the type allows null and callers should not unbox it without a
     * check.
     */
    Long getDateExpiredSub();

    void setDateExpiredSub(Long dateExpiredSub);

    boolean isShowExpiredSubPopUp();

    void setShowExpiredSubPopUp(boolean showExpiredSubPopUp);

    boolean isExtendedTrialSubscription();

    void setExtendedTrialSubscription(boolean extendedTrialSub);

    boolean isProTrialSubscription();

    void setProTrialSubscription(boolean proTrialSub);

    boolean isRemoteSubscription();

    void setRemoteSubscription(boolean remoteSubscription);

    SubscriptionType getTypeActiveSubscription();

    void setTypeActiveSubscription(SubscriptionType value);

    /**
     * A single query over the separate subscription flags, so callers do not have to test each
     * pro, ext, legacy and trial flag themselves.
     */
    boolean isAnySubscription();

    /**
     * Meant as the single call that clears subscription state, rather than calling each setter in
     * turn.
     */
    void resetAllSubscription();

    boolean isAvailableExtLegacySub();

    void setShouldActivationProLegacySub(boolean showExpiredSubPopUp);

    boolean isUsedFreeIntroductionTrial();

    void setUsedFreeIntroductionTrial(boolean value);
}
