/*
 * Answers, for each script feature, whether the current user may use it, by combining subscription
 * checks inherited from ABasePrefImpl. Every method is a plain OR of those checks, so this class
 * keeps no state of its own. Features fall into four tiers. Basic features need any subscription.
 * Most editing, display and recording features need a pro legacy, ext, pro or available ext legacy
 * subscription. Auto skip drops the pro legacy case, and remote control swaps it for a remote
 * subscription.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;

/**
 * Implements IFeatureScriptAvailablePref; the Context is only handed up to ABasePrefImpl, which
 * supplies every subscription check used below.
 */
public class ScripPrefImpl extends ABasePrefImpl implements IFeatureScriptAvailablePref {


    public ScripPrefImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isScrollSettings() {
        // Basic tier: any subscription unlocks scroll settings, as it does fading, presentation
        // mode, sharing, voice track and document import, export and creation.
        return isAnySubscription();
    }

    @Override
    public boolean isMirrorHorizontal() {
        // Extended tier shared by most features here: true if at least one of the four
        // subscription checks passes; the order of the checks varies between methods.
        return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isMirrorVertical() {
        return isProLegacySubscription()  || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isRememberPosition() {
        return isExtSubscription() || isProSubscription() || isProLegacySubscription()  || isAvailableExtLegacySub();
    }

    @Override
    public boolean isTimer() {
        return isProLegacySubscription()  || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isGuide() {
        return isProLegacySubscription()   || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isGuideStyle() {
        return isProLegacySubscription()   || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isSideMarginPosition() {
        return isProLegacySubscription()  || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isIndicator() {
        return isProLegacySubscription()  || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isAudioRecording() {
        return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isVideoRecording() {
        return isProLegacySubscription()  || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isFading() {
        return isAnySubscription();
    }

    @Override
    public boolean isAutoSkip() {
        // Unlike the extended tier, pro legacy is not in this list, so a user whose only
        // subscription is pro legacy gets false for auto skip.
        return isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isPresentationMode() {
        return isAnySubscription();
    }

    @Override
    public boolean isShare() {
        return isAnySubscription();
    }


    @Override
    public boolean isRemoteControl() {
        // A remote subscription enables remote control on its own, while pro legacy alone does
        // not.
        return isRemoteSubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isBulkImportDoc() {
        // Bulk import uses the extended tier, whereas single-document import in isImportDoc needs
        // only any subscription.
        return isExtSubscription() || isProSubscription()  || isProLegacySubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isColorBackground() {
        return isProLegacySubscription()  || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isFontColor() {
        return isProLegacySubscription()   || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isFontStyle() {
        return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isAutoCapitalize() {
        return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }

    @Override
    public boolean isVoiceTrack() {
        return isAnySubscription();
    }

    @Override
    public boolean isImportDoc() {
        return isAnySubscription();
    }

    @Override
    public boolean isExportDoc() {
        return isAnySubscription();
    }

    @Override
    public boolean isCreateDoc() {
        return isAnySubscription();
    }

    @Override
    public boolean isFontSize(){
        // Font size follows the extended tier, like font colour and font style.
        return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
    }
}
