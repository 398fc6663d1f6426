package com.selrerel.selrerel.model.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Soft keyboard helpers.
 */
public class KeyboardFn {

    /**
     * Does nothing while the fragment is detached.
     */
    public static void closeKeyboard(Fragment fragment) {
        if (fragment.getActivity() != null) {
            closeKeyboard(fragment.getActivity());
        }
    }

    /**
     * Hides the keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
