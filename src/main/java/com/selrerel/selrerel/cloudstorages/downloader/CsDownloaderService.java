/*
 * Runs one batch of cloud downloads at a time on an AsyncTask. Files are fetched one after another
 * in the background, and each is written to the path the adapter picks. Per-file results go to the
 * notifier from the worker thread. The finish event comes from the main thread and reports whether
 * any file failed.
 */
package com.selrerel.selrerel.cloudstorages.downloader;

import android.os.AsyncTask;

import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsFilesAdapter;
import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsUiNotifier;

import java.io.File;
import java.util.List;

public class CsDownloaderService extends ABaseDownloaderService {

    private boolean inProgress = false;
    private boolean errorsHasOccurred = false;

    public CsDownloaderService() {
    }

    @Override
    public boolean inProgressNow() {
        return inProgress;
    }

    @Override
    public void downloadList(List<CloudFile> filesList, ACloudFilesLoader loader, ICsFilesAdapter adapter, ICsUiNotifier callback) {
        // inProgress is set in onPreExecute, which runs during execute on the caller's thread, so
        // a second call after that point throws.
        if (inProgressNow()) {
            throw new RuntimeException("Already in progress");
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                inProgress = true;
                errorsHasOccurred = false;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                for (CloudFile file : filesList) {
                    loadFile(file, loader, callback, adapter.createFilePath(file));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                inProgress = false;
                callback.postFinishEvent(errorsHasOccurred);
            }
        }.execute();
    }

    /**
     * Catches each file's failure so the remaining files still load, and the flag makes
     * onPostExecute report errorsHasOccurred as true. An empty list finishes with false.
     */
    protected void loadFile(CloudFile file, ACloudFilesLoader loader, ICsUiNotifier callback, String path) {
        try {
            File loadedFile = loader.downloadFile(file, path);
            callback.postLoadedEvent(file, loadedFile);
        } catch (Exception e) {
            e.printStackTrace();
            errorsHasOccurred = true;
            callback.postErrorEvent(file, e);
        }
    }
}
