/*
 * Dropbox-backed file loader that uses the authenticated client from its ICloudAuth for three
 * operations: listing one folder into CloudFile records, downloading a file to a local path, and
 * uploading a local file. Every call reads getAuth().getApi() at call time, so the auth must be
 * connected first.
 */
package com.selrerel.selrerel.cloudstorages.dropbox;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DropboxFilesLoaderImpl extends ACloudFilesLoader<DbxClientV2> {
    private static final String TAG = DropboxFilesLoaderImpl.class.getSimpleName();

    public DropboxFilesLoaderImpl(ICloudAuth<DbxClientV2> auth) {
        super(auth);
    }

    @Override
    public List<CloudFile> loadFiles(String folderPath) throws Exception {

        // A null path becomes the empty string, which the Dropbox API treats as the root folder.
        if (folderPath == null) {
            folderPath = "";
        }
        // Asks for up to 2000 entries in one request and reads just that result.
        ListFolderResult result = getAuth().getApi().files().listFolderBuilder(folderPath).withLimit(2000L).start();

        List<CloudFile> cloudFiles = new ArrayList<>();

        if (result != null) {
            List<Metadata> children = result.getEntries();
            Date modifiedDate;
            String id;
            if (children != null) {
                for (Metadata file : children) {
                    if (file instanceof FileMetadata) {
                        // Files carry the server-side modification time; folders have none, so
                        // their date is null.
                        modifiedDate = ((FileMetadata) file).getServerModified();
                        id = ((FileMetadata) file).getId();
                    } else if (file instanceof FolderMetadata) {
                        id = ((FolderMetadata) file).getId();
                        modifiedDate = null;
                    } else {
                        id = "";
                        modifiedDate = null;
                    }
                    String name = file.getName();
                    boolean isDirectory = file instanceof FolderMetadata;
                    String pathDisplay = file.getPathDisplay();

                    cloudFiles.add(new CloudFile(id, name,
                            isDirectory,
                            pathDisplay,
                            modifiedDate));
                }
            }
        }

        return cloudFiles;
    }

    @Override
    public File downloadFile(CloudFile file, String destinationFilePath) throws Exception {
        File resultFile = new File(destinationFilePath);
        // Creates or truncates the destination file. Try-with-resources closes it before the File
        // is returned, and any download error propagates to the caller.
        try (OutputStream outputStream = new FileOutputStream(resultFile)) {
            getAuth().getApi().files().downloadBuilder(file.getPath()).download(outputStream);
        }
        return resultFile;
    }

    @Override
    public boolean uploadFile(File file) throws Exception {
        try (InputStream inputStream = new FileInputStream(file)) {
            // Uploads to the Dropbox root under the local file's name. Failures throw, so a normal
            // return always yields true.
            getAuth().getApi().files().uploadBuilder(File.separator + file.getName()).uploadAndFinish(inputStream);
        }
        return true;
    }
}
