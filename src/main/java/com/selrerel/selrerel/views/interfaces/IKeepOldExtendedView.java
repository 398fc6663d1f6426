/*
 * Empty subtype of IBasePurchaseView; it adds no members beyond the shared purchase flow.
 */
package com.selrerel.selrerel.views.interfaces;

public interface IKeepOldExtendedView extends IBasePurchaseView {
}
