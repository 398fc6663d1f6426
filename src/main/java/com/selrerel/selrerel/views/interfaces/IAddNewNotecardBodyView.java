/*
 * Empty subtype of IBaseAddNewDocBodyView; it adds nothing beyond the inherited getBody.
 */
package com.selrerel.selrerel.views.interfaces;

public interface IAddNewNotecardBodyView extends IBaseAddNewDocBodyView {
}
