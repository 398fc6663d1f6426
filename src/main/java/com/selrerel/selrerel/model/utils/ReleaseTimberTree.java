/*
 * A Timber tree that passes every priority except verbose and debug to the Crashlytics log, and
 * records any attached throwable with logException.
 */
package com.selrerel.selrerel.model.utils;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import timber.log.Timber;

public class ReleaseTimberTree extends Timber.Tree {

    // skip verbose and debug logs
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if(priority != Log.VERBOSE && priority!= Log.DEBUG) {
        	CrashlyticsCore.getInstance().log(priority, tag, message);
			if (t != null) {
				CrashlyticsCore.getInstance().logException(t);
			}
        }
    }
}
