/*
 * Sends app log lines to the Logentries service through a logger created once in the constructor.
 * If creation throws IOException, the logger stays null and each log call only writes a local
 * Timber error.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;

import com.logentries.logger.AndroidLogger;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IPreferences;

import java.io.IOException;

import timber.log.Timber;

public class LogentriesImpl implements ILogentries {

	private AndroidLogger logger = null;
	private IPreferences preferences;

	public LogentriesImpl(Context context, IPreferences preferences){
		this.preferences = preferences;
		try {
			logger = AndroidLogger.createInstance(context, false, false, false,
					null, 0, "YOUR_LOGENTRIES_TOKEN", true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void log(String string) {
		if(logger != null) {
			StringBuilder builder = new StringBuilder();
			// For a logged-in user the id and email are added with no space between them, for
			// example id 42 gives "User Id =42User email =" followed by the email, then a space
			// and the message.
			if (preferences.isUserLogin()) {
				builder.append("User Id =").append(preferences.getUserId())
						.append("User email =").append(preferences.getEmail());
			}

			builder.append(" ").append(string);

			logger.log(builder.toString());
		} else {
			Timber.e("Can't send log to Logentries");
		}
	}
}
