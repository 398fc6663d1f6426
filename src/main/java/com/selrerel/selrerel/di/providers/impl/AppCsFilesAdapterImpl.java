/*
 * Builds the local path for a cloud file under the scripts root or the notecards root, depending
 * on the document type fixed at construction. The file's base name and extension come from
 * IFilesUtils, with the current time in milliseconds inserted between them. Any other type throws
 * an exception.
 */
package com.selrerel.selrerel.di.providers.impl;

import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsFilesAdapter;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.model.db.entities.DocumentType;

import org.joda.time.DateTime;

public class AppCsFilesAdapterImpl implements ICsFilesAdapter {

    private IFilesUtils filesUtils;
    private DocumentType documentType;

    public AppCsFilesAdapterImpl(IFilesUtils filesUtils, DocumentType documentType) {
        this.filesUtils = filesUtils;
        this.documentType = documentType;
    }

    @Override
    public String createFilePath(CloudFile cloudFile) {
        // The path is root, "/", the readFileName result, "_", the current epoch millis, ".", then
        // the extension. For example, if readFileName gives "talk" and the extension is "txt", at
        // millis 1000 the result is "<root>/talk_1000.txt". The millisecond suffix keeps two calls
        // for the same name apart unless they land in the same millisecond.
        if (documentType == DocumentType.Script) {
            return String.format("%s/%s_%d.%s",
                    filesUtils.getScriptsRootFolder(),
                    filesUtils.readFileName(cloudFile.getName()),
                    DateTime.now().getMillis(),
                    filesUtils.getFileExtension(cloudFile.getName()));
        } else if (documentType == DocumentType.Notecard) {
            return String.format("%s/%s_%d.%s",
                    filesUtils.getNotecardsRootFolder(),
                    filesUtils.readFileName(cloudFile.getName()),
                    DateTime.now().getMillis(),
                    filesUtils.getFileExtension(cloudFile.getName()));
        }

        // Reached for any type other than Script or Notecard, including a null documentType.
        throw new UnsupportedOperationException("Unknown document type: " + documentType);
    }
}
