/*
 * Purchase view type that adds nothing to the base purchase view.
 */
package com.selrerel.selrerel.views;

import com.selrerel.selrerel.views.interfaces.IBasePurchaseView;

public interface IFreeTrialPurchaseView extends IBasePurchaseView {
}
