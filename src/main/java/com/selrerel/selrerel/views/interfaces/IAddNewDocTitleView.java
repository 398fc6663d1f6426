/*
 * Narrows the view contract to one read of the entered title.
 */
package com.selrerel.selrerel.views.interfaces;

import com.ups.mvp.views.IView;

public interface IAddNewDocTitleView extends IView {
    String getTitle();
}
