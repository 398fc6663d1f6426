/*
 * Decides which notecard features the current user may use, based only on the subscription checks
 * inherited from ABasePrefImpl. Ten features (mirroring, position memory, timer, audio recording,
 * background and font styling, bulk import) need a pro legacy, ext, pro or available ext legacy
 * subscription. Six basic document actions need only isAnySubscription. Remote control uses its
 * own set, with the remote subscription in place of pro legacy.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;

public class NotecardPrefImpl extends ABasePrefImpl implements IFeatureNotecardAvailablePref {

	public NotecardPrefImpl(Context context) {
		super(context);
	}

	@Override
	public boolean isMirrorHorizontal() {
		// True if any one of the four subscription checks passes; evaluation stops at the first
		// true one. The same four-way check is repeated in each of the ten feature getters, so
		// changing which plans unlock them means editing every copy.
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isMirrorVertical() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isRememberPosition() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isTimer() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isAudioRecording() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isAdvance() {
		// Gated by isAnySubscription rather than the four-way check, like import, export, create,
		// presentation and share.
		return isAnySubscription();
	}

	@Override
	public boolean isColorBackground() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isFontColor() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isFontSize() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isFontStyle() {
		return isProLegacySubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}

	@Override
	public boolean isBulkImportDoc() {
		// Same four checks as the styling features, only in a different order, so the result is
		// identical.
		return isExtSubscription() || isProSubscription() || isProLegacySubscription() || isAvailableExtLegacySub();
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
	public boolean isPresentationMode() {
		return isAnySubscription();
	}

	@Override
	public boolean isShare() {
		return isAnySubscription();
	}

	@Override
	public boolean isRemoteControl() {
		// Swaps the pro legacy check for the remote subscription, so a user with only a pro legacy
		// plan does not get remote control.
		return isRemoteSubscription() || isExtSubscription() || isProSubscription() || isAvailableExtLegacySub();
	}
}
