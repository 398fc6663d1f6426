/*
 * Empty subtype of IBaseAddNewDocView with no members of its own, giving notecard creation its own
 * type.
 */
package com.selrerel.selrerel.views.interfaces;

public interface IAddNewNotecardView extends IBaseAddNewDocView {
}
