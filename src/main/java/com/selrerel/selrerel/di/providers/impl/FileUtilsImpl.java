/*
 * Reads, names, checks and converts the files behind scripts and notecards. readFileContent picks
 * a reader by extension: docx goes to DocxReader, rtf and pdf go to parsers whose null result on
 * failure becomes an IOException, and anything else is read as text with a guessed charset.
 * Generated file names pass the given name through a character filter and append the current time
 * in milliseconds plus an extension. convertToRtf chains readFileContent, changeExtension and an
 * RTF writer, and the root folders are app-specific external directories from the Context.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.glaforge.i18n.io.CharsetToolkit;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.utils.DocxReader;
import com.selrerel.rtf.parser.ParserRtfToSpannable;
import com.selrerel.rtf.parser.converter.text.StringTextConverter;
import com.selrerel.rtf.parser.parser.RtfStreamSource;
import com.selrerel.rtf.writer.Rtf;
import com.selrerel.rtf.writer.RtfText;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import timber.log.Timber;

public class FileUtilsImpl implements IFilesUtils {

    private Context context;
    private DocxReader docxReader;

    /**
     * Accepted MIME types, consulted by checkExtensionForImport only when the file name has no
     * extension.
     */
    private static final String[] SUPPORTED_EXTENSIONS_BY_MIME_TYPE = {
            "application/vnd.google-apps.document"
    };
    private static final String[] SUPPORTED_EXTENSIONS_FOR_SCRIPTS = {"txt", "docx", "pdf", "rtf"};
    /**
     * Notecards also accept html, which scripts do not.
     */
    private static final String[] SUPPORTED_EXTENSIONS_FOR_NOTECARDS = {"txt", "docx", "html", "pdf", "rtf"};

    private static final String DEFAULT_SCRIPT_EXTENSION = "rtf";
    public static final String DEFAULT_NOTECARD_EXTENSION = "html";

    public FileUtilsImpl(Context context) {
        this.context = context;
        this.docxReader = new DocxReader(context);
    }

    @Override
    public File getScriptsRootFolder() {
        // getExternalFilesDir can return null when external storage is not available.
        return context.getExternalFilesDir("scripts");
    }

    @Override
    public File getNotecardsRootFolder() {
        return context.getExternalFilesDir("notecards");
    }

    @Override
    public String generateNewScriptFileName(String name) {
        // "My Talk!" becomes "My_Talk_-" followed by the millisecond time and ".rtf".
        return replaceIllegalCharsInName(name) + "-" + System.currentTimeMillis() + "." + DEFAULT_SCRIPT_EXTENSION;
    }

    @Override
    public String generateFileByUrlExtension(String fileUrl, String name) {
        // Keeps the text after the last '/', so "a/b/c.pdf" gives "c.pdf" and extension "pdf";
        // with no '/' the index is -1 + 1 = 0 and the whole string is kept.
        String fileUrl2 = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        String extension = getFileExtension(fileUrl2);
        return replaceIllegalCharsInName(name) + "-" + System.currentTimeMillis() + "." + extension;
    }

    @Override
    public String generateNewNotecardFileName(String name) {
        return replaceIllegalCharsInName(name) + "-" + System.currentTimeMillis() + "." + DEFAULT_NOTECARD_EXTENSION;
    }

    @Override
    public String readFileContent(File file) throws IOException {
        String fileExt = getFileExtension(file.getName());
        Timber.i("readFileContent -> fileExt[%s]", fileExt);
        // Comparisons ignore case, so "DOCX" also uses the docx reader; a file with no extension
        // falls through to the text reader.
        if (fileExt.equalsIgnoreCase("docx")) {
            return readDocxFile(file);
        } else if (fileExt.equalsIgnoreCase("rtf")) {
            return requireContent(readRtfFile(file), file);
        } else if (fileExt.equalsIgnoreCase("pdf")) {
            return requireContent(readPdfFile(file), file);
        } else {
            return readTextFile(file);
        }
    }

    /**
     * Returns the text of all pages joined with no separator, "" for a document with no pages, and
     * null on IOException.
     */
    private String readPdfFile(File file) {

        String parsedText = "";

        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                PdfReader reader = new PdfReader(inputStream);
                try {
                    int n = reader.getNumberOfPages();

                    for (int i = 0; i < n; i++) {
                        // Page numbers in PdfTextExtractor start at 1, hence i + 1.
                        String text = PdfTextExtractor.getTextFromPage(reader, i + 1); //Extracting the content from a particular page.
                        parsedText = parsedText.concat(text);//Extracting the content from the different pages
                        Timber.d("Content on Page " + (i + 1) + ": " + text);
                    }
                } finally {
                    reader.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return parsedText;
    }

    private String readRtfFile(File file) {
        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                // Yields plain text only; readRtfContent below keeps formatting as spans.
                StringTextConverter parser = new StringTextConverter();
                parser.convert(new RtfStreamSource(inputStream));
                return parser.getText();
            } finally {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null on failure, which readFileContent turns into an IOException through requireContent.
        return null;
    }

    @Override
    public SpannableStringBuilder readRtfContent(File file) {
        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                ParserRtfToSpannable parser = new ParserRtfToSpannable();
                parser.convert(new RtfStreamSource(inputStream));

                return parser.getSpannableText();
            } finally {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On failure an empty builder is returned rather than null, so an unreadable file looks
        // the same as an empty one.
        return new SpannableStringBuilder("");
    }

    @Override
    public void deleteFile(String path) {
        File file = new File(path);
        file.delete();
    }

    @Override
    public String[] getSupportedImportExt(DocumentType documentType) {
        // Any other document type returns null.
        switch (documentType) {
            case Notecard:
                return SUPPORTED_EXTENSIONS_FOR_NOTECARDS;
            case Script:
                return SUPPORTED_EXTENSIONS_FOR_SCRIPTS;
        }
        return null;
    }

    @Override
    public String[] getSupportedImportMimeType() {
        return SUPPORTED_EXTENSIONS_BY_MIME_TYPE;
    }

    @Override
    public boolean checkExtensionForImport(String filename, String mimeType, DocumentType documentType) {
        boolean supported = false;
        String fileExt = getFileExtension(filename);

        // The extension decides whenever there is one: "notes.xyz" is rejected even if its MIME
        // type is listed, and the MIME type is checked only for names like "notes" or "notes.".
        if (!TextUtils.isEmpty(fileExt)) {
            //check by local extension
            for (String ext : getSupportedImportExt(documentType)) {
                if (ext.equalsIgnoreCase(fileExt)) {
                    supported = true;
                    break;
                }
            }
        } else {
            //check by mimetype
            for (String supportedMimeType : getSupportedImportMimeType()) {
                if (mimeType != null && mimeType.equals(supportedMimeType)) {
                    supported = true;
                    break;
                }
            }
        }
        return supported;
    }

    @Override
    public String readFileName(File file) {
        String fileName = file.getName();
        return readFileName(fileName);
    }

    @Override
    public String readFileName(String fileName) {
        // The last extension is cut only when the dot is after the first character: "a.b.txt"
        // gives "a.b", ".hidden" stays whole; slashes then become underscores.
        fileName = fileName.substring(0, fileName.lastIndexOf('.') > 0 ? fileName.lastIndexOf('.') : fileName.length());
        return fileName.replaceAll("/", "_");
    }

    @Override
    public void copyFile(File sourceFile, File destFile) throws IOException {
        InputStream is = new FileInputStream(sourceFile);
        try {
            OutputStream os = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // Copies until read returns a count of zero or less, writing only the bytes read
                // each time.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    @Override
    public String getFileExtension(String fileName) {
        int lastIndex = fileName.lastIndexOf(".");
        // The pre-increment moves past the dot, so "file." gives "", "archive.tar.gz" gives "gz",
        // and a name with no dot gives "".
        if (lastIndex != -1 && ++lastIndex < fileName.length()) {
            return fileName.substring(lastIndex);
        }
        return "";
    }

    @Override
    public boolean isRtfFile(String fileName) {
        return getFileExtension(fileName).equalsIgnoreCase(DEFAULT_SCRIPT_EXTENSION);
    }

    @Override
    public String removeTimestamp(String fileName) {
        // Removes every underscore followed by exactly 13 digits, anywhere in the name.
        return fileName.replaceAll("_[0-9]{13}", "");
    }

    public static String readFileAsStringGuessEncoding(File file) {
        String fileContents = null;
        try {
            // The whole file is read into one array sized by file.length() cast to int.
            byte[] bytes = new byte[(int) file.length()];
            DataInputStream dis = new DataInputStream(new FileInputStream(file));
            dis.readFully(bytes);
            dis.close();

            if (bytes.length > 0) {
                try {
                    CharsetToolkit toolkit = new CharsetToolkit(bytes);
                    Charset guessedCharset = toolkit.guessEncoding();
                    // When the charset cannot be guessed or is not supported, fileContents stays
                    // null and the platform default charset is used below; an empty file gives "".
                    if (guessedCharset != null) {
                        fileContents = new String(bytes, guessedCharset.name());
                    }
                } catch (UnsupportedEncodingException e) {
                }
            }

            if (fileContents == null) {
                // fallback: use default system encoding
                fileContents = new String(bytes);
            }

        } catch (Exception e) {
            // Any other failure is logged and the method returns whatever was decoded so far, null
            // if nothing was.
            e.printStackTrace();
        }

        return fileContents;
    }

    private String readTextFile(File file) throws IOException {
        return readFileAsStringGuessEncoding(file);
    }

    private String readDocxFile(File file) throws IOException {
        return docxReader.readFile(file);
    }

    @Override
    public File changeExtension(File file, String newExtension) {
        String fileName = file.getName();
        if (fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.lastIndexOf('.'));
        }

        // "talk.txt" with "rtf" becomes "talk.rtf"; a name with no dot just gets ".rtf" appended.
        fileName = fileName + "." + newExtension;
        file.renameTo(new File(file.getParentFile(), fileName));
        // The returned File points at the new name whether or not renameTo succeeded.
        File renamedFile = new File(file.getParentFile(), fileName);
        return renamedFile;
    }

    @Override
    public File convertToRtf(File oldFile) throws IOException {
        // The text is read before the rename because readFileContent chooses its reader by the old
        // extension.
        String text = readFileContent(oldFile);

        File newFile = changeExtension(oldFile, DEFAULT_SCRIPT_EXTENSION);


        Rtf doc = Rtf.rtf();


        // The whole text is written as a single RTF paragraph.
        doc.p(
                RtfText.textJoinWithSpace(true, text)
        );

        // false makes the writer replace any existing content of newFile.
        FileWriter fileWriter = new FileWriter(newFile, false); // true - to append to file, false to replace

        try {
            doc.out(fileWriter);
        } finally {
            fileWriter.close();
        }

        return newFile;
    }

    private String replaceIllegalCharsInName(String name) {
        // Every character other than ASCII letters, digits, '.' and '_' becomes '_', so "My Talk!"
        // gives "My_Talk_".
        return name.replaceAll("[^a-zA-Z0-9._]", "_");
    }

    /**
     * Turns the null that the rtf and pdf readers return on failure into an IOException naming the
     * file.
     */
    private static String requireContent(String content, File file) throws IOException {
        if (content == null) {
            throw new IOException("Could not read " + file.getName());
        }
        return content;
    }
}
