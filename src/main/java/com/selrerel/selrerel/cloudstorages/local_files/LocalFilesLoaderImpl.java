/*
 * Exposes the device's external storage through the same loader contract the cloud storages use.
 * Listing a folder turns each child into a CloudFile that carries its absolute path, download
 * copies that path to a target file, and upload copies a file into the storage root. It is given
 * an EmptyCloudAuth and the Void API type, and its methods never call the auth object. All work is
 * synchronous local copying through one shared byte-copy helper.
 */
package com.selrerel.selrerel.cloudstorages.local_files;

import android.os.Environment;

import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.EmptyCloudAuth;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalFilesLoaderImpl extends ACloudFilesLoader<Void> {

    public LocalFilesLoaderImpl() {
        super(new EmptyCloudAuth());
    }

    @Override
    public List<CloudFile> loadFiles(String folderId) throws Exception {
        List<CloudFile> fileList = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
        // A null folderId means the external storage root; any other value is used directly as a
        // path, so it should be a full path such as the one stored in a listed CloudFile.
        File file = folderId != null ? new File(folderId) : root;
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory; that case becomes an
        // IOException rather than an empty list.
        if (files == null) {
            throw new IOException("Cannot list directory: " + file.getAbsolutePath());
        }
        for (File f : files) {
            // The name serves as both id and display name, while the absolute path is kept so that
            // downloadFile and later listings can reopen the file.
            fileList.add(new CloudFile(f.getName(), f.getName(), f.isDirectory(), f.getAbsolutePath(), new Date(f.lastModified())));
        }
        return fileList;
    }

    @Override
    public File downloadFile(CloudFile cloudFile, String downloadPath) throws Exception {
        File internalFile = new File(cloudFile.getPath());
        File outFile = new File(downloadPath);
        copyFile(internalFile, outFile);
        return outFile;
    }

    @Override
    public boolean uploadFile(File file) throws Exception {
        File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
        // The copy lands in the storage root under the same name, so an existing file with that
        // name is overwritten.
        copyFile(file, new File(root, file.getName()));
        return true;
    }

    private void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // The nested finally blocks close the output before the input, and they still
                // close the input if opening the output throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
