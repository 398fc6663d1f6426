/*
 * Drives a cloud-storage file browser: it authorizes through the loader's auth object, loads
 * folder listings asynchronously into the view, and imports chosen files by binding a downloader
 * service. In single pick mode, a click on a file downloads it at once and closes the screen with
 * that file as the result. In multi mode, clicks toggle entries in a selection map keyed by file
 * id, and the import action downloads all of them together. init lists the root only when already
 * authorized, while resumed starts authorization the first time and closes the screen if a
 * requested authorization has not succeeded.
 */
package com.selrerel.selrerel.presenters;

import android.content.Intent;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;
import com.selrerel.selrerel.cloudstorages.downloader.CsDownloaderBinder;
import com.selrerel.selrerel.cloudstorages.downloader.DefaultUiNotifier;
import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsDownloaderService;
import com.selrerel.selrerel.cloudstorages.downloader.interfaces.ICsFilesAdapter;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.impl.AppCsFilesAdapterImpl;
import com.selrerel.selrerel.model.constants.FilePickMode;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.views.interfaces.ICloudExplorerView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CloudExplorerPresenter extends IPresenter<ICloudExplorerView> {

    private ACloudFilesLoader loader;

    private IOsUtil osUtil;

    private CsDownloaderBinder downloader;
    private ICsFilesAdapter filesAdapter;
    private DocumentType documentType;

    private FilePickMode pickMode;

    /**
     * Set by authorize and cleared by init; resumed uses it to tell a first visit without auth,
     * which starts authorization, from a return after authorization was already requested, which
     * closes the screen.
     */
    private boolean authWasRequested = false;

    private IFilesUtils filesUtils;

    /**
     * Selected files keyed by CloudFile id, so clicking the same file again removes it; the values
     * are what actionImport downloads.
     */
    private Map<String, CloudFile> selectedItems;

    public CloudExplorerPresenter(ICloudExplorerView view, ACloudFilesLoader loader, IOsUtil osUtil,
                                  CsDownloaderBinder downloader, FilePickMode pickMode, DocumentType documentType, IFilesUtils filesUtils) {
        super(view);
        this.loader = loader;
        this.osUtil = osUtil;
        this.downloader = downloader;
        this.documentType = documentType;
        this.pickMode = pickMode;
        this.filesUtils = filesUtils;
        // The same adapter, built from filesUtils and the document type, is handed to every
        // downloadList call in this class.
        this.filesAdapter = new AppCsFilesAdapterImpl(this.filesUtils, this.documentType);

        selectedItems = new HashMap<>();
    }

    @Override
    public void init() {
        // The import button state is set before any listing, so in single mode it is hidden from
        // the start.
        refreshImportButtonState();

        authWasRequested = false;
        // Only an already authorized session lists the root here; otherwise resumed calls
        // authorize, whose success callback loads the root instead.
        if (loader.getAuth().isAuthorized()) {
            loadFolder(null, false);
        }
    }

    @Override
    public void resumed() {
        super.resumed();

        // The loader is told of the resume before the auth state is read.
        loader.onResume();

        boolean isAuthorized = loader.getAuth().isAuthorized();
        // Not requested and unauthorized starts authorization; requested and still unauthorized
        // means the user came back without authorizing, so the screen closes; when authorized,
        // nothing happens because the listing comes from init or onAuthSuccess.
        if (!authWasRequested && !isAuthorized) {
            authorize();
        } else if (authWasRequested && !isAuthorized) {
            view.closeScreen();
        }
    }

    @Override
    public void paused() {
        loader.onPause();

        super.paused();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded to the loader only when one is set.
        if (loader != null) {
            loader.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Folders are opened by path as a new list screen. Files first pass the extension and mime
     * check, which uses the presenter's documentType, while the error text is chosen by the
     * documentType argument.
     */
    public void actionFileClicked(CloudFile item, int listViewPosition, DocumentType documentType) {
        if(item.isFolder()) {
            loadFolder(item.getPath(), false);
        } else {
            if(!isFileCanBeSelected(item)) {
                String error = documentType == DocumentType.Script ?
                        osUtil.getString(R.string.message_error_invalidScriptFileType):
                        osUtil.getString(R.string.message_error_invalidNotecardFileType);
                view.showErrorMessage(osUtil.getString(R.string.dialog_title_invalidFileType), error);
                return ;
            }

            if(isPickModeMulti()) {
                // Toggles the current state: if id "a" is already in the map, selectAction is
                // false and "a" is removed.
                boolean selectAction = !isItemSelected(item.getId());
                setItemSelected(item, selectAction, listViewPosition);
                refreshImportButtonState();
            }else{
                downloadFile(item);
            }

        }
    }

    public void actionImport() {
        // With an empty selection nothing happens; otherwise the values are copied into a new list
        // before the download starts.
        if(getSelectedItemsCount() != 0) {
            downloadFiles(new ArrayList<>(selectedItems.values()));
        }
    }
    
    
    public void actionLogout() {
        // Disconnect and closing happen only in onSuccess; this callback defines no failure
        // handler.
        loader.getAuth().logout(new ICloudAuth.LogoutCallback() {
            @Override
            public void onSuccess() {
                loader.getAuth().disconnect();
                view.closeScreen();
            }
        });
    }

    public void actionRefresh(String folderId) {
        // updateCurrentPage true makes the view replace the list in place instead of showing a new
        // list screen.
        loadFolder(folderId, true);
    }

    private void authorize() {
        // The flag is set before connect so that a resume after returning from the auth flow can
        // close the screen if the user is still unauthorized.
        authWasRequested = true;
        loader.getAuth().connect(new ICloudAuth.ConnectionCallback() {
            @Override
            public void onAuthSuccess() {
                loadFolder(null, false);
            }

            @Override
            public void onError(Throwable error) {
                Timber.e(error, "onError");
                // The message is only logged; the screen closes without showing it.
                String message = error != null ? error.getMessage():
                        osUtil.getString(R.string.message_error_cloudStorageAuth);
                Timber.e(message);
                view.closeScreen();
            }
        });
    }

    private void loadFolder(String folderId, boolean updateCurrentPage) {
        // A null folder id stands for the root, and the view is told so.
        boolean isRootFolder = folderId == null;

        view.showProgress();
        loader.loadFilesAsync(folderId, new ACloudFilesLoader.LoadFilesCallback() {
            @Override
            public void onFilesLoaded(List<CloudFile> list) {
                view.hideProgress();
                // A null or empty listing is shown as an empty-folder error with no title, and the
                // list screen is left unchanged.
                if(list == null || list.isEmpty()) {
                    view.showErrorMessage(null, R.string.message_error_emptyFolder);
                } else if(updateCurrentPage){
                    view.updateFilesListScreen(list);
                } else {
                    view.showFilesListScreen(folderId, list, isRootFolder);
                }
            }

            @Override
            public void onError(Exception error) {
                view.hideProgress();
                view.showErrorMessage(SelreRel.getApp().ctx().getString(R.string.app_name), R.string.message_error_apiLoadingDoc);
            }
        });

    }


    /**
     * Progress stays visible from the bind until the finish event, and the service is unbound only
     * in postFinishEvent, once every file has been reported.
     */
    private void downloadFiles(final List<CloudFile> list) {
        view.showProgress();
        downloader.bindService(new CsDownloaderBinder.IBinderCallback() {
            @Override
            public void onBind(ICsDownloaderService service) {
                service.downloadList(list, loader, filesAdapter, new DefaultUiNotifier() {
                    @Override
                    public void postLoadedEvent(CloudFile cloudFile, File file) {
                        // A non-RTF file in Script mode is converted and the converted file is
                        // reported; if conversion throws, that file goes to postErrorEvent instead
                        // of being counted as loaded.
                        if(documentType == DocumentType.Script && !filesUtils.isRtfFile(file.getName())) {
                            try {
                                file = filesUtils.convertToRtf(file);
                                super.postLoadedEvent(cloudFile, file);
                            } catch (Exception e) {
                                e.printStackTrace();
                                postErrorEvent(cloudFile, e);
                            }
                        } else {
                            super.postLoadedEvent(cloudFile, file);
                        }
                    }

                    @Override
                    public void postFinishEvent(boolean hasErrors) {
                        super.postFinishEvent(hasErrors);

                        downloader.unbindService();
                        view.hideProgress();

                        // On errors the screen stays open, since each failed file has already
                        // shown a message in postErrorEvent; otherwise the notifier's downloaded
                        // files become the import result.
                        if(!hasErrors) {
                            view.setImportResult(this.getDownloadedFiles());
                            view.closeScreen();
                        }
                    }

                    @Override
                    public void postErrorEvent(CloudFile cloudFile, Throwable e) {
                        super.postErrorEvent(cloudFile, e);
                        view.showErrorMessage(SelreRel.getApp().ctx().getString(R.string.app_name), R.string.message_error_apiLoadingDoc);
                    }
                });
            }
        });
    }

    /**
     * Downloads one file as a single-item list with no RTF conversion, ending on the first loaded
     * or error event; each of those paths unbinds the service and hides progress.
     */
    private void downloadFile(final CloudFile item) {
        view.showProgress();

        downloader.bindService(new CsDownloaderBinder.IBinderCallback() {
            @Override
            public void onBind(ICsDownloaderService service) {
                service.downloadList(Collections.singletonList(item), loader, filesAdapter, new DefaultUiNotifier(){
                    @Override
                    public void postLoadedEvent(CloudFile cloudFile, File file) {
                        super.postLoadedEvent(cloudFile, file);

                        downloader.unbindService();
                        view.hideProgress();

                        // The single file is wrapped in a mutable ArrayList for setImportResult.
                        view.setImportResult(new ArrayList<>(Collections.singletonList(file)));
                        view.closeScreen();
                    }

                    @Override
                    public void postErrorEvent(CloudFile doc, Throwable e) {
                        super.postErrorEvent(doc, e);
                        downloader.unbindService();
                        view.hideProgress();
                        view.showErrorMessage(SelreRel.getApp().ctx().getString(R.string.app_name), R.string.message_error_apiLoadingDoc);
                    }
                });
            }
        });
    }

    /**
     * The import button is visible only in multi mode and enabled once at least one file is
     * selected.
     */
    private void refreshImportButtonState() {
        boolean isVisible = isPickModeMulti();
        boolean isEnabled = getSelectedItemsCount() != 0;

        view.setImportButtonVisible(isVisible);
        view.setImportButtonEnabled(isEnabled);
    }

    public FilePickMode getPickMode() {
        return pickMode;
    }

    private boolean isPickModeMulti() {
        return FilePickMode.MULTI == getPickMode();
    }

    private void setItemSelected(CloudFile item, boolean flag, int listViewPosition) {
        if(selectedItems == null) {
            selectedItems = new HashMap<>();
        }

        if(flag) {
            selectedItems.put(item.getId(), item);
        } else {
            selectedItems.remove(item.getId());
        }

        // The view is told the id, the new state and the list position so it can redraw just that
        // row.
        view.setItemSelected(item.getId(), flag, listViewPosition);
    }

    public boolean isItemSelected(String id) {
        return selectedItems != null && selectedItems.containsKey(id);
    }

    private int getSelectedItemsCount() {
        return selectedItems != null ? selectedItems.size():0;
    }

    private boolean isFileCanBeSelected(CloudFile item) {
        String name = item.getName();
        String mime = item.getMimeType();

        // The decision is delegated to filesUtils using the file name, its mime type and the
        // presenter's document type.
        return filesUtils.checkExtensionForImport(name, mime, documentType);
    }
}
