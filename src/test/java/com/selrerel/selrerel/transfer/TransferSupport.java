package com.selrerel.selrerel.transfer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.downloader.CsDownloaderService;
import com.selrerel.selrerel.cloudstorages.google_drive.GoogleDriveCloudAuthImpl;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.servers.DropboxSignInActivity;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.activities.ScriptCreateEditActivity;
import com.selrerel.selrerel.views.fragments.ExportImportBottomSheetFragment;

import com.dropbox.core.android.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the import and export screens as a user would, and answers what the system would. */
class TransferSupport {
    static final String GOOGLE_ACCOUNT = "reader@gmail.com";

    final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    ActivityController<HomeActivity> homeController;

    /** Home for a paid user (set after the app's start-up refresh), with storage permission granted. */
    HomeActivity startHome() throws Exception {
        startUnpaidHome();
        SelreRel.getApp().prefs().setProSubscription(true);
        return home;
    }

    /** Home for the billing stand-in's user, who has paid for nothing. */
    HomeActivity startUnpaidHome() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS);
        // The system binds the app's downloader service when the explorer asks for it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CsDownloaderService.class),
                Robolectric.buildService(CsDownloaderService.class).create().get().onBind(null));
        homeController = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(app, false)).setup();
        home = homeController.get();
        settle(500);
        return home;
    }

    /** A device with Google Play services and a Google account. */
    void googleDevice() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        shadowOf(app.getPackageManager()).installPackage(gms);
        shadowOf(AccountManager.get(app)).addAccount(new Account(GOOGLE_ACCOUNT, "com.google"));
    }

    static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Lets the app's threads and posted work run until done holds (10 s at most). */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            settle(20);
        }
    }

    /** The file list the explorer shows, or null. */
    static Fragment page(CloudExplorerActivity explorer) {
        return explorer.getSupportFragmentManager().findFragmentById(R.id.cloudExplorer_vg_container);
    }

    ExportImportBottomSheetFragment sheet(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExportImportBottomSheetFragment) {
                return (ExportImportBottomSheetFragment) fragment;
            }
        }
        throw new AssertionError("no export/import sheet");
    }

    /** Taps a FAB entry (import or bulk import) and a storage in the sheet; the explorer the app asks for. */
    ShadowActivity.IntentForResult pick(HomeActivity home, int fabButton, int storageButton) throws Exception {
        home.findViewById(fabButton).performClick();
        settle(200);
        sheet(home).getDialog().findViewById(storageButton).performClick();
        settle(200);
        return started(CloudExplorerActivity.class.getName());
    }

    /** The next activity start (by any activity: the queue is the app's) for this class or action; earlier ones are passed over. */
    ShadowActivity.IntentForResult started(String classOrAction) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(home).getNextStartedActivityForResult()) != null) {
            ComponentName component = next.intent.getComponent();
            if (classOrAction.equals(next.intent.getAction()) || component != null && classOrAction.equals(component.getClassName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    /** Opens the explorer and signs in as its storage asks (the account picker, the Dropbox sign-in page). */
    ActivityController<CloudExplorerActivity> explorer(Intent intent) throws Exception {
        ActivityController<CloudExplorerActivity> controller = Robolectric.buildActivity(CloudExplorerActivity.class, intent).setup();
        settle(300);
        CloudExplorerActivity explorer = controller.get();
        ShadowActivity.IntentForResult start = shadowOf(explorer).getNextStartedActivityForResult();
        if (start != null && start.requestCode == GoogleDriveCloudAuthImpl.REQUEST_ACCOUNT_PICKER) {
            // The Google account picker: the user picks the device's account.
            shadowOf(explorer).receiveResult(start.intent, Activity.RESULT_OK,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, GOOGLE_ACCOUNT));
        } else if (start != null && start.intent.getComponent() != null
                && AuthActivity.class.getName().equals(start.intent.getComponent().getClassName())) {
            dropboxSignIn(start.intent, controller);
        }
        await("the storage's files", () -> page(explorer) != null || explorer.isFinishing());
        return controller;
    }

    /** The Dropbox SDK's sign-in, started over the paused screen from: AuthActivity, then the (stand-in) sign-in page. */
    void dropboxSignIn(Intent authActivity, ActivityController<? extends Activity> from) throws Exception {
        from.pause().stop();
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, authActivity).setup();
        settle(200);
        // Without the Dropbox app the SDK opens its sign-in page, whose answer goes back to AuthActivity.
        Robolectric.buildActivity(DropboxSignInActivity.class, started(Intent.ACTION_VIEW).intent).setup();
        auth.newIntent(started(Intent.ACTION_VIEW).intent);
        assertTrue(auth.get().isFinishing());
        from.restart().resume();
    }

    /** The row of the shown explorer page with this name. */
    View row(CloudExplorerActivity explorer, String name) {
        return row(explorer.findViewById(R.id.cloudExplorerPage_rv), name,
                R.id.itemExplorerFile_tv_title, R.id.itemExplorerFolder_tv_title);
    }

    /** The row of a list whose title (the first of titleIds a row has) is name. */
    static View row(RecyclerView list, String name, int... titleIds) {
        assertNotNull("no list", list);
        String shown = titles(list, titleIds);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(title(list.getChildAt(i), titleIds))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in: " + shown);
    }

    /** The titles a list shows, each followed by '|'. */
    static String titles(RecyclerView list, int... titleIds) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(title(list.getChildAt(i), titleIds)).append('|');
        }
        return titles.toString();
    }

    private static CharSequence title(View row, int... titleIds) {
        for (int id : titleIds) {
            TextView title = row.findViewById(id);
            if (title != null) {
                return title.getText();
            }
        }
        return "";
    }

    /** Clicks a row and waits for the app's answer: the folder's page, the closed explorer or a message. */
    void open(CloudExplorerActivity explorer, String name) throws Exception {
        Fragment shown = page(explorer);
        Dialog message = ShadowDialog.getLatestDialog();
        row(explorer, name).performClick();
        await(name, () -> page(explorer) != shown || explorer.isFinishing()
                || ShadowDialog.getLatestDialog() != message && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    }

    /** Hands the explorer's result to Home; Home opens the script editor, which shows the imported text and saves it. */
    String importScript(HomeActivity home, ShadowActivity.IntentForResult pick, CloudExplorerActivity explorer) throws Exception {
        assertTrue("explorer still open", explorer.isFinishing());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
        settle(200);
        ShadowActivity.IntentForResult edit = started(ScriptCreateEditActivity.class.getName());
        ScriptCreateEditActivity editor = Robolectric.buildActivity(ScriptCreateEditActivity.class, edit.intent).setup().get();
        TextView body = editor.findViewById(R.id.editScript_et_body);
        await("the editor's text", () -> body.length() > 0);
        String text = body.getText().toString();
        editor.onBackPressed();
        await("the saved script", editor::isFinishing);
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        return text;
    }

    /** The texts the latest dialog shows, each followed by '|'. */
    static String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until a library tab (scripts, notecards) lists the title. */
    static void listed(HomeActivity home, Class<? extends Fragment> tab, String title) throws InterruptedException {
        RecyclerView documents = list(home, tab, R.id.docList_rv);
        await(title + " listed", () -> titles(documents, R.id.itemScript_tv_title).contains(title + "|"));
    }

    /** The list of a library tab (a fragment of Home's pager). */
    static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab, int listId) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
