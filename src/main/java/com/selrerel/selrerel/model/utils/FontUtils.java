/*
 * Finds the dimen resource named _<n>ssp and converts its pixel size back to dp by dividing by the
 * screen density, then rounds the result.
 */
package com.selrerel.selrerel.model.utils;

import android.content.Context;

public class FontUtils {
    public static int getFontSize(Context context, int fontSizeInSP) {
        int buttonFontSizeResourceId = FontUtils.getSSPResourceBySp(context, fontSizeInSP);
        float scale = context.getResources().getDisplayMetrics().density;
        int buttonTextSize = Math.round(context.getResources().getDimensionPixelSize(buttonFontSizeResourceId) / scale);

        return buttonTextSize;
    }

    public static int getSSPResourceBySp(Context context, int fontSize) {
        String resourceName = "_" + Integer.toString(fontSize) + "ssp";
        // getIdentifier returns 0 when no such resource exists, and getDimensionPixelSize then
        // throws for that id.
        return context.getResources().getIdentifier(resourceName, "dimen", context.getPackageName());
    }
}
