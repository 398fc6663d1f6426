/*
 * Notifier that keeps every successfully downloaded file in a list and only logs errors and the
 * finish event.
 */
package com.selrerel.selrerel.cloudstorages.downloader;

import android.util.Log;

import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsUiNotifier;

import java.io.File;
import java.util.ArrayList;

public class DefaultUiNotifier implements ICsUiNotifier {

    private static final String TAG = DefaultUiNotifier.class.getSimpleName();
    private ArrayList<File> downloadedFiles;

    public DefaultUiNotifier() {
        downloadedFiles = new ArrayList<>();
    }

    @Override
    public void postLoadedEvent(CloudFile file, File loadedFile) {
        Log.d(TAG, "postLoadedEvent: ");
        downloadedFiles.add(loadedFile);
    }

    @Override
    public void postErrorEvent(CloudFile file, Throwable t) {
        Log.e(TAG, "postErrorEvent: ", t);
    }

    @Override
    public void postFinishEvent(boolean errorsHasOccurred) {
        Log.d(TAG, "postFinishEvent: ");
    }

    /**
     * Returns the live list, not a copy, so it shows files added after the call. It grows across
     * batches because nothing clears it.
     */
    public ArrayList<File> getDownloadedFiles() {
        return downloadedFiles;
    }
}
