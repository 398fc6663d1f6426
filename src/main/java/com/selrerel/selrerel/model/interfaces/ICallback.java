/*
 * Reports the outcome of an asynchronous operation, either a result or an error.
 */
package com.selrerel.selrerel.model.interfaces;

public interface ICallback<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}
