/*
 * Describes a document by display name, an assets folder and file name, and a DocumentType. The
 * folder and file name can be replaced after construction, but the name and type stay as first
 * set.
 */
package com.selrerel.selrerel.model.entities;

import com.selrerel.selrerel.model.db.entities.DocumentType;

public class DefaultDocument {

    private String name;
    private String folderInAssets;
    private String fileNameInAssets;
    private DocumentType documentType;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public DefaultDocument(String name, String folderInAssets, String fileNameInAssets,
                           DocumentType documentType) {
        this.name = name;
        this.folderInAssets = folderInAssets;
        this.fileNameInAssets = fileNameInAssets;
        this.documentType = documentType;
    }

    public String getName() {
        return name;
    }

    public String getFolderInAssets() {
        return folderInAssets;
    }

    public void setFolderInAssets(String folderInAssets) {
        this.folderInAssets = folderInAssets;
    }

    public String getFileNameInAssets() {
        return fileNameInAssets;
    }

    public void setFileNameInAssets(String fileNameInAssets) {
        this.fileNameInAssets = fileNameInAssets;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }
}
