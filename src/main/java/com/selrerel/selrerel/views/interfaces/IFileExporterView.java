/*
 * Export screen contract: it gives out a Context and reports success or closes.
 */
package com.selrerel.selrerel.views.interfaces;

import android.content.Context;

import com.ups.mvp.views.IView;

public interface IFileExporterView extends IView {
    void showSuccessMessage();

    void closeScreen();

    Context getCtx();
}
