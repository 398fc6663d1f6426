/*
 * Extends IBasePref with the account email, password and FCM token, prompts for registration,
 * email and tips, an update-after-login flag, and clearAll() to wipe the stored values.
 */
package com.selrerel.selrerel.di.providers;

public interface IPreferences extends IBasePref{
    void setPassword(String password);

    void setEmail(String email);

    String getPassword();

    String getEmail();

    String getFcmToken();

    void setFcmToken(String fcmToken);

    void setNeedUpdateAfterLogin(boolean update);

    boolean needUpdateAfterLogin();

    boolean shouldRequestRegistration();

    boolean shouldRequestEmail();

    void setRequestUserEmail(boolean value);

    boolean isNeedToSkipTips();

    void setNeedToSkipTips(boolean value);

    void clearAll();
}
