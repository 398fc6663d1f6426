/*
 * One page of a cloud file browser: it receives a CloudFile list, marks an item selected by path
 * and position, and raises a refresh for a path.
 */
package com.selrerel.selrerel.views.interfaces;

import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.ups.mvp.views.IView;

import java.util.List;

public interface ICloudExplorerPageView extends IView {
    void setFilesList(List<CloudFile> files);

    void postRefreshingEvent(String filePath);

    void setItemSelected(String filePath, boolean isSelected, int position);
}
