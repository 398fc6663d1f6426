/*
 * Groups the file helpers for import and export: supported MIME types and extensions per
 * DocumentType, extension checks, name generation for scripts and notecards, copying, reading
 * plain and RTF content, converting to RTF, and the root folders and deletion. The methods that
 * copy, read or convert declare IOException, so callers must handle I/O failure.
 */
package com.selrerel.selrerel.di.providers;

import android.text.SpannableStringBuilder;

import com.selrerel.selrerel.model.db.entities.DocumentType;

import java.io.File;
import java.io.IOException;

public interface IFilesUtils {
    String[] getSupportedImportMimeType();

    String[] getSupportedImportExt(DocumentType type);

    boolean checkExtensionForImport(String filePath, String selectedExtension, DocumentType type);

    String removeTimestamp(String fileName);

    String generateNewNotecardFileName(String oldName);

    String generateFileByUrlExtension(String oldName, String url);

    String readFileName(String path);

    /**
     * An overload of readFileName that takes a File instead of a path string.
     */
    String readFileName(File file);

    String generateNewScriptFileName(String oldName);

    void copyFile(File source, File dest) throws IOException;

    String getFileExtension(String path);

    File changeExtension(File newFile, String oldExt);

    String readFileContent(File file) throws IOException;

    boolean isRtfFile(String path);

    SpannableStringBuilder readRtfContent(File file);

    /**
     * Returns a File and may throw IOException, so a failed conversion surfaces as an exception
     * rather than a null.
     */
    File convertToRtf(File file) throws IOException;

    File getScriptsRootFolder();

    File getNotecardsRootFolder();

    void deleteFile(String filePath);
}
