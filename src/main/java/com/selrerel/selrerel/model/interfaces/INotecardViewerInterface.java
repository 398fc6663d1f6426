package com.selrerel.selrerel.model.interfaces;

import com.onegravity.rteditor.RTEditText;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;

/**
 * on Interface is communnicating with Activity to notecard viewer callbacks and listeners
 */
public interface INotecardViewerInterface {

    /**
     * registers listener for scroll up and down of the {@link RTEditText}
     *
     * @param richEditText
     * @param isLandscape
     */
    void registerEditor(RTEditText richEditText, boolean isLandscape);

    /**
     * Settings come from the Activity on the other side of this interface, not from the viewer
     * itself.
     */
    NotecardSettingsEntity getNotecardSettings();
}
