package com.selrerel.selrerel.model.interfaces;

/**
 * Empty bodies let subclasses override only the callback they need.
 */
public abstract class CallbackAdapter<T> implements ICallback<T> {
    /**
     * here we override because isn't mandatory
     */
    public void onSuccess(T result){

    }

    /**
     * here we override because isn't mandatory
     */
    public void onError(Throwable error){

    }
}
