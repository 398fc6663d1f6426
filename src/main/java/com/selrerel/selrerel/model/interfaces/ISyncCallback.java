/*
 * Extends the raw ICallback with an onProccessing notice for work still in progress.
 */
package com.selrerel.selrerel.model.interfaces;

public interface ISyncCallback<Boolean> extends ICallback {
    void onProccessing();

}
