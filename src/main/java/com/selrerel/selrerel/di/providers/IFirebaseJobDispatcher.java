/*
 * Declares two calls: cancel() and startSubJobInTime, which takes a delay as a long.
 */
package com.selrerel.selrerel.di.providers;

public interface IFirebaseJobDispatcher {
    void cancel();

    void startSubJobInTime(long delay);
}
