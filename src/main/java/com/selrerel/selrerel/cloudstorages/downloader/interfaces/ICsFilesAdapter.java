/*
 * Chooses the local file path each cloud file is downloaded to.
 */
package com.selrerel.selrerel.cloudstorages.downloader.interfaces;

import com.selrerel.selrerel.cloudstorages.CloudFile;

public interface ICsFilesAdapter {
    String createFilePath(CloudFile file);
}
