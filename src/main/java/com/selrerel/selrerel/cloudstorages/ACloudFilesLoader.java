package com.selrerel.selrerel.cloudstorages;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;

/**
 * Lists, downloads and uploads files of one storage backend through its auth object. The blocking
 * methods run on the caller's thread; the async ones run them in the background and call back on
 * the main thread.
 */
public abstract class ACloudFilesLoader<T> {

    public interface LoadFilesCallback {
        void onFilesLoaded(List<CloudFile> list);

        void onError(Exception error);
    }

    public interface UploadFileCallback {
        void onFileUploaded();

        void onError(Exception error);
    }

    private final ICloudAuth<T> auth;

    public ACloudFilesLoader(ICloudAuth<T> auth) {
        this.auth = auth;
    }

    public ICloudAuth<T> getAuth() {
        return auth;
    }

    /**
     * A null folder means the storage root.
     */
    public abstract List<CloudFile> loadFiles(String folder) throws Exception;

    public abstract File downloadFile(CloudFile file, String downloadPath) throws Exception;

    public abstract boolean uploadFile(File file) throws Exception;

    public void loadFilesAsync(final String folder, final LoadFilesCallback callback) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return loadFiles(folder);
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                if (result instanceof Exception) {
                    callback.onError((Exception) result);
                } else {
                    callback.onFilesLoaded((List<CloudFile>) result);
                }
            }
        }.execute();
    }

    /**
     * Success means uploadFile did not throw; its return value is not checked, since not every
     * loader reports true.
     */
    public void uploadFileAsync(final File file, final UploadFileCallback callback) {
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... voids) {
                try {
                    uploadFile(file);
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception error) {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onFileUploaded();
                }
            }
        }.execute();
    }

    public void onResume() {
        auth.onResume();
    }

    public void onPause() {
        auth.onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        auth.onActivityResult(requestCode, resultCode, data);
    }
}
