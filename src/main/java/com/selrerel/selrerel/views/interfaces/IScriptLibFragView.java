/*
 * Adds no members to IBaseDocFragListView and only gives this view its own type.
 */
package com.selrerel.selrerel.views.interfaces;

public interface IScriptLibFragView extends IBaseDocFragListView {

}
