/*
 * Shared body-page contract; getBody, which returns the typed text, is its only member.
 */
package com.selrerel.selrerel.views.interfaces;

import com.ups.mvp.views.IView;

public interface IBaseAddNewDocBodyView extends IView {
    String getBody();
}
