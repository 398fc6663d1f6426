/*
 * Receives each file's success or failure during a batch, then one final event saying whether any
 * failed.
 */
package com.selrerel.selrerel.cloudstorages.downloader.interfaces;

import com.selrerel.selrerel.cloudstorages.CloudFile;

import java.io.File;

public interface ICsUiNotifier {
    void postLoadedEvent(CloudFile file, File loadedFile);
    void postErrorEvent(CloudFile file, Throwable t);
    void postFinishEvent(boolean errorsHasOccurred);
}
