/*
 * Purchase view that can additionally update whether the trial is available.
 */
package com.selrerel.selrerel.views;

import com.selrerel.selrerel.views.interfaces.IBasePurchaseView;

public interface IProPurchaseView extends IBasePurchaseView {
    void updateTrialAvailability(boolean isEnabled);
}
