/*
 * Static helpers over the legacy android.hardware.Camera and CamcorderProfile APIs. They report
 * which cameras and recording qualities the device supports, estimate bit rates and recording
 * time, and repair a stored video recording setting. checkAndSetCorrectQuality ties several
 * together: it moves the setting to the other camera side when the chosen one is missing. It then
 * collects the qualities supported on that camera through getCameraId and isQualityAvailable, and
 * resets the quality when the saved one is not among them. The bit-rate getters rely on
 * getCamcorderProfile, which walks a fallback chain of qualities and cameras.
 */
package com.selrerel.selrerel.model.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.CamcorderProfile;

import com.selrerel.selrerel.model.db.entities.CameraOption;
import com.selrerel.selrerel.model.db.entities.VideoQualityOption;
import com.selrerel.selrerel.model.db.entities.VideoRecordingSettingSubEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraUtils {

    public static boolean isAnyCameraAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * Uses the package manager feature flag rather than enumerating cameras as the other checks
     * here do.
     */
    public static boolean isFrontCameraAvailable(Context con) {
        return con.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Scans every camera and returns true if any faces back. Unlike isCameraAvailable, it does not
     * stop at the first match.
     */
    public static boolean isRearCameraAvailable() {
        int numberOfCameras = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        boolean canSwitchCameras = false;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                canSwitchCameras = true;
            }
        }
        return canSwitchCameras;
    }

    public static boolean isQualityAvailable(int quality) {
        return CamcorderProfile.hasProfile(quality);
    }

    /**
     * cameraId is a camera index, such as the one getCameraId returns.
     */
    public static boolean isQualityAvailable(int cameraId, int quality) {
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    public @interface CamQuality {
    }

    /**
     * Sum of video and audio bit rates in bits per second from the profile getCamcorderProfile
     * picks. For example, 12,000,000 video plus 128,000 audio gives 12,128,000.
     */
    public static int getCameraBitRate(int quality) {
        CamcorderProfile camcorderProfile = getCamcorderProfile(quality);
        return camcorderProfile.videoBitRate + camcorderProfile.audioBitRate;
    }

    public static int getCameraVideoBitRate(int quality) {
        CamcorderProfile camcorderProfile = getCamcorderProfile(quality);
        return camcorderProfile.videoBitRate;
    }

    private static CamcorderProfile getCamcorderProfile(int quality) {
        // Only the seven listed constants pass through unchanged. Any other value, QUALITY_LOW
        // included, becomes QUALITY_HIGH.
        int _quality;
        if (quality == CamcorderProfile.QUALITY_1080P) {
            _quality = CamcorderProfile.QUALITY_1080P;
        } else if (quality == CamcorderProfile.QUALITY_720P) {
            _quality = CamcorderProfile.QUALITY_720P;
        } else if (quality == CamcorderProfile.QUALITY_480P) {
            _quality = CamcorderProfile.QUALITY_480P;
        } else if (quality == CamcorderProfile.QUALITY_CIF) {
            _quality = CamcorderProfile.QUALITY_CIF;
        } else if (quality == CamcorderProfile.QUALITY_QVGA) {
            _quality = CamcorderProfile.QUALITY_QVGA;
        } else if (quality == CamcorderProfile.QUALITY_QCIF) {
            _quality = CamcorderProfile.QUALITY_QCIF;
        } else if (quality == CamcorderProfile.QUALITY_2160P) {
            _quality = CamcorderProfile.QUALITY_2160P;
        } else {
            _quality = CamcorderProfile.QUALITY_HIGH;
        }

        CamcorderProfile camcorderProfile = null;

        try {
            // The one-argument get uses the first back-facing camera. An exception here is only
            // printed, and a null result falls through to the chain below.
            camcorderProfile = CamcorderProfile.get(_quality); // get camera profile
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tries the requested quality, then QUALITY_HIGH, then QUALITY_LOW, each first with
        // CAMERA_FACING_BACK and then CAMERA_FACING_FRONT passed as the camera id argument. If
        // none has a profile, null is returned.
        if (camcorderProfile == null) {
            // try find other one quality if not be able to find it

            if (CamcorderProfile.hasProfile(CameraInfo.CAMERA_FACING_BACK, _quality)) {
                camcorderProfile = CamcorderProfile.get(CameraInfo.CAMERA_FACING_BACK, _quality);

            } else if (CamcorderProfile.hasProfile(CameraInfo.CAMERA_FACING_FRONT, _quality)) {
                camcorderProfile = CamcorderProfile.get(CameraInfo.CAMERA_FACING_FRONT, _quality);

            } else if (CamcorderProfile.hasProfile(CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH)) {
                camcorderProfile = CamcorderProfile.get(CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH);

            } else if (CamcorderProfile.hasProfile(CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_HIGH)) {
                camcorderProfile = CamcorderProfile.get(CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_HIGH);

            } else if (CamcorderProfile.hasProfile(CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_LOW)) {
                camcorderProfile = CamcorderProfile.get(CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_LOW);

            } else if (CamcorderProfile.hasProfile(CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_LOW)) {
                camcorderProfile = CamcorderProfile.get(CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_LOW);
            }
        }

        return camcorderProfile;
    }

    /**
     * Seconds of recording that fit in availableSpace bytes. Positive bit rates are summed and
     * divided by 8 to get bytes per second, and the space is divided by that. Example:
     * 1,200,000,000 bytes at 12,000,000 + 128,000 bps gives 1,516,000 B/s and 791 s. A total below
     * 8 makes the divisor zero, and the division throws ArithmeticException.
     */
    public static long getAvailableMediaTime(long availableSpace, int videoBitRate, int audioBitRate) {
        int allBitRate = 0;

        if (videoBitRate > 0) {
            allBitRate += videoBitRate;
        }

        if (audioBitRate > 0) {
            allBitRate += audioBitRate;
        }

        return availableSpace / (allBitRate / 8);
    }

    public static void checkAndSetCorrectQuality(VideoRecordingSettingSubEntity videoRecordingSettingSubEntity) {
        List<VideoQualityOption> allQualities = Arrays.asList(VideoQualityOption.values());
        ArrayList<VideoQualityOption> availableQualities = new ArrayList<>();

        // A missing Front camera switches to Rear and vice versa. The new side is not checked
        // again, and any other option is left as it is.
        if (CameraUtils.isCameraAvailable(videoRecordingSettingSubEntity.getCameraOption()) == false) {
            if (videoRecordingSettingSubEntity.getCameraOption() == CameraOption.Front) {
                videoRecordingSettingSubEntity.setCameraOption(CameraOption.Rear);
            } else if (videoRecordingSettingSubEntity.getCameraOption() == CameraOption.Rear) {
                videoRecordingSettingSubEntity.setCameraOption(CameraOption.Front);
            }
        }

        // Keeps each quality the chosen camera supports, skipping an option whose width and height
        // equal one already kept. Among same-size options, the first in enum order wins.
        for (VideoQualityOption quality : allQualities) {
            boolean present = false;
            for (VideoQualityOption q : availableQualities) {
                if (q.getHeight() == quality.getHeight() && q.getWidth() == quality.getWidth()) {
                    present = true;
                }
            }
            if (present == false && CameraUtils.isQualityAvailable(getCameraId(videoRecordingSettingSubEntity.getCameraOption()), quality.getQualityCamcorder())) {
                availableQualities.add(quality);
            }
        }
        // When the saved quality is unsupported, P480 is preferred. Otherwise the largest kept
        // option is taken, where a later option replaces the current one only if both its height
        // and width are larger. With an empty list, the quality is set to null.
        if (availableQualities.contains(videoRecordingSettingSubEntity.getQuality()) == false) {
            if (availableQualities.contains(VideoQualityOption.P480)) {
                videoRecordingSettingSubEntity.setQuality(VideoQualityOption.P480);
            } else {
                VideoQualityOption maxQuality = null;
                for (VideoQualityOption q : availableQualities) {
                    if (maxQuality == null || (maxQuality.getHeight() < q.getHeight() && maxQuality.getWidth() < q.getWidth()
                    )
                    ) {
                        maxQuality = q;
                    }
                }
                videoRecordingSettingSubEntity.setQuality(maxQuality);
            }
        }
    }

    /**
     * Returns true at the first camera facing the requested side. For an option other than Rear or
     * Front, it returns false.
     */
    public static boolean isCameraAvailable(CameraOption option) {
        int numberOfCameras = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        boolean canSwitchCameras = false;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && option == CameraOption.Rear)) {
                canSwitchCameras = true;
                break;
            } else if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && option == CameraOption.Front)) {
                canSwitchCameras = true;
                break;
            }
        }
        return canSwitchCameras;
    }

    /**
     * Returns the index of the last camera facing the requested side, since the loop never breaks,
     * or -1 when none matches.
     */
    public static int getCameraId(CameraOption option) {
        int numberOfCameras = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        int id = -1;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && option == CameraOption.Rear) || (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && option == CameraOption.Front)
            ) {
                id = i;
            }
        }
        return id;
    }
}
