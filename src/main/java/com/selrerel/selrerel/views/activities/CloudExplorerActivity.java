/*
 * Hosts a file browser over one storage backend chosen by the launching intent, lets the user pick
 * files, and returns them to the caller as an activity result. createIntent packs the backend
 * type, pick mode and document type as extras, and createPresenter reads them back, runs injection
 * and builds a CloudExplorerPresenter around the matching files loader. User actions (file taps,
 * the import button, logout, refresh and activity results) are forwarded to the presenter. The
 * presenter calls back through the ICloudExplorerView methods to show directory pages as
 * CloudExplorerPageFragment instances in one container, to update selection and the import button,
 * or to close the screen. Selection state lives in the presenter, and isItemSelected reads it from
 * there.
 */
package com.selrerel.selrerel.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.box.BoxCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.box.BoxFileLoaderImpl;
import com.selrerel.selrerel.cloudstorages.downloader.CsDownloaderBinder;
import com.selrerel.selrerel.cloudstorages.dropbox.DropboxCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.dropbox.DropboxFilesLoaderImpl;
import com.selrerel.selrerel.cloudstorages.google_drive.GoogleDriveCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.google_drive.GoogleDriveFilesLoaderImpl;
import com.selrerel.selrerel.cloudstorages.local_files.LocalFilesLoaderImpl;
import com.selrerel.selrerel.cloudstorages.one_drive.OneDriveCloudAuthImpl;
import com.selrerel.selrerel.cloudstorages.one_drive.OneDriveFilesLoaderImpl;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.constants.CloudType;
import com.selrerel.selrerel.model.constants.FilePickMode;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.interfaces.ICloudExplorerFilePickInterface;
import com.selrerel.selrerel.model.utils.DialogUtils;
import com.selrerel.selrerel.presenters.CloudExplorerPresenter;
import com.selrerel.selrerel.views.fragments.CloudExplorerPageFragment;
import com.selrerel.selrerel.views.interfaces.ICloudExplorerPageView;
import com.selrerel.selrerel.views.interfaces.ICloudExplorerView;
import com.ups.mvp.views.ABaseActivityView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CloudExplorerActivity extends ABaseActivityView<CloudExplorerPresenter> implements ICloudExplorerView, ICloudExplorerView.ICloudFileClickListener, ICloudExplorerFilePickInterface {

    /**
     * Builds the launch intent. The three extras are Serializable values that createPresenter
     * reads back under the same string keys, so a key renamed here must also be renamed there.
     */
    public static Intent createIntent(Context context, final CloudType cloudType, final FilePickMode filePickMode, final DocumentType documentType) {
        Intent intent = new Intent(context, CloudExplorerActivity.class);
        intent.putExtra("cloud_type", cloudType);
        intent.putExtra("file_pick_mode", filePickMode);
        intent.putExtra("document_type", documentType);
        intent.putExtra(android.content.Intent.EXTRA_RETURN_RESULT, true);
        return intent;
    }

    /**
     * Set by SelreRel.getApp().inject(this) at the start of createPresenter, which then passes it
     * to the presenter; until injection runs it is null.
     */
    @Inject IOsUtil osUtil;

    @Inject IFilesUtils filesUtils;

    /**
     * Assigned by CloudExplorerActivity_ViewBinding from the layout and set back to null by its
     * unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cloudExplorer_vg_btnImport)
    ViewGroup vgBtnImport;

    @BindView(R.id.cloudExplorer_btn_import)
    TextView btnImport;

    /**
     * Assigned only in createPresenter from the document_type extra, so getDocumentType returns
     * null until the presenter has been created.
     */
    private DocumentType documentType;

    /**
     * Butter Knife calls this through a debounced click listener, so rapid repeat taps do not each
     * start an import.
     */
    @OnClick(R.id.cloudExplorer_btn_import)
    void onClickBtnImport() {
        presenter.actionImport();
    }

    /**
     * Makes the bound toolbar the action bar, with an up arrow and a fixed title. The null check
     * skips styling if no support action bar ends up set.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.cloudExplorer_title_screen);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_cloud_explorer;
    }

    @Override protected void onViewCreated(final Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the logout item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.cloud_explorer_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Logout is handed to the presenter and consumed by returning true. Every other item,
        // including the up arrow, goes to the superclass.
        if (id == R.id.logout) {
            presenter.actionLogout();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Injection has to come first so that osUtil and filesUtils are non-null when passed to the
     * presenter. A missing cloud_type extra leaves cloudType null, and the switch in initLoader
     * then throws NullPointerException. The downloader binder gets the application context rather
     * than this activity.
     */
    @Override protected CloudExplorerPresenter createPresenter() {
        SelreRel.getApp().inject(this);
        final CloudType cloudType = (CloudType) getIntent().getSerializableExtra("cloud_type");
        final FilePickMode filePickMode = (FilePickMode) getIntent().getSerializableExtra("file_pick_mode");
        documentType = (DocumentType) getIntent().getSerializableExtra("document_type");
        return new CloudExplorerPresenter(this, initLoader(cloudType), osUtil, new CsDownloaderBinder(SelreRel.getApp().ctx()), filePickMode, documentType, filesUtils);
    }

    /**
     * Maps the backend type to its loader. Each remote backend gets an auth helper built with this
     * activity, while LOCAL_FILES needs none. Any CloudType value without a case throws
     * UnsupportedOperationException, which aborts presenter creation.
     */
    private ACloudFilesLoader initLoader(final CloudType cloudType) {
        switch (cloudType) {
            case GOOGLE_DRIVE:
                return new GoogleDriveFilesLoaderImpl(new GoogleDriveCloudAuthImpl(this));
            case ONE_DRIVE:
                return new OneDriveFilesLoaderImpl(new OneDriveCloudAuthImpl(this));
            case BOX:
                return new BoxFileLoaderImpl(new BoxCloudAuthImpl(this));
            case DROPBOX:
                return new DropboxFilesLoaderImpl(new DropboxCloudAuthImpl(this));
            case LOCAL_FILES:
                return new LocalFilesLoaderImpl();
            default:
                throw new UnsupportedOperationException("not yet implemented");
        }
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    @Override
    public void setImportButtonVisible(final boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden import area takes no layout space.
        vgBtnImport.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImportButtonEnabled(boolean enabled) {
        btnImport.setEnabled(enabled);
    }

    @Override
    public void setItemSelected(final String itemKey,
                                final boolean isSelected,
                                final int position) {
        // Forwards the change to whichever page fragment is in the container now. If no page is
        // there yet, the call is silently dropped.
        final ICloudExplorerPageView currentView = findCurrentPageView();
        if (currentView != null) {
            currentView.setItemSelected(itemKey, isSelected, position);
        }
    }

    @Override
    public void onCloudFileClicked(final CloudFile cloudFile, final int position, final DocumentType documentType) {
        // The document type comes from the clicking page, not from the documentType field.
        presenter.actionFileClicked(cloudFile, position, documentType);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * Stores the files on this activity's own launch intent and reuses that intent as the result
     * data under import_files_result with RESULT_OK. It does not finish the screen, so the caller
     * only receives the result once closeScreen or Back ends the activity.
     */
    @Override
    public void setImportResult(ArrayList<File> files) {
        getIntent().putExtra("import_files_result", files);
        setResult(Activity.RESULT_OK, getIntent());
    }

    @Override public void showAuthErrorDialog(final String errorDescription, final boolean closeScreen) {
        // Skips the dialog when the activity is finishing or destroyed, since its window can no
        // longer host one.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogUtils.createSimple(this,
                null,
                errorDescription,
                new DialogUtils.DialogOkClickCallback() {
                    @Override public void onOkClicked() {
                        // Closes the screen on OK only when the caller asked for it. Otherwise the
                        // user stays on the explorer after dismissing the error.
                        if (closeScreen) {
                            CloudExplorerActivity.this.closeScreen();
                        }
                    }
                },
                null);
    }

    @Override public FilePickMode getFilePickMode() {
        // Reads from the presenter, so this is valid only after createPresenter has run.
        return presenter.getPickMode();
    }

    /**
     * Swaps the container's fragment for a new page showing directoryName. When
     * withReplaceInsteadAdd is false, the transaction goes on the back stack, so Back returns to
     * the previous directory page. When it is true, the previous page is discarded with no way
     * back. commitAllowingStateLoss lets this run after state has been saved, and any exception is
     * only logged.
     */
    @Override public void showFilesListScreen(final String directoryName, final List<CloudFile> cloudFiles, final boolean withReplaceInsteadAdd) {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            final CloudExplorerPageFragment fragment = CloudExplorerPageFragment.newInstance(directoryName, cloudFiles);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.cloudExplorer_vg_container, fragment);
            if (!withReplaceInsteadAdd) {
                ft.addToBackStack(fragment.getClass().getSimpleName());
            }
            ft.commitAllowingStateLoss();
        } catch (final Exception e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void updateFilesListScreen(List<CloudFile> items) {
        // Updates the current page's list in place instead of pushing a new page. It does nothing
        // when no page is shown.
        final ICloudExplorerPageView currentView = findCurrentPageView();
        if (currentView != null) {
            currentView.setFilesList(items);
        }
    }

    private ICloudExplorerPageView findCurrentPageView() {
        // Returns the fragment currently shown in the container. The instanceof check also rejects
        // null, so an empty container or a foreign fragment gives null.
        final Fragment f = getSupportFragmentManager().findFragmentById(R.id.cloudExplorer_vg_container);
        if (f != null && (f instanceof ICloudExplorerPageView)) {
            return (ICloudExplorerPageView) f;
        }
        return null;
    }

    @Override
    public boolean isItemSelected(final String itemKey) {
        // Answered by the presenter, which owns the selection state.
        return presenter.isItemSelected(itemKey);
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started here reach the presenter after the base class has seen
        // them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onRefresh(final String path) {
        // Refreshes the listing at the given path through the presenter.
        presenter.actionRefresh(path);
    }

    @Override protected void attachBaseContext(final Context newBase) {
        // Wraps the base context with Calligraphy so its fonts apply to views this activity
        // inflates. The wrapping has to happen here, before any inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Logs each request code, then starts the activity unchanged.
        Log.d("TAG", "requestCode =" + requestCode);
        super.startActivityForResult(intent, requestCode);
    }
}
