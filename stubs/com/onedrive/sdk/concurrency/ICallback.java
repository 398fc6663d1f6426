/* Stand-in for the OneDrive SDK for Android (com.onedrive.sdk, not served): only the members this app calls. */
package com.onedrive.sdk.concurrency;

import com.onedrive.sdk.core.ClientException;

/** Outcome of an asynchronous call, delivered on the main thread. */
public interface ICallback<T> {
    void success(T result);

    void failure(ClientException ex);
}
