/*
 * Empty subtype of IBaseDocFragListView; the notecard library fragment needs nothing extra.
 */
package com.selrerel.selrerel.views.interfaces;

public interface INotecardFragLibView extends IBaseDocFragListView {
}
