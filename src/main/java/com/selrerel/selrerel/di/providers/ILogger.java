/*
 * Deprecated logging contract with info, error and debug methods, each taking a message and
 * varargs params.
 */
package com.selrerel.selrerel.di.providers;

@Deprecated
public interface ILogger {

    public void i(String message, Object... params);

    public void e(String message, Object... params);

    public void d(String message, Object... params);

}
