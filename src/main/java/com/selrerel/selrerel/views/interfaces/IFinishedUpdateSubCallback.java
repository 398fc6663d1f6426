/*
 * Single-method callback, not a view, that signals the subscription checks have finished.
 */
package com.selrerel.selrerel.views.interfaces;

public interface IFinishedUpdateSubCallback {
    void finishedCheckingSubscriptions();
}
