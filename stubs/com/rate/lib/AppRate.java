/* Stand-in for the app-rating library com.rate.lib (not served / unusable here): only the members this app calls. */
package com.rate.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts named events in SharedPreferences and asks for a rating once every event with a minimum
 * has reached it, unless the user has declined. Rate opens the store page; Later starts the counts
 * again; No stops the dialog until setAgreeShowDialog(true).
 */
public final class AppRate {
    private static final int STORE_GOOGLE_PLAY = 5;
    private static final String AGREE = "agree_show_dialog";
    private static final String EVENT = "event_";
    private static final String MIN = "min_event_";

    private static AppRate instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private OnClickButtonListener listener;

    private AppRate(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("app_rate", Context.MODE_PRIVATE);
    }

    /** One instance per application: a new Application (a restarted process) starts a new one. */
    public static synchronized AppRate with(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AppRate(appContext);
        }
        return instance;
    }

    public int getStoreType() {
        return STORE_GOOGLE_PLAY;
    }

    public AppRate incrementEventCount(String event) {
        prefs.edit().putInt(EVENT + event, prefs.getInt(EVENT + event, 0) + 1).apply();
        return this;
    }

    public AppRate setEventCountValue(String event, short value) {
        prefs.edit().putInt(EVENT + event, value).apply();
        return this;
    }

    public AppRate setMinimumEventCount(String event, short minimum) {
        prefs.edit().putInt(MIN + event, minimum).apply();
        return this;
    }

    public AppRate setAgreeShowDialog(boolean agree) {
        prefs.edit().putBoolean(AGREE, agree).apply();
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    private boolean meetsConditions() {
        if (!prefs.getBoolean(AGREE, true)) {
            return false;
        }
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(MIN) && prefs.getInt(EVENT + key.substring(MIN.length()), 0) < prefs.getInt(key, 0)) {
                return false;
            }
        }
        return true;
    }

    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        AppRate rate = with(activity);
        if (activity.isFinishing() || !rate.meetsConditions()) {
            return false;
        }
        rate.showDialog(activity);
        return true;
    }

    private void showDialog(final Activity activity) {
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                setAgreeShowDialog(false);
                openStore(activity);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                setAgreeShowDialog(false);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : prefs.getAll().keySet()) {
                    if (key.startsWith(EVENT)) {
                        editor.putInt(key, 0);
                    }
                }
                editor.apply();
            }
            if (listener != null) {
                listener.onClickButton((byte) which);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate it now", onClick)
                .setNeutralButton("Remind me later", onClick)
                .setNegativeButton("No, thanks", onClick)
                .show();
    }

    private static void openStore(Context context) {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
