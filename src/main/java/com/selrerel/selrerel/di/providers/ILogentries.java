/*
 * Declares a single log method that takes a message string.
 */
package com.selrerel.selrerel.di.providers;

public interface ILogentries {

    public void log(String message);

}
