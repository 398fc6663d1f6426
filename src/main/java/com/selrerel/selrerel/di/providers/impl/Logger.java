/*
 * Forwards info, debug and error messages, with their format arguments unchanged, to Timber.
 */
package com.selrerel.selrerel.di.providers.impl;

import com.selrerel.selrerel.di.providers.ILogger;

import timber.log.Timber;

@Deprecated
public class Logger implements ILogger{

	@Override
	public void i(String msg, Object... args) {
		Timber.i(msg, args);
	}

	@Override
	public void d(String msg, Object... args) {
		Timber.d(msg, args);
	}

	@Override
	public void e(String msg, Object... args) {
		Timber.e(msg, args);
	}
}
