/*
 * Exports one file, fixed at construction, to a storage target the user picks: Google Drive,
 * OneDrive, Box, Dropbox or local files. Each action method swaps in a fresh loader for that
 * target, authorizes through the loader's auth object when needed, then uploads asynchronously
 * while the view shows progress. The current loader is the shared state, and lifecycle and
 * activity-result events are forwarded to it whenever one exists.
 */
package com.selrerel.selrerel.presenters;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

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
import com.selrerel.selrerel.views.interfaces.IFileExporterView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;

import timber.log.Timber;

public class FileExporterPresenter extends IPresenter<IFileExporterView> {
    private File file;
    private IOsUtil osUtil;
    /**
     * Loader for the most recently chosen target. It stays null until the first action runs, which
     * is why every forwarding method checks it first.
     */
    private ACloudFilesLoader loader;

    public FileExporterPresenter( IFileExporterView view, IOsUtil osUtil, File file) {
        super(view);
        this.osUtil = osUtil;
        this.file = file;
    }

    @Override
    public void init() {}

    @Override
    public void resumed() {
        super.resumed();
        if ( loader != null ) {
            loader.onResume();
        }
    }

    /**
     * Forwards the pause to the loader before calling super, the reverse of the order used in
     * resumed.
     */
    @Override
    public void paused() {
        if (loader != null) {
            loader.onPause();
        }
        super.paused();
    }

    /**
     * Hands results from screens opened by the auth flow to the current loader. If no target has
     * been chosen yet, the result is dropped.
     */
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if ( loader != null ) {
            loader.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void actionGDrive() {
    	releaseLoader();
    	// The view's context must be a FragmentActivity here, and an Activity for OneDrive, or the
    	// cast throws ClassCastException.
    	loader = new GoogleDriveFilesLoaderImpl(new GoogleDriveCloudAuthImpl((FragmentActivity)view.getCtx()));
	    uploadFile(file);
    }

    public void actionOneDrive() {
        releaseLoader();
        loader = new OneDriveFilesLoaderImpl(new OneDriveCloudAuthImpl((Activity)view.getCtx()));
        uploadFile(file);
    }

    public void actionBox() {
        releaseLoader();
        loader = new BoxFileLoaderImpl(new BoxCloudAuthImpl(view.getCtx()));
        uploadFile(file);
    }

    public void actionDropbox() {
        releaseLoader();
        loader = new DropboxFilesLoaderImpl(new DropboxCloudAuthImpl(view.getCtx()));
        uploadFile(file);
    }

    public void actionLocalFiles() {
        releaseLoader();
        loader = new LocalFilesLoaderImpl();
        uploadFile(file);
    }

    /**
     * Disconnects the previous loader's auth before a new loader replaces it. The field itself is
     * not cleared here; each caller overwrites it straight after.
     */
    private void releaseLoader() {
        if ( loader != null ) {
            loader.getAuth().disconnect();
        }
    }

    /**
     * Expects loader to be set, which every action does first. If the loader is already authorized
     * the upload starts at once; otherwise it starts only from onAuthSuccess.
     */
    private void uploadFile( final File f ) {
        if ( !loader.getAuth().isAuthorized() ) {
            loader.getAuth().connect(new ICloudAuth.ConnectionCallback() {
                @Override
                public void onAuthSuccess() {
                    startUpload(f);
                }

                @Override
                public void onError(Throwable exp) {
                    Timber.e(exp, "onError");
                    // Uses the exception's own message, falling back to the generic cloud-auth
                    // error string when the callback passes null.
                    String text;
                    if ( exp != null ) {
                        text = exp.getMessage();
                    } else {
                        text = osUtil.getString(R.string.message_error_cloudStorageAuth);
                    }
                    FileExporterPresenter.this.view.showErrorMessage(null, text);
                }
            });
        } else {
            startUpload(f);
        }
    }

    /**
     * Progress is shown before the async call and hidden in either callback, so one of them has to
     * fire for the spinner to go away.
     */
    private void startUpload( File f ) {
        view.showProgress();
        loader.uploadFileAsync(f, new ACloudFilesLoader.UploadFileCallback() {
            @Override
            public void onFileUploaded() {
                // On success the view hides progress, shows the success message and then closes
                // the screen, which ends the export.
                FileExporterPresenter.this.view.hideProgress();
                FileExporterPresenter.this.view.showSuccessMessage();
                FileExporterPresenter.this.view.closeScreen();
            }

            @Override
            public void onError(Exception exp) {
                FileExporterPresenter.this.view.hideProgress();
                view.showErrorMessage(null, exp.getMessage());
            }
        });
    }
}
