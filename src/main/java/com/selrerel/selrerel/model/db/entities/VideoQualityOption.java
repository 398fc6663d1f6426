/*
 * Pairs each recording quality with its frame width and height, the matching CamcorderProfile
 * quality constant and a string resource for its label; the Lapse entries use the time-lapse
 * profile constants. VideoRecordingSettingSubEntity derives its aspect ratio from the width and
 * height, and toString turns the resource id into display text.
 */
package com.selrerel.selrerel.model.db.entities;

import android.media.CamcorderProfile;

import androidx.annotation.NonNull;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;

public enum VideoQualityOption {

    /**
     * Arguments are width, height, CamcorderProfile quality and label resource; for example, P720
     * is 1280 wide and 720 high.
     */
    P480(640, 480, CamcorderProfile.QUALITY_480P, R.string.videoSettings_quality480),
    P720(1280, 720, CamcorderProfile.QUALITY_720P, R.string.videoSettings_quality720),
    P1080(1920, 1080, CamcorderProfile.QUALITY_1080P, R.string.videoSettings_quality1080),
    P2160(3840, 2160, CamcorderProfile.QUALITY_2160P, R.string.videoSettings_quality2160),
    QCIF(176, 144, CamcorderProfile.QUALITY_QCIF, R.string.videoSettings_qualityQCIF),
    QVGA(320, 240, CamcorderProfile.QUALITY_QVGA, R.string.videoSettings_qualityQVGA),
    CIF(352, 288, CamcorderProfile.QUALITY_CIF, R.string.videoSettings_qualityCIF),

    LapseCIF(352, 288, CamcorderProfile.QUALITY_TIME_LAPSE_CIF, R.string.videoSettings_quality_lapseCIF),
    LapseQVGA(320, 240, CamcorderProfile.QUALITY_TIME_LAPSE_QVGA, R.string.videoSettings_quality_lapseQVGA),
    LapseQCIF(176, 144, CamcorderProfile.QUALITY_TIME_LAPSE_QCIF, R.string.videoSettings_quality_lapseQCIF),
    LapseP2160(3840, 2160, CamcorderProfile.QUALITY_TIME_LAPSE_2160P, R.string.videoSettings_quality_lapse2160),
    LapseP1080(1920, 1088, CamcorderProfile.QUALITY_TIME_LAPSE_1080P, R.string.videoSettings_quality_lapse1080),
    LapseP720(1280, 720, CamcorderProfile.QUALITY_TIME_LAPSE_720P, R.string.videoSettings_quality_lapse720),
    LapseP480(720, 480, CamcorderProfile.QUALITY_TIME_LAPSE_480P, R.string.videoSettings_quality_lapse480);

    private int height;
    private int width;
    private int qualityCamcorder;
    private int title;

    /**
     * Width comes before height in the arguments, although the fields are declared height first.
     */
    VideoQualityOption(int width, int height, int quality, int title) {
        this.height = height;
        this.width = width;
        this.qualityCamcorder = quality;
        this.title = title;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns a CamcorderProfile.QUALITY_ constant, not a pixel count.
     */
    public int getQualityCamcorder() {
        return qualityCamcorder;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns a string resource id, not text; toString resolves it.
     */
    public int getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String toString() {
        // The label is resolved through the application, so no Context is passed in.
        return  SelreRel.getApp().getString(title);
    }
}
