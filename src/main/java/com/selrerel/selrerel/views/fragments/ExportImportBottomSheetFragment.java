/*
 * Presents a bottom sheet that lets the user pick one of five storage targets, either to upload an
 * existing file (export) or to open an explorer screen that picks a file (import). The static show
 * methods put the mode and its data into the arguments, setupDialog reads them back, and every
 * button tap goes through onClickMainButtons. Export builds a fresh loader, authorizes it if
 * needed, uploads, then reports and dismisses. Import starts CloudExplorerActivity from the host
 * activity and dismisses. Permission grants are recorded in reqCode and acted on in onResume.
 */
package com.selrerel.selrerel.views.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;
import com.selrerel.selrerel.cloudstorages.box.BoxCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.box.BoxFileLoaderImpl;
import com.selrerel.selrerel.cloudstorages.dropbox.DropboxCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.dropbox.DropboxFilesLoaderImpl;
import com.selrerel.selrerel.cloudstorages.google_drive.GoogleDriveCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.google_drive.GoogleDriveFilesLoaderImpl;
import com.selrerel.selrerel.cloudstorages.local_files.LocalFilesLoaderImpl;
import com.selrerel.selrerel.cloudstorages.one_drive.OneDriveCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.one_drive.OneDriveFilesLoaderImpl;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IToaster;
import com.selrerel.selrerel.model.constants.CloudType;
import com.selrerel.selrerel.model.constants.FilePickMode;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.views.activities.CloudExplorerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class ExportImportBottomSheetFragment extends BottomSheetDialogFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Bundle key for the request code that import passes on to startActivityForResult; export
     * stores 0 under it.
     */
    private static final String REQUEST_CODE = "result_code";
    /**
     * Bundle key for the mode flag: true means import, false means export.
     */
    private static final String IS_EXPORT_OR_IMPORT = "is_export_or_import";
    /**
     * Permission request codes: GET_ACCOUNTS before opening the Google Drive explorer on import,
     * storage before any button action, and GET_ACCOUNTS before a Google Drive upload on export;
     * onResume branches on them.
     */
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;
    private static final int REQUEST_PERMISSION_STORAGE = 1004;
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS_EXPORT = 1005;
    /**
     * Static, so it is shared by every instance; it is set by the show methods and again in each
     * onResume. It is weak so the sheet does not keep the host activity alive, and the UI helpers
     * below skip their work once it is cleared.
     */
    private static WeakReference<FragmentActivity> activityRef;
    @BindView(R.id.ExplorerTypePicker_title)
    TextView title;
    /**
     * Export only: the file to upload, built from the file_path argument.
     */
    private File file;
    @Inject
    IOsUtil osUtil;
    private boolean isImport;
    private BottomSheetBehavior<View> behavior;
    /**
     * Import only: pickMode and documentType are passed unchanged into the CloudExplorerActivity
     * intent.
     */
    private FilePickMode pickMode;
    /**
     * Loader for the current export target. It is replaced on every export tap after the previous
     * loader's auth is disconnected, and it receives the lifecycle and activity-result calls.
     */
    private ACloudFilesLoader loader;
    private DocumentType documentType;
    /**
     * Import target of the last tap; onResume reopens it after a storage grant and then clears it.
     */
    private CloudType selectedType;
    /**
     * Request code from the arguments, used for the explorer activity's result; it is unrelated to
     * reqCode.
     */
    private int requestCode;

    @Inject
    IToaster toaster;
    /**
     * False while an export is authorizing or uploading, and export taps are ignored until it is
     * true again. It starts true and is reset to true in onResume.
     */
    private boolean isUploadingFinished = true;
    /**
     * Last granted permission request code, or -1 when no grant is waiting to be handled in
     * onResume.
     */
    private int reqCode = -1;
    /**
     * A tap held back for a storage permission request, replayed in onResume once the permission
     * is granted; each export action clears it.
     */
    private View clickedView;

    /**
     * Opens the sheet in export mode for the file at path. The stored request code is 0, and the
     * export path never reads it.
     */
    public static void showDialogExport(FragmentActivity activity, String path) {
        ExportImportBottomSheetFragment.activityRef = new WeakReference<>(activity);
        ExportImportBottomSheetFragment fragment = new ExportImportBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("file_path", path);
        args.putBoolean(ExportImportBottomSheetFragment.IS_EXPORT_OR_IMPORT, false);
        args.putSerializable(REQUEST_CODE, 0);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Opens the sheet in import mode. requestCode becomes the code under which the host activity
     * receives the explorer's result.
     */
    public static void showDialogImport(FragmentActivity activity, FilePickMode pickMode, DocumentType documentType, int requestCode) {
        ExportImportBottomSheetFragment.activityRef = new WeakReference<>(activity);
        ExportImportBottomSheetFragment fragment = new ExportImportBottomSheetFragment();
        Bundle args = new Bundle();
        args.putBoolean(ExportImportBottomSheetFragment.IS_EXPORT_OR_IMPORT, true);
        args.putSerializable("file_pick_mode", pickMode);
        args.putSerializable("document_type", documentType);
        args.putSerializable(REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Builds the sheet's content and reads the arguments. The order matters: views are bound
     * before title is set, and injection runs before osUtil or toaster are needed. With no
     * arguments, isImport stays false and file stays null.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_exporter_buttom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, dialog);
        SelreRel.getApp().inject(this);
        Bundle args = getArguments();

        if (args != null) {
            isImport = args.getBoolean(IS_EXPORT_OR_IMPORT);
            requestCode = args.getInt(REQUEST_CODE);
            if (isImport) {
                pickMode = (FilePickMode) args.getSerializable("file_pick_mode");
                documentType = (DocumentType) args.getSerializable("document_type");
                title.setText(getString(R.string.dialogExporterBottomSheet_import));
            } else {
                // A missing path falls back to an empty string so new File gets a non-null
                // argument.
                String filePath = args.getString("file_path", "");
                file = new File(filePath);
                title.setText(getString(R.string.dialogExporterBottomSheet_export));
            }
        }
        // The behavior belongs to the content view's parent container; it is kept here so onStart
        // can use it.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully rather than at its collapsed height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * These synchronized accessors read and write isUploadingFinished under the fragment's lock,
     * because taps, onResume and the auth and upload callbacks all touch it.
     */
    public synchronized void setUploadingFinishedFalse() {
        this.isUploadingFinished = false;
    }

    public synchronized void setUploadingFinishedTrue() {
        this.isUploadingFinished = true;
    }

    public synchronized boolean isUploadingFinished() {
        return isUploadingFinished;
    }

    /**
     * Single entry point for all five target buttons. Without storage permission the tap is stored
     * in clickedView and a request is made; onResume replays the tap after the grant. Import maps
     * the button to a CloudType and opens the explorer. Export ignores the tap while an upload is
     * running and otherwise starts that target's action.
     */
    @OnClick({R.id.explorerTypePicker_btn_googleDrive, R.id.explorerTypePicker_btn_dropbox, R.id.explorerTypePicker_btn_oneDrive, R.id.explorerTypePicker_btn_box, R.id.explorerTypePicker_btn_localFiles})
    void onClickMainButtons(View view) {
        if (!hasPermissions()) {
            this.clickedView = view;
            return;
        }
        if (isImport) {
            switch (view.getId()) {
                case R.id.explorerTypePicker_btn_googleDrive:
                    selectedType = CloudType.GOOGLE_DRIVE;
                    break;
                case R.id.explorerTypePicker_btn_dropbox:
                    selectedType = CloudType.DROPBOX;
                    break;
                case R.id.explorerTypePicker_btn_oneDrive:
                    selectedType = CloudType.ONE_DRIVE;
                    break;
                case R.id.explorerTypePicker_btn_box:
                    selectedType = CloudType.BOX;
                    break;
                case R.id.explorerTypePicker_btn_localFiles:
                    selectedType = CloudType.LOCAL_FILES;
                    break;
            }
            showExplorerScreen(selectedType);
        } else {
            if (!isUploadingFinished()) {
                return;
            }
            switch (view.getId()) {
                case R.id.explorerTypePicker_btn_googleDrive:
                    // Google Drive export needs GET_ACCOUNTS first, unlike the other targets.
                    showGDriveScreen();
                    break;
                case R.id.explorerTypePicker_btn_dropbox:
                    actionDropbox();
                    break;
                case R.id.explorerTypePicker_btn_oneDrive:
                    actionOneDrive();
                    break;
                case R.id.explorerTypePicker_btn_box:
                    actionBox();
                    break;
                case R.id.explorerTypePicker_btn_localFiles:
                    actionLocalFiles();
                    break;
            }
        }
    }

    /**
     * Uploads to Google Drive at once if GET_ACCOUNTS is already held. Otherwise it asks with the
     * export code, and onResume calls actionGDrive after the grant.
     */
    void showGDriveScreen() {
        if (EasyPermissions.hasPermissions(activityRef.get(), Manifest.permission.GET_ACCOUNTS)) {
            actionGDrive();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.message_permissionsGoogle), REQUEST_PERMISSION_GET_ACCOUNTS_EXPORT, Manifest.permission.GET_ACCOUNTS);
        }
    }

    /**
     * All five action methods follow one pattern: mark the upload as running, disconnect the old
     * loader, build this target's loader, upload, and forget any held-back tap. The Google Drive
     * and OneDrive auth objects take the activity, Box and Dropbox take the context, and the local
     * loader is built without arguments.
     */
    public void actionGDrive() {
        setUploadingFinishedFalse();
        releaseLoader();
        loader = new GoogleDriveFilesLoaderImpl(new GoogleDriveCloudAuthImpl(activityRef.get()));
        uploadFile(file);
        clickedView = null;
    }

    public void actionOneDrive() {
        setUploadingFinishedFalse();
        releaseLoader();
        loader = new OneDriveFilesLoaderImpl(new OneDriveCloudAuthImpl(activityRef.get()));
        uploadFile(file);
        clickedView = null;
    }

    public void actionBox() {
        setUploadingFinishedFalse();
        releaseLoader();
        loader = new BoxFileLoaderImpl(new BoxCloudAuthImpl(getContext()));
        uploadFile(file);
        clickedView = null;
    }

    public void actionDropbox() {
        setUploadingFinishedFalse();
        releaseLoader();
        loader = new DropboxFilesLoaderImpl(new DropboxCloudAuthImpl(getContext()));
        uploadFile(file);
        clickedView = null;
    }

    public void actionLocalFiles() {
        setUploadingFinishedFalse();
        releaseLoader();
        loader = new LocalFilesLoaderImpl();
        uploadFile(file);
        clickedView = null;
    }

    /**
     * Disconnects the previous loader's auth before a new loader replaces it; the old reference is
     * simply overwritten afterwards.
     */
    private void releaseLoader() {
        if (loader != null) {
            loader.getAuth().disconnect();
        }
    }

    /**
     * Uploads at once when the loader's auth is already authorized; otherwise it connects first
     * and uploads only from onAuthSuccess. On auth failure the running flag is cleared and the
     * exception's message is shown. When the exception is null, a fixed auth error text is shown
     * instead.
     */
    private void uploadFile(File file) {
        if (!loader.getAuth().isAuthorized()) {
            loader.getAuth().connect(new ICloudAuth.ConnectionCallback() {

                @Override
                public void onAuthSuccess() {
                    startUpload(file);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "onError");
                    setUploadingFinishedTrue();
                    String errorMsg = e != null ? e.getMessage() : osUtil.getString(R.string.message_error_cloudStorageAuth);
                    showErrorMessage(null, errorMsg);
                }
            });
        } else {
            startUpload(file);
        }
    }

    /**
     * Shows the progress dialog, then uploads asynchronously. Both outcomes clear the running flag
     * and hide the progress dialog. Success shows a toast and dismisses the sheet; failure shows
     * an error dialog titled with the app name and leaves the sheet open.
     */
    private void startUpload(File file) {
        showProgress();
        loader.uploadFileAsync(file, new ACloudFilesLoader.UploadFileCallback() {
            @Override
            public void onFileUploaded() {
                setUploadingFinishedTrue();
                hideProgress();
                showSuccessMessage();
                closeScreen();
            }

            @Override
            public void onError(Exception e) {
                setUploadingFinishedTrue();
                hideProgress();
                showErrorMessage(getString(R.string.app_name), R.string.message_error_apiLoadingDoc);
            }
        });
    }

    private void closeScreen() {
        dismiss();
    }

    public void showSuccessMessage() {
        toaster.show(R.string.message_success_fileExported);
    }

    /**
     * Checks storage write permission against the host activity. When it is missing, this requests
     * it and returns false, the caller stops, and the grant later arrives through
     * onPermissionsGranted.
     */
    private boolean hasPermissions() {
        String permExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String[] perms = {permExternalStorage};
        if (!EasyPermissions.hasPermissions(activityRef.get(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.message_permissionsStorage), REQUEST_PERMISSION_STORAGE, perms);
            return false;
        }
        return true;
    }

    /**
     * Holds at most one dialog at a time: showProgress creates it only when null, and hideProgress
     * dismisses it and nulls it so the next upload gets a new one.
     */
    protected ProgressDialog progressDialog;

    /**
     * Posts to the UI thread through the host activity, so any thread can call it; it does nothing
     * once the activity is gone. The user cannot cancel the dialog.
     */
    public void showProgress() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activityRef.get());
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                }
            });
        }
    }

    public void hideProgress() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Resolves the string resource through the host activity and delegates to the String overload;
     * nothing is shown if the activity is gone.
     */
    public void showErrorMessage(final String title, int messageResId) {
        if (activityRef != null && activityRef.get() != null) {
            showErrorMessage(title, activityRef.get().getString(messageResId));
        }
    }

    /**
     * Builds a plain alert on the UI thread with one OK button that only closes it. Auth failures
     * pass a null title.
     */
    public void showErrorMessage(final String title, final String body) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                    builder.setTitle(title);
                    builder.setMessage(body);
                    builder.setNeutralButton(R.string.btn_ok, null);
                    builder.show();
                }
            });
        }
    }

    /**
     * Points activityRef at the current activity, forwards the resume to the loader, and clears
     * the running flag so export taps work again.
     */
    @Override
    public void onResume() {
        super.onResume();
        activityRef = new WeakReference<>(getActivity());

        if (loader != null) {
            loader.onResume();
        }
        setUploadingFinishedTrue();
        // Runs only after a grant. A remembered tap is replayed first. Otherwise the action is
        // chosen by the granted code in reqCode. The replay path returns before reqCode is reset to -1.
        if (reqCode != -1) {
            if (clickedView != null) {
                clickedView.performClick();
                return;
            } else {
                // The export Google code uploads, the import Google code opens the Google Drive
                // explorer, and the storage code reopens the last import target if one was picked.
                if (reqCode == REQUEST_PERMISSION_GET_ACCOUNTS_EXPORT) {
                    actionGDrive();
                } else if (reqCode == REQUEST_PERMISSION_GET_ACCOUNTS) {
                    showExplorerScreen(CloudType.GOOGLE_DRIVE);
                } else if (reqCode == REQUEST_PERMISSION_STORAGE) {
                    if (selectedType != null) {
                        showExplorerScreen(selectedType);
                        selectedType = null;
                    }
                }
            }
            reqCode = -1;
        }
    }

    /**
     * Forwards the pause to the current export loader, if there is one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loader != null) {
            loader.onPause();
        }
    }

    /**
     * Hands any activity result to the current loader first, then dismisses the sheet whatever the
     * request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loader != null) {
            loader.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        closeScreen();
    }

    /**
     * Google Drive needs GET_ACCOUNTS first. If a request is made, the sheet stays open and
     * onResume opens the Google Drive explorer after the grant. The explorer is started from the
     * host activity, so its result under requestCode goes there and not to this fragment. The
     * sheet is dismissed even if the activity is already gone.
     */
    private void showExplorerScreen(CloudType cloudType) {
        if (cloudType == CloudType.GOOGLE_DRIVE && !hasGooglePermissions()) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().startActivityForResult(CloudExplorerActivity.createIntent(activityRef.get(), cloudType, pickMode, documentType), requestCode);
        }
        closeScreen();
    }

    /**
     * Requests GET_ACCOUNTS with the import code and returns false when it is missing. When the
     * activity is gone it returns true, and the caller then skips the start and just dismisses.
     */
    private boolean hasGooglePermissions() {
        if (activityRef.get() != null && !EasyPermissions.hasPermissions(activityRef.get(),
                Manifest.permission.GET_ACCOUNTS)) {
            EasyPermissions.requestPermissions(ExportImportBottomSheetFragment.this,
                    getString(R.string.message_permissionsGoogle), REQUEST_PERMISSION_GET_ACCOUNTS,
                    Manifest.permission.GET_ACCOUNTS);
            return false;
        }
        return true;
    }

    /**
     * Only records the code; the follow-up action runs in onResume once the fragment resumes after
     * the permission dialog.
     */
    @Override
    public void onPermissionsGranted(int reqCode, List<String> perms) {
        this.reqCode = reqCode;
    }

    /**
     * A denial leaves reqCode at -1, so onResume replays nothing.
     */
    @Override
    public void onPermissionsDenied(int reqCode, List<String> perms) {
    }

    /**
     * Passes the platform result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
