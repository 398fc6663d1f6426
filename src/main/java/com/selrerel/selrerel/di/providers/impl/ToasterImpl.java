/*
 * Shows long-duration toasts. A resource id is first resolved to its string, and format arguments
 * are applied with Locale.US so the digits don't depend on the device locale. Both routes end in
 * show(String).
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.widget.Toast;

import com.selrerel.selrerel.di.providers.IToaster;

import java.util.Locale;

public class ToasterImpl implements IToaster {

    private Context context;

    public ToasterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void show(int message) {
        show(context.getString(message));
    }

    @Override
    public void show(String format, Object... args) {
        show(String.format(Locale.US, format, args));
    }

    @Override
    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
