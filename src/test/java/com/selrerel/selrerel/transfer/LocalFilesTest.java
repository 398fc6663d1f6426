/*
 * Imports files written straight into the device's external storage root through the app's
 * local-files explorer. The first test imports a TXT, an RTF, a DOCX and a PDF one at a time as
 * scripts, checking each editor's text and the scripts list. It then bulk-imports two TXT files
 * and one HTML file on the notecards tab and checks their stored text and the list. The second
 * test opens files of refused types on the scripts and notecards tabs and expects the invalid-type
 * dialog. docx and pdf build minimal documents in memory, and cardText reads a notecard's stored
 * file by looking it up among the user's documents.
 */
package com.selrerel.selrerel.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.provider.DocumentContentProvider;
import com.selrerel.selrerel.model.utils.NotecardTextHelper;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.fragments.NotecardLibFragment;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Import from local files (the app's own explorer over the device's storage). */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesTest {
    private final TransferSupport support = new TransferSupport();
    /**
     * The external storage root, where write puts every test file and where the explorer browses.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void importsTxtRtfDocxPdfAsScriptsAndSeveralFilesAtOnceAsNotecards() throws Exception {
        // The root is created first so that write can open files in it.
        storage.mkdirs();
        write("plain.txt", "Plain words to say".getBytes(StandardCharsets.UTF_8));
        // The RTF carries a font table and a bold group, but the editor must show only the plain
        // words "Styled words to say".
        write("styled.rtf", "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\f0 Styled {\\b words} to say\\par}".getBytes(StandardCharsets.US_ASCII));
        write("word.docx", docx("Word words to say"));
        write("paper.pdf", pdf("Paper words to say"));
        write("opening.txt", "Opening card".getBytes(StandardCharsets.UTF_8));
        write("closing.txt", "Closing card".getBytes(StandardCharsets.UTF_8));
        // The style attribute and the accented letters test that an HTML deck is taken as written
        // and decoded as UTF-8.
        write("menu.html", "<p style=\" \">Café crème</p>".getBytes(StandardCharsets.UTF_8));
        HomeActivity home = support.startHome();

        for (String name : new String[]{"plain.txt", "styled.rtf", "word.docx", "paper.pdf"}) {
            ShadowActivity.IntentForResult pick = support.pick(home, R.id.home_fab_import, R.id.explorerTypePicker_btn_localFiles);
            CloudExplorerActivity explorer = support.explorer(pick.intent).get();
            support.open(explorer, name);
            // The file name gives the expected text: "styled.rtf" becomes title "styled", and then
            // "Styled words to say", which is what the file holds.
            String title = name.substring(0, name.indexOf('.'));
            String said = Character.toUpperCase(title.charAt(0)) + title.substring(1) + " words to say";
            // trim drops surrounding whitespace, so only the words are compared.
            assertEquals(name, said, support.importScript(home, pick, explorer).trim());
            TransferSupport.listed(home, ScriptsLibFragment.class, title);
        }

        // Bulk import on the notecards tab: three files picked, then Import.
        ((ViewPager) home.findViewById(R.id.home_vp_libs)).setCurrentItem(1);
        // On the notecards tab the bulk import button opens the same local-files explorer.
        ShadowActivity.IntentForResult pick = support.pick(home, R.id.home_fab_bulk_import, R.id.explorerTypePicker_btn_localFiles);
        CloudExplorerActivity explorer = support.explorer(pick.intent).get();
        // Import stays disabled until at least one file is selected.
        assertFalse(explorer.findViewById(R.id.cloudExplorer_btn_import).isEnabled());
        // Here a row click selects the file instead of opening it, and Import then takes all three
        // files.
        support.row(explorer, "opening.txt").performClick();
        support.row(explorer, "closing.txt").performClick();
        support.row(explorer, "menu.html").performClick();
        explorer.findViewById(R.id.cloudExplorer_btn_import).performClick();
        // The explorer finishes once the import is done, so its result intent is ready.
        TransferSupport.await("the import", explorer::isFinishing);
        // Home gets the explorer's result by hand, as the explorer was built apart from Home.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
        // The notecards are written in the background; String.valueOf turns a null from cardText
        // into "null", so the check fails until the text is there instead of throwing.
        TransferSupport.await("both notecards with their text", () -> String.valueOf(cardText("opening")).contains("Opening card")
                && String.valueOf(cardText("closing")).contains("Closing card"));
        // The app creates these notecards without telling the list: the user pulls the list to refresh.
        for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // Only the notecards tab is refreshed, since the new notecards are documents of that
            // tab.
            if (tab instanceof NotecardLibFragment) {
                ((NotecardLibFragment) tab).getPresenter().actionRefresh();
            }
        }
        TransferSupport.listed(home, NotecardLibFragment.class, "opening");
        TransferSupport.listed(home, NotecardLibFragment.class, "closing");
        // An HTML deck is taken as it is, and its cards keep their accented letters.
        TransferSupport.listed(home, NotecardLibFragment.class, "menu");
        // The HTML deck yields exactly one card, and its text keeps "é" intact.
        assertEquals(Collections.singletonList("Café crème"), NotecardTextHelper.getRawCards(cardText("menu")));
    }

    /** A file of a type the document kind does not take is refused with the code's message; the explorer stays. */
    @Test
    public void refusesFilesOfUnknownType() throws Exception {
        storage.mkdirs();
        write("slides.key", new byte[]{1, 2, 3});
        write("page.html", "<p>Hi</p>".getBytes(StandardCharsets.UTF_8));
        HomeActivity home = support.startHome();
        // Each case pairs a file name with a tab index (0 scripts, 1 notecards); page.html is
        // refused as a script though the first test takes an HTML file as notecards.
        String[][] cases = {{"slides.key", "0"}, {"page.html", "0"}, {"slides.key", "1"}};
        for (String[] refused : cases) {
            int tab = Integer.parseInt(refused[1]);
            ((ViewPager) home.findViewById(R.id.home_vp_libs)).setCurrentItem(tab);
            CloudExplorerActivity explorer = support.explorer(
                    support.pick(home, R.id.home_fab_import, R.id.explorerTypePicker_btn_localFiles).intent).get();
            support.open(explorer, refused[0]);
            // The expected message depends on the tab: the scripts message on tab 0 and the
            // notecards message otherwise.
            assertEquals(explorer.getString(R.string.dialog_title_invalidFileType) + "|" + explorer.getString(tab == 0
                    ? R.string.message_error_invalidScriptFileType : R.string.message_error_invalidNotecardFileType) + "|OK|",
                    TransferSupport.dialogTexts());
            assertFalse(explorer.isFinishing());
            // Closing the explorer lets the next case start a new one from Home.
            explorer.finish();
        }
    }

    /**
     * Returns the UTF-8 text of the first of the user's documents with this name, or null when
     * none has it or its file can't be read.
     */
    private String cardText(String name) {
        for (DocumentEntity doc : new DocumentContentProvider(support.app).loadAllDocumentsByUser(SelreRel.getApp().prefs().getUserId())) {
            if (name.equals(doc.getName())) {
                try {
                    return new String(Files.readAllBytes(new File(doc.getPath()).toPath()), StandardCharsets.UTF_8);
                } catch (java.io.IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private void write(String name, byte[] content) throws Exception {
        // Replaces any earlier file of the same name at the storage root.
        try (FileOutputStream out = new FileOutputStream(new File(storage, name))) {
            out.write(content);
        }
    }

    /**
     * Builds a ZIP holding only word/document.xml with one paragraph of one run, which the
     * importer reads to the text.
     */
    static byte[] docx(String text) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            // The text is put into the XML as it stands, without escaping, so it must not contain
            // markup characters.
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<w:document xmlns:w=\"http://schemas."
                    + "openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r><w:t>" + text
                    + "</w:t></w:r></w:p></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        // The bytes are taken after the try block closes the ZIP, which writes its central
        // directory; without it the archive would be incomplete.
        return bytes.toByteArray();
    }

    /**
     * Builds a one-paragraph PDF with the com.lowagie library, which the importer must read back
     * as the same words.
     */
    static byte[] pdf(String text) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, bytes);
        document.open();
        document.add(new Paragraph(text));
        // Closing the document finishes the PDF in the stream, so it must come before the bytes
        // are taken.
        document.close();
        return bytes.toByteArray();
    }
}
