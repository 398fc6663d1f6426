/*
 * Exercises the scripts tab's share button, which opens the export sheet. The first test exports
 * one RTF script to the device's external storage and then to Dropbox served by the local
 * StorageServer. Each time it compares the written bytes with the source and checks the success
 * toast, and the Dropbox run passes through the SDK's sign-in first. The second test starts Home
 * for an unpaid user and checks that import, bulk import and share each start the subscription
 * screen with the feature named in "requested_feature", and that no export sheet appears. script()
 * seeds the library file and its database row, and share and export make the taps.
 */
package com.selrerel.selrerel.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dropbox.core.android.AuthActivity;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.dropbox.DropboxCloudAuthImpl;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.db.provider.DocumentContentProvider;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.fragments.ExportImportBottomSheetFragment;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;
import com.selrerel.servers.StorageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Export a script from the scripts tab to local files and to a cloud storage (Dropbox). */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StorageServer server;
    private final TransferSupport support = new TransferSupport();

    @Before
    public void startServer() throws Exception {
        server = StorageServer.start(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
        // The Dropbox client is process-wide; a new process (the next test) starts without it.
        new DropboxCloudAuthImpl(support.app).disconnect();
    }

    @Test
    public void exportsAScriptToLocalFilesAndToDropbox() throws Exception {
        File script = script();
        // The source bytes are read before any export so both copies are compared with the exact
        // original.
        byte[] rtf = Files.readAllBytes(script.toPath());
        HomeActivity home = support.startHome();

        // The local export is expected at the external storage root under the script's own file
        // name.
        File local = new File(Environment.getExternalStorageDirectory(), script.getName());
        export(home, R.id.explorerTypePicker_btn_localFiles);
        // The copy is written in the background, so the test polls for it rather than checking at
        // once.
        TransferSupport.await("the local copy", local::exists);
        assertArrayEquals(rtf, Files.readAllBytes(local.toPath()));
        assertEquals(home.getString(R.string.message_success_fileExported), ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes the wait below need a new toast from the Dropbox export, not
        // the local export's toast.
        ShadowToast.reset();
        export(home, R.id.explorerTypePicker_btn_dropbox);
        // Dropbox is not signed in, so the export starts AuthActivity; dropboxSignIn pauses Home,
        // completes the sign-in and resumes Home so the upload can go on.
        support.dropboxSignIn(support.started(AuthActivity.class.getName()).intent, support.homeController);
        File uploaded = new File(server.folder(StorageServer.DROPBOX), script.getName());
        // The success toast marks the end of the upload, and only then are the uploaded bytes
        // read.
        TransferSupport.await("the upload", () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.message_success_fileExported), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(rtf, Files.readAllBytes(uploaded.toPath()));
    }

    /** Unpaid, import, bulk import and export each open the subscription screen for their feature instead. */
    @Test
    public void unpaidUserMeetsTheSubscriptionScreen() throws Exception {
        // Only the library row is needed, so that share has a script row to tap; the returned file
        // is unused.
        script();
        HomeActivity home = support.startUnpaidHome();
        home.findViewById(R.id.home_fab_import).performClick();
        assertEquals("IMPORT", support.started(MainSubscriptionActivity.class.getName()).intent.getStringExtra("requested_feature"));
        // Lets the click's work run on the main looper before the next tap.
        TransferSupport.settle(200);
        home.findViewById(R.id.home_fab_bulk_import).performClick();
        assertEquals("BULK_IMPORT", support.started(MainSubscriptionActivity.class.getName()).intent.getStringExtra("requested_feature"));
        TransferSupport.settle(200);
        share(home);
        assertEquals("EXPORT", support.started(MainSubscriptionActivity.class.getName()).intent.getStringExtra("requested_feature"));
        // No export sheet among Home's fragments shows that share went to the subscription screen
        // instead of opening the sheet.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ExportImportBottomSheetFragment));
    }

    /** The script "Launch speech", an RTF file in the library. */
    private File script() throws Exception {
        // The file goes in the app's external "scripts" folder, named as the library shows it.
        File script = new File(support.app.getExternalFilesDir("scripts"), "Launch speech.rtf");
        try (FileOutputStream out = new FileOutputStream(script)) {
            // A minimal RTF document written as ASCII bytes.
            out.write("{\\rtf1\\ansi Launch day words\\par}".getBytes(StandardCharsets.US_ASCII));
        }
        // The database row links the title to the file path and to the current user, so Home's
        // scripts tab lists it.
        new DocumentContentProvider(support.app).insert(new DocumentEntity(SelreRel.getApp().prefs().getUserId(),
                "Launch speech", script.getPath(), DocumentType.Script, System.currentTimeMillis()));
        return script;
    }

    /** The script's share button, then a storage in the export sheet. */
    private void export(HomeActivity home, int storageButton) throws Exception {
        share(home);
        // sheet throws an AssertionError unless the export sheet is among Home's fragments.
        support.sheet(home).getDialog().findViewById(storageButton).performClick();
        TransferSupport.settle(200);
    }

    /** Taps share on the script's row (a button the row's swipe uncovers): the document lists' export. */
    private void share(HomeActivity home) throws Exception {
        // The list fills in the background, so the test waits for the title before looking up the
        // row.
        TransferSupport.listed(home, ScriptsLibFragment.class, "Launch speech");
        // The share button is clicked directly on the row found by its title, without a swipe
        // first.
        TransferSupport.row(TransferSupport.list(home, ScriptsLibFragment.class, R.id.docList_rv), "Launch speech",
                R.id.itemScript_tv_title).findViewById(R.id.itemScript_btn_share).performClick();
        TransferSupport.settle(200);
    }
}
