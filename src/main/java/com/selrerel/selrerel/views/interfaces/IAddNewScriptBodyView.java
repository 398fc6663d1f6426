/*
 * Empty subtype of IBaseAddNewDocBodyView; all its behaviour comes from the inherited getBody.
 */
package com.selrerel.selrerel.views.interfaces;

public interface IAddNewScriptBodyView extends IBaseAddNewDocBodyView {

}
