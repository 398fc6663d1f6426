/*
 * Contract between the downloader service and its bound clients; the nested CsServiceBinder is the
 * binder type whose getService returns the service object.
 */
package com.selrerel.selrerel.cloudstorages.downloader.interfaces;

import android.os.Binder;

import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;

import java.util.List;

public interface ICsDownloaderService {
    public abstract class CsServiceBinder extends Binder {
        public abstract ICsDownloaderService getService();
    }

    boolean inProgressNow();

    void downloadList(List<CloudFile> filesList, ACloudFilesLoader loader, ICsFilesAdapter adapter, ICsUiNotifier callback);
}
