/*
 * Maps the loader operations onto OneDrive through the client taken from the auth object. Listing
 * requests the children of the drive root or of an item id, download streams an item's content
 * into a local file, and upload puts a file's bytes under its name in the root. Every operation
 * goes through getAuth().getApi(), so the auth must be connected first, or the client is null. The
 * requests return their results directly rather than through callbacks, so they block the calling
 * thread.
 */
package com.selrerel.selrerel.cloudstorages.one_drive;

import com.onedrive.sdk.extensions.IItemCollectionPage;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OneDriveFilesLoaderImpl extends ACloudFilesLoader<IOneDriveClient> {

    private static final String TAG = OneDriveFilesLoaderImpl.class.getSimpleName();

    public OneDriveFilesLoaderImpl(ICloudAuth<IOneDriveClient> auth) {
        super(auth);
    }

    @Override
    public List<CloudFile> loadFiles(String folder) throws Exception {
        List<CloudFile> cloudFiles = new ArrayList<>();
        IItemCollectionPage collectionPage = folder == null
                ? getAuth().getApi().getDrive().getRoot().getChildren().buildRequest().get()
                : getAuth().getApi().getDrive().getItems(folder).getChildren().buildRequest().get();
        // Only the items in the first returned page are listed; no further pages are requested.
        for (Item item :  collectionPage.getCurrentPage()) {
            // The item id fills both the id and the path, so later loadFiles and downloadFile
            // calls receive item ids. A non-null folder facet marks a directory, and no modified
            // date is passed.
            cloudFiles.add(new CloudFile(item.id, item.name, item.folder != null, item.id));
        }
        return cloudFiles;
    }

    @Override
    public File downloadFile(CloudFile cloudFile, String downloadPath) throws Exception {
        File downloadingFile =  new File(downloadPath);
        // try-with-resources closes the network stream even if writing the local file fails.
        try (final InputStream stream = getAuth().getApi().getDrive().getItems(cloudFile.getPath()).getContent().buildRequest().get()) {
            copyInputStreamToFile(stream, downloadingFile);
        }
        return downloadingFile;
    }

    @Override
    public boolean uploadFile(File file) throws Exception {
        // The whole file is read into memory before the PUT request is sent.
        final byte[] data = readBytesFromFile(file);
        getAuth().getApi()
                .getDrive()
                .getRoot()
                .getChildren()
                .byId(file.getName())
                .getContent()
                .buildRequest()
                .put(data);
        return true;
    }

    private void copyInputStreamToFile(InputStream in, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            int len;
            // Copying stops only at end of stream (-1), and each chunk writes exactly len bytes,
            // so a short read loses nothing.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
    }

    private byte[] readBytesFromFile(File file) throws IOException {
        // The buffer size comes from file.length() cast to int, so a file of 2 GiB or more does
        // not fit.
        byte[] bytes = new byte[(int)file.length()];
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
            buf.read(bytes, 0, bytes.length);
        }
        return bytes;
    }
}
