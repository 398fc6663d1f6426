/*
 * Gathers device and platform queries: file existence, device identity and model, network state,
 * app and OS versions, the LM folders and free space. It also has input checks for passwords and
 * emails, a string join, resource lookups by annotated resource id, and screen size, dp/px and
 * timestamp helpers.
 */
package com.selrerel.selrerel.di.providers;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

public interface IOsUtil {
    boolean isFileExists(String path);

    String getDeviceID();

    String getDeviceName();

    boolean isNetworkAvailable();

    String getAppVersion();

    String getLmFolder();

    String getLMTempFolder();

    String getSystemName();

    String getOsVersion();

    String getDeviceModel();

    String getBuildNumber();

    String getDeviceBrand();

    boolean isPasswordValid(String password);

    boolean isEmailValid(String email);

    String join(String delimiter, String[] array);

    String getString(@StringRes int stringRes);

    int getColor(@ColorRes int resource);

    int getScreenWidth();

    int getDpToPx(int dp);

    long getFreeSpace();

    float getDimen(@DimenRes int dimenRes);

    int getPxToDp(int px);

    long getTimestamp();
}
