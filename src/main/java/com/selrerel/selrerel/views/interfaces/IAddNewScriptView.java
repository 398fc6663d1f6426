/*
 * Empty subtype of IBaseAddNewDocView; it keeps the inherited title-and-body flow unchanged.
 */
package com.selrerel.selrerel.views.interfaces;

public interface IAddNewScriptView extends IBaseAddNewDocView {

}
