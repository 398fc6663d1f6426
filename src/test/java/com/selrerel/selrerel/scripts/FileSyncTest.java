package com.selrerel.selrerel.scripts;

import static com.selrerel.selrerel.scripts.ScriptScreens.answer;
import static com.selrerel.selrerel.scripts.ScriptScreens.closeDatabase;
import static com.selrerel.selrerel.scripts.ScriptScreens.createScript;
import static com.selrerel.selrerel.scripts.ScriptScreens.listedTitles;
import static com.selrerel.selrerel.scripts.ScriptScreens.next;
import static com.selrerel.selrerel.scripts.ScriptScreens.openListed;
import static com.selrerel.selrerel.scripts.ScriptScreens.opened;
import static com.selrerel.selrerel.scripts.ScriptScreens.scriptList;
import static com.selrerel.selrerel.scripts.ScriptScreens.scriptsFolder;
import static com.selrerel.selrerel.scripts.ScriptScreens.settle;
import static com.selrerel.selrerel.scripts.ScriptScreens.signIn;
import static com.selrerel.selrerel.scripts.ScriptScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.ScriptDetailsActivity;
import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.servers.StorageServer;
import com.selrerel.stubs.AccountServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Pull to refresh and the file sync after a change, for a user whose plan allows it. */
@RunWith(RobolectricTestRunner.class)
public class FileSyncTest {

    private static final String EMAIL = "sync@mail.test";
    private static final String PASSWORD = "Secret#1";
    private static AccountServer accounts;
    private static StorageServer storage;

    @BeforeClass
    public static void startServers() throws Exception {
        accounts = AccountServer.start();
        System.setProperty("selrerel.api.url", accounts.apiUrl());
        System.setProperty("selrerel.registration.url", accounts.registrationUrl());
        storage = StorageServer.start(Files.createTempDirectory("storage").toFile());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("selrerel.api.url");
        System.clearProperty("selrerel.registration.url");
        accounts.stop();
        storage.stop();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /**
     * A new script goes to the bucket and the account server; a pull leaves the list as it is; a fresh
     * install of the same account gets the script on a pull and opens it; deleting it there removes the
     * object and the record, and the next sync the file and the row.
     */
    @Test
    public void scriptSyncsThroughBucketAndAccountServer() throws Exception {
        HomeActivity home = fileSyncHome(true);
        createScript(home, "Keynote", "Friends and colleagues ", "welcome", "colleagues", 0xFFF44336);
        await("the upload recorded", () -> accounts.documents(EMAIL).size() == 1 && object().isFile());
        File file = scriptsFolder().listFiles((dir, name) -> name.startsWith("Keynote-"))[0];
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(object().toPath()));
        assertEquals("Keynote", record().get("Name").getAsString());
        assertTrue(listedTitles(home).contains("Keynote"));
        pullToRefresh(home);
        // The list read anew holds the script once, beside the two default scripts.
        assertEquals(Arrays.asList("Keynote", "Ronald Reagan - Challenger", "Winston Churchill - Finest Hour"),
                listedTitles(home).stream().sorted().collect(Collectors.toList()));

        clearAppData();
        home = fileSyncHome(false);
        pullToRefresh(home);
        assertTrue(listedTitles(home).contains("Keynote"));
        openListed(home, "Keynote");
        ScriptDetailsActivity details = next(home, ScriptDetailsActivity.class);
        assertEquals("Friends and colleagues welcome\n", ((TextView) details.findViewById(R.id.scriptDetails_tvContent)).getText().toString());
        File copy = scriptsFolder().listFiles((dir, name) -> name.startsWith("Keynote-"))[0];
        tap(details, R.id.scriptDetails_btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the delete answered", () -> record().get("IsDeleted").getAsBoolean() && details.isFinishing());
        assertFalse(object().exists());
        answer(home, details);
        pullToRefresh(home);
        settle();
        assertFalse(copy.exists());
        assertEquals(0, rows("Keynote"));
    }

    /** Signs up (or in) from the launcher; the test allows file sync (the Extended plan), then Home opens. */
    private static HomeActivity fileSyncHome(boolean signUp) throws InterruptedException {
        SigninActivity signin = signIn(EMAIL, PASSWORD, signUp);
        SelreRel.getApp().prefs().setExtSubscription(true);
        return opened(signin, HomeActivity.class);
    }

    private static JsonObject record() {
        return accounts.documents(EMAIL).get(0);
    }

    /** The bucket's object the record's file URL names. */
    private static File object() {
        List<JsonObject> records = accounts.documents(EMAIL);
        String url = records.isEmpty() ? "/none" : records.get(0).get("FileURL").getAsString();
        return new File(storage.folder(StorageServer.S3), "selrerel/" + url.substring(url.lastIndexOf('/') + 1));
    }

    /** The rows of the app's documents table with that name. */
    private static int rows(String name) {
        try (Cursor rows = DatabaseCreator.getInstance().getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT * FROM documents WHERE name = ?", new Object[]{name})) {
            return rows.getCount();
        }
    }

    /** A finger pulls the scripts list down and lets go; waits for the spinner to stop. */
    private static void pullToRefresh(HomeActivity home) throws InterruptedException {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) scriptList(home).getParent();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, action, layout.getWidth() / 2f, 10 + i * 50, 0));
        }
        assertTrue("no spinner", layout.isRefreshing());
        // The spinner moves to its place, then tells the list. Robolectric runs the move but ends it
        // without View.onAnimationEnd, which the frame that ends it calls on a device: call it so.
        settle();
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
        await("the spinner to stop", () -> !layout.isRefreshing());
    }

    /** What clearing the app's data in the system settings removes: preferences, database and files. */
    private static void clearAppData() throws Exception {
        closeDatabase();
        Context app = RuntimeEnvironment.getApplication();
        for (String prefs : new File(app.getDataDir(), "shared_prefs").list()) {
            app.getSharedPreferences(prefs.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        app.deleteDatabase("selrerel-db");
        for (File dir : new File[]{app.getFilesDir(), app.getExternalFilesDir(null)}) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).filter(f -> !f.equals(dir)).forEach(File::delete);
            }
        }
    }

    /** Lets the app's threads and the servers' answers run until done holds. */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); settle()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
        }
    }
}
