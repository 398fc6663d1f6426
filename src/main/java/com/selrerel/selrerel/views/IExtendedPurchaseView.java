/*
 * Purchase view that can also turn trial availability on or off.
 */
package com.selrerel.selrerel.views;

import com.selrerel.selrerel.views.interfaces.IBasePurchaseView;

public interface IExtendedPurchaseView extends IBasePurchaseView {
    void updateTrialAvailability(boolean isEnabled);
}
