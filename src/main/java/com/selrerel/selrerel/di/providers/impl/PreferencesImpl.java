/*
 * Reads and writes app flags and account fields as key-value pairs in preferencesPublic, inherited
 * from ABasePrefImpl. Every setter uses apply, so writes are asynchronous, and each getter
 * supplies a default for unset keys.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;

import com.selrerel.selrerel.di.providers.IPreferences;

public class PreferencesImpl extends ABasePrefImpl implements IPreferences {

	private String SHOW_TIP_FLAG = "show_tip_flag";
	private String REQUEST_EMAIL = "request_email";
	private String FCM_TOKEN = "fcm_token";
	private String NEED_UPDATE = "need_update_after_login";
	private String EMAIL = "email";
	private String PASSWORD = "password";

	public PreferencesImpl(Context context) {
		super(context);
	}

	@Override
	public boolean shouldRequestRegistration() {
		// Registration prompting shares the email flag, so both answers change together.
		return shouldRequestEmail();
	}

	@Override
	public void setNeedToSkipTips(boolean isNeedToSkipTips) {
		// The value stored under this key is the skip flag, so true means tips are skipped.
		preferencesPublic
				.edit()
				.putBoolean(SHOW_TIP_FLAG, isNeedToSkipTips)
				.apply();
	}

	@Override
	public boolean isNeedToSkipTips() {
		return preferencesPublic
				.getBoolean(SHOW_TIP_FLAG, false);
	}

	@Override
	public void clearAll() {
		// Removes every entry in preferencesPublic, so the getters fall back to their defaults:
		// request email and update after login become true again.
		preferencesPublic.edit().clear().apply();
	}

	@Override
	public boolean shouldRequestEmail() {
		return preferencesPublic.getBoolean(REQUEST_EMAIL, true);
	}

	@Override
	public void setRequestUserEmail(boolean request) {
		preferencesPublic.edit().putBoolean(REQUEST_EMAIL, request).apply();
	}

	@Override
	public void setFcmToken(String fcmToken) {
		preferencesPublic.edit().putString(FCM_TOKEN, fcmToken).apply();
	}

	@Override
	public String getFcmToken() {
		return preferencesPublic.getString(FCM_TOKEN, null);
	}

	@Override
	public void setNeedUpdateAfterLogin(boolean needUpdateAfterLogin) {
		preferencesPublic.edit().putBoolean(NEED_UPDATE, needUpdateAfterLogin).apply();
	}

	@Override
	public boolean needUpdateAfterLogin() {
		// Defaults to true, so an update is requested until it is explicitly cleared.
		return preferencesPublic.getBoolean(NEED_UPDATE, true);
	}

	@Override
	public void setEmail(String email) {
		preferencesPublic.edit().putString(EMAIL, email).apply();
	}

	@Override
	public void setPassword(String password) {
		preferencesPublic.edit().putString(PASSWORD, password).apply();
	}

	@Override
	public String getEmail() {
		return preferencesPublic.getString(EMAIL, "");
	}

	@Override
	public String getPassword() {
		return preferencesPublic.getString(PASSWORD, "");
	}
}
