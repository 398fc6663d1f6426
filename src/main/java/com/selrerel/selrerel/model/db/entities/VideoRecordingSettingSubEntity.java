/*
 * Holds the video-recording choices (on or off, camera, camera display, quality, orientation),
 * defaulting to disabled, Front, BehindText, P480 and Portrait, with a column-name constant for
 * each. getAspectRatio derives width over height from the chosen quality, and equals treats two
 * settings as equal when all five values match.
 */
package com.selrerel.selrerel.model.db.entities;

public class VideoRecordingSettingSubEntity {

    public static final String COLUMN_ENABLE = "enabled";
    public static final String COLUMN_CAMERA_OPTION = "camera_option";
    public static final String COLUMN_CAMERA_DISPLAY_OPTION = "camera_display_option";
    public static final String COLUMN_QUALITY = "quality";
    public static final String COLUMN_ORIENTATION = "orientation";


    private boolean enabled = false;

    private CameraOption cameraOption = CameraOption.Front;
    private CameraDisplayOption cameraDisplayOption = CameraDisplayOption.BehindText;
    private VideoQualityOption quality = VideoQualityOption.P480;
    private VideoOrientationOption orientation = VideoOrientationOption.Portrait;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CameraOption getCameraOption() {
        return cameraOption;
    }

    public void setCameraOption(CameraOption cameraOption) {
        this.cameraOption = cameraOption;
    }

    public CameraDisplayOption getCameraDisplayOption() {
        return cameraDisplayOption;
    }

    public void setCameraDisplayOption(CameraDisplayOption cameraDisplayOption) {
        this.cameraDisplayOption = cameraDisplayOption;
    }

    public VideoQualityOption getQuality() {
        return quality;
    }

    public void setQuality(VideoQualityOption quality) {
        this.quality = quality;
    }

    public VideoOrientationOption getOrientation() {
        return orientation;
    }

    public void setOrientation(VideoOrientationOption orientation) {
        this.orientation = orientation;
    }

    /**
     * Divides as floats, so P480 gives 640/480 ≈ 1.333 and P1080 gives 1920/1080 ≈ 1.778.
     * Orientation is not applied, and quality must be non-null.
     */
    public float getAspectRatio() {
        return (float) getQuality().getWidth() / (float) getQuality().getHeight();
    }

    /**
     * Comparing enum fields with == works because each enum constant is a single instance; an
     * object of another type, or null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoRecordingSettingSubEntity) {
            VideoRecordingSettingSubEntity other = (VideoRecordingSettingSubEntity) obj;
            return other.enabled == this.enabled && other.cameraOption == this.cameraOption && other.cameraDisplayOption == this.cameraDisplayOption && other.quality == this.quality && other.orientation == this.orientation;
        }
        return false;
    }
}
