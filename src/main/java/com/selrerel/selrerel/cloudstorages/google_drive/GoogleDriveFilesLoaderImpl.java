/*
 * Lists, downloads and uploads Drive files through the client that the auth object's getApi
 * supplies, so the auth must have connected first. loadFiles pages through one folder's children
 * and maps each entry not explicitly trashed to a CloudFile. downloadFile writes a file's bytes,
 * or an RTF export for Google Docs, to a local path. uploadFile picks a MIME type from the
 * extension and creates a new file in Drive.
 */
package com.selrerel.selrerel.cloudstorages.google_drive;

import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpResponseException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoogleDriveFilesLoaderImpl
        extends ACloudFilesLoader<com.google.api.services.drive.Drive> {

    /**
     * downloadFile compares a file's MIME type with this value to choose an export over a plain
     * download.
     */
    public static final String MIME_TYPE_GOOGLE_DOC = "application/vnd.google-apps.document";

    private static final String FORMAT_AUDIO_WAV = "wav";
    private static final String MIME_TYPE_AUDIO_WAV ="audio/vnd.wave";
    private static final String FORMAT_VIDEO_MP4 = "mp4";
    private static final String MIME_TYPE_VIDEO_MP4 = "video/mp4";
    private static final String MIME_TYPE_RTF = "application/rtf";

    public GoogleDriveFilesLoaderImpl(ICloudAuth<Drive> auth) {
        super(auth);
    }

    @Override
    public List<CloudFile> loadFiles(String folderId) throws Exception {
        List<CloudFile> cloudFiles = new ArrayList<>();

        // Only folders, Google Docs and supported document types; a null folder id means the Drive root
        String pageToken = null;
        // The first request carries a null token, and the query repeats with each nextPageToken
        // until Drive returns none, so a folder larger than one page is listed in full.
        do {
        // The name tests are substring matches, so a name such as notes.txt.bak also passes
        // through the '.txt' test.
        FileList result = getAuth().getApi().files()
                .list()
                .setQ(String.format("'%s' in parents and (name contains '.docx' " +
                        "or name contains '.txt' " +
                        "or name contains '.html' " +
                        "or name contains '.rtf' " +
                        "or name contains '.pdf' " +
                        "or mimeType = 'application/vnd.google-apps.folder' " +
                        "or mimeType = 'application/vnd.google-apps.document')",
                        folderId == null ? "root" : folderId))
                .setFields("nextPageToken, files(id, name, mimeType, modifiedTime, explicitlyTrashed)")
                .setPageToken(pageToken)
                .execute();

        List<File> files = result.getFiles();

        if (files != null) {
            for (File file : files) {
                // A missing trashed flag counts as not trashed.
                if (file.getExplicitlyTrashed() ==  null || !file.getExplicitlyTrashed()) {
                    // The Drive id fills both the first and the fourth constructor arguments, and
                    // folders are recognised by the Drive folder MIME type.
                    CloudFile cloudFile = new CloudFile(
                            file.getId(), file.getName(), "application/vnd.google-apps.folder".equals(file.getMimeType()), file.getId(),
                            new Date(file.getModifiedTime().getValue()));
                    cloudFile.setMimeType(file.getMimeType());
                    cloudFiles.add(cloudFile);
                }
            }
        }
        pageToken = result.getNextPageToken();
        } while (pageToken != null);
        return cloudFiles;
    }

    @Override
    public java.io.File downloadFile(CloudFile gDFile, String fileName)
            throws Exception {
        // Relies on the MIME type that loadFiles set on the CloudFile; for a Google Doc the text
        // rtf is appended directly to fileName.
        boolean isDocs = gDFile.getMimeType().equals(MIME_TYPE_GOOGLE_DOC);
        // Google Docs have no binary content and are exported as RTF
        java.io.File file = new java.io.File(fileName + (isDocs? "rtf" : ""));
        // The stream is opened before the request, so the local file exists even when the download
        // then fails.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            if (isDocs) {
                getAuth().getApi().files().export(gDFile.getId(), MIME_TYPE_RTF)
                        .executeMediaAndDownloadTo(fileOutputStream);
            } else {
                getAuth().getApi().files().get(gDFile.getId()).executeMediaAndDownloadTo(fileOutputStream);
            }
        } catch (Exception e) {
            // The stream is closed before rethrowing; a 416 status becomes CorruptedFileException
            // with its corrupted-or-empty message, and any other failure propagates unchanged.
            fileOutputStream.close();
            if (e instanceof HttpResponseException) {
                HttpResponseException exception = (HttpResponseException) e;
                int statusCode = exception.getStatusCode();
                if (416 == statusCode) {
                    throw new CorruptedFileException();
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        }
        // Reached only after a completed download, so the returned file holds the full content.
        fileOutputStream.flush();
        fileOutputStream.close();
        return file;
    }

    @Override
    public boolean uploadFile(java.io.File file) throws Exception {
        File fileMetaData = new File();
        fileMetaData.setName(file.getName());

        FileContent mediaContent = null;
        // The extension is compared case-sensitively, so clip.MP4 falls through to the RTF type;
        // every extension other than wav, mp4 and docx also gets RTF.
        String extension = getFileExtension(file.getName());
        if(FORMAT_AUDIO_WAV.equals(extension)){
            mediaContent = new FileContent(MIME_TYPE_AUDIO_WAV, file);
        } else if (FORMAT_VIDEO_MP4.equals(extension)){
            mediaContent = new FileContent(MIME_TYPE_VIDEO_MP4, file);
        } else {
            String mimeType;
            if("docx".equals(extension)){
                mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            } else {
                mimeType = MIME_TYPE_RTF;
            }
            mediaContent = new FileContent(mimeType, file);
        }

        // No parent is set on the metadata, and only the new file's id is requested back; the
        // method returns true whenever execute does not throw.
        getAuth().getApi().files().create(fileMetaData, mediaContent)
                .setFields("id")
                .execute();

        return true;
    }

    private String getFileExtension(String fileName) {
        // The extension is the text after the last dot, so a.b.docx yields docx; a name with no
        // dot yields the whole name, since lastIndexOf gives -1 and the substring starts at 0.
        return fileName.substring(fileName.lastIndexOf(".")+1, fileName.length());
    }


    /**
     * Private, so callers outside this class can catch it only as a plain Exception carrying its
     * message.
     */
    private class CorruptedFileException extends Exception{
        CorruptedFileException(){
            super("File is corrupted or empty");
        }
    }
}
