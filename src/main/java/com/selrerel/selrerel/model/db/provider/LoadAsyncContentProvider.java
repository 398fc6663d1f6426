package com.selrerel.selrerel.model.db.provider;

/**
 * callback for async operations
 */
public interface LoadAsyncContentProvider<T> {

    /**
     * Receives the loaded value; both providers call it on the main thread.
     */
    void onLoad(T t);

}
