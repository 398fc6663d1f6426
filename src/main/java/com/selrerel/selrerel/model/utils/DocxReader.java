/*
 * Extracts plain text from a .docx file. The main document XML entry is copied from the zip into
 * the app cache directory under the input file's name plus .xml. readFile then reads it back as
 * one string, deletes it, strips the Word XML tags with regular expressions and unescapes XML
 * entities. The two private steps must run in that order, since the read depends on the file the
 * unzip step writes.
 */
package com.selrerel.selrerel.model.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang3.StringEscapeUtils;

public class DocxReader {

    private String tempFileFolder;

    private static final String TAG = DocxReader.class.getSimpleName();
    private static final String DOCUMENT_FILE_NAME = "word/document.xml";

    public DocxReader(Context context) {
        tempFileFolder = context.getCacheDir().getAbsolutePath();
    }

    public String readFile(File docxFile) throws IOException {
        File unzippedDocumentFile = unzipDocumentFile(docxFile);
        String docxText = readFileContent(unzippedDocumentFile);
        // Deletion is reached only when both earlier steps succeed. An exception thrown before it
        // leaves the copy in the cache.
        unzippedDocumentFile.delete();

        // Strips the XML tags with regular expressions instead of parsing the document:
        // paragraph ends and line breaks become new lines, all other tags are removed.
        return StringEscapeUtils.unescapeXml(docxText.replaceAll("</w:p>", "\n")
                .replaceAll("<w:p>", "")
                .replaceAll("<w:br/>", "\n")
                .replaceAll("<w:br>", "")
                .replaceAll("<w:.+?>|</w:.+?>|<w:.+?/>|<\\?xml.+?>", ""));
    }

    private String readFileContent(File xmlFile) throws IOException {
        StringBuilder fileContentBuilder = new StringBuilder();
        String line;

        BufferedReader br = new BufferedReader(new FileReader(xmlFile));
        while ((line = br.readLine()) != null) {
            fileContentBuilder.append(line);
        }
        br.close();

        // the lines are joined without separators
        String docContent = fileContentBuilder.toString();
        return docContent.trim();
    }

    private File unzipDocumentFile(File docxFile) throws IOException {
        InputStream fin = new FileInputStream(docxFile);
        ZipInputStream zin = new ZipInputStream(fin);
        ZipEntry ze = null;
        String zeName;
        int zeCount;
        // If no entry matches, nothing is written here, and the returned file may not exist, so
        // the later read can fail.
        File documentFile = new File(tempFileFolder, docxFile.getName() + ".xml");

        Log.i(TAG, "unzipDocumentFile -> to file: " + documentFile.getAbsolutePath());

        try {

        while ((ze = zin.getNextEntry()) != null) {
            Log.v("Decompress", "Unzipping: " + ze.getName());

            //Находим файл с контентом: word/document.xml или word/documentN.xml
            zeName = ze.getName().replace("word/document", "");
            // replaceAll takes a regex, so the dot in ".xml" matches any character.
            zeName = zeName.replaceAll(".xml", "");
            zeCount = 0;
            try {
                zeCount = Integer.parseInt(zeName);
                zeName = zeName.replaceAll(String.valueOf(zeCount), "");
            } catch (NumberFormatException nfe) {
            }
            // Only the first matching entry is copied, and then the loop stops.
            if (zeName.isEmpty() && zeCount >= 0) {
                FileOutputStream fout = new FileOutputStream(documentFile);
                try {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, length);
                    }
                } finally {
                    fout.close();
                }
                zin.closeEntry();
                break;
            }
        }
        } finally {
            zin.close();
        }

        return documentFile;
    }
}
