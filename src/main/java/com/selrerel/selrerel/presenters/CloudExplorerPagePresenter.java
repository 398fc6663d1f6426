/*
 * Presenter for one page of a cloud file browser. It shows the file list it was given for one
 * folder and forwards file clicks to a listener that can be replaced later. A refresh is turned
 * into a refresh event carrying that page's folder id.
 */
package com.selrerel.selrerel.presenters;

import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.views.interfaces.ICloudExplorerPageView;
import com.selrerel.selrerel.views.interfaces.ICloudExplorerView;
import com.ups.mvp.presenters.IPresenter;

import java.util.List;

public class CloudExplorerPagePresenter extends IPresenter<ICloudExplorerPageView> {
    private List<CloudFile> cloudFiles;
    private ICloudExplorerView.ICloudFileClickListener clickListener;
    private String folderId;

    public CloudExplorerPagePresenter(ICloudExplorerPageView view, String folderId, List<CloudFile> cloudFiles, ICloudExplorerView.ICloudFileClickListener clickListener) {
        super(view);
        this.folderId = folderId;
        this.cloudFiles = cloudFiles;
        this.clickListener = clickListener;
    }

    @Override
    public void init() {
        view.setFilesList(cloudFiles);
    }

    public void setClickListener(ICloudExplorerView.ICloudFileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void actionFileClicked(CloudFile file, int position, DocumentType docType) {
        // Clicks are dropped while the listener is null; setClickListener can set, swap or clear
        // it at any time.
        if (clickListener != null) clickListener.onCloudFileClicked(file, position, docType);
    }

    public void actionRefresh() {
        view.postRefreshingEvent(folderId);
    }
}
