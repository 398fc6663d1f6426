/*
 * Runs the import flow against a local StorageServer rooted in a fresh temporary folder, started
 * before and stopped after each test. The first test puts a root readme and a file in a Talks
 * folder into each of the four storages. For each storage it picks the storage from Home's import
 * sheet, browses into Talks, imports the file through the script editor and checks the scripts tab
 * lists it, then reopens the explorer and logs out from its menu. The second test deletes a Box
 * file after the explorer has listed it and expects the load error dialog. TransferSupport does
 * the tapping, waiting and sign-in.
 */
package com.selrerel.selrerel.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.box.BoxCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.dropbox.DropboxCloudAuthImpl;
import com.selrerel.servers.StorageServer;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.fragments.ScriptsLibFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Import from Google Drive, Dropbox, OneDrive and Box, each served by the local storage server. */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {
    /**
     * TemporaryFolder gives each test an empty root, so files written by one test are not there
     * for the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StorageServer server;
    private final TransferSupport support = new TransferSupport();

    @Before
    public void startServer() throws IOException {
        server = StorageServer.start(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachStorageBrowsesIntoAFolderImportsAFileAndLogsOut() throws Exception {
        // storages and buttons are parallel arrays: index i pairs a storage with its picker
        // button, so both must keep the same length and order.
        String[] storages = {StorageServer.GOOGLE_DRIVE, StorageServer.DROPBOX, StorageServer.ONE_DRIVE, StorageServer.BOX};
        int[] buttons = {R.id.explorerTypePicker_btn_googleDrive, R.id.explorerTypePicker_btn_dropbox,
                R.id.explorerTypePicker_btn_oneDrive, R.id.explorerTypePicker_btn_box};
        for (String storage : storages) {
            // Putting the storage name in the file name gives each import its own title, so the
            // list check below cannot match a script imported for an earlier storage.
            write(new File(server.folder(storage), "Talks/keynote " + storage + ".txt"), "Keynote kept in " + storage);
            write(new File(server.folder(storage), "readme.txt"), "Read me");
        }
        // Adds Play services and a Google account to the device, which the Google Drive explorer's
        // account picker needs.
        support.googleDevice();
        HomeActivity home = support.startHome();

        for (int i = 0; i < storages.length; i++) {
            ShadowActivity.IntentForResult pick = support.pick(home, R.id.home_fab_import, buttons[i]);
            CloudExplorerActivity explorer = support.explorer(pick.intent).get();
            // row throws an AssertionError unless readme.txt is listed, so this checks the root
            // listing before browsing.
            support.row(explorer, "readme.txt");
            support.open(explorer, "Talks");
            support.open(explorer, "keynote " + storages[i] + ".txt");
            // The storage name is the assertion message, so a failure names the storage that
            // broke.
            assertEquals(storages[i], "Keynote kept in " + storages[i], support.importScript(home, pick, explorer));
            TransferSupport.listed(home, ScriptsLibFragment.class, "keynote " + storages[i]);

            // Signed in still: the explorer lists the root at once; its menu logs out and closes it.
            ActivityController<CloudExplorerActivity> again = support.explorer(support.pick(home, R.id.home_fab_import, buttons[i]).intent);
            support.row(again.get(), "Talks");
            shadowOf(again.get()).clickMenuItem(R.id.logout);
            // Lets the logout and the explorer's finish run on the main looper before the check.
            TransferSupport.settle(300);
            assertTrue(storages[i], again.get().isFinishing());
        }
        // Checked after the loop: both storages report no sign-in, so logging out cleared their
        // stored authorization.
        assertFalse(new BoxCloudAuthImpl(home).isAuthorized());
        assertFalse(new DropboxCloudAuthImpl(home).isAuthorized());
    }

    /** A file gone from the storage after it was listed: the app says it could not be loaded and stays in the folder. */
    @Test
    public void aFileGoneFromTheStorageIsReportedAndNothingIsImported() throws Exception {
        File gone = new File(server.folder(StorageServer.BOX), "gone.txt");
        write(gone, "Soon gone");
        HomeActivity home = support.startHome();
        // The explorer lists the root while gone.txt still exists, so its row is shown.
        CloudExplorerActivity explorer = support.explorer(support.pick(home, R.id.home_fab_import, R.id.explorerTypePicker_btn_box).intent).get();
        // Deleting only now leaves the row in place while the server no longer has the file.
        assertTrue(gone.delete());
        support.open(explorer, "gone.txt");
        // dialogTexts joins the dialog's visible texts with '|', so this expects the title, the
        // message and the OK button in that order.
        assertEquals(home.getString(R.string.app_name) + "|" + home.getString(R.string.message_error_apiLoadingDoc) + "|OK|",
                TransferSupport.dialogTexts());
        assertFalse(explorer.isFinishing());
        // The row is still found, so the explorer stayed on the same page.
        support.row(explorer, "gone.txt");
    }

    /**
     * Creates missing parent folders such as Talks first, then writes the text, replacing any
     * earlier content of the file.
     */
    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }
}
