/*
 * Converts the app's enums to ints for storage and back again. DocumentType uses a fixed two-way
 * mapping. Every other enum here is stored by its ordinal, so each stored int depends on the order
 * in which that enum's constants are declared.
 */
package com.selrerel.selrerel.model.db.converters;

import com.selrerel.common.ScrollType;
import com.selrerel.selrerel.model.db.entities.AdvanceType;
import com.selrerel.selrerel.model.db.entities.CameraDisplayOption;
import com.selrerel.selrerel.model.db.entities.CameraOption;
import com.selrerel.selrerel.model.db.entities.DocumentStatus;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.RecordingType;
import com.selrerel.selrerel.model.db.entities.VideoOrientationOption;
import com.selrerel.selrerel.model.db.entities.VideoQualityOption;

public class Converters {

    /**
     * Only 0 maps to Script. Any other value, including negative or unexpected ones, maps to
     * Notecard, so this lookup never throws.
     */
    public static DocumentType toDocumentType(int documentType) {
        return documentType == 0 ? DocumentType.Script : DocumentType.Notecard;
    }

    public static int toInt(DocumentType documentType) {
        return documentType == DocumentType.Script ? 0 : 1;
    }

    /**
     * Indexes values() by the stored ordinal, e.g. 6 gives Pending. A negative or too-large value
     * throws ArrayIndexOutOfBoundsException, and reordering or inserting DocumentStatus constants
     * changes what already stored ints mean.
     */
    public static DocumentStatus toDocumentStatus(int documentStatus) {
        return DocumentStatus.values()[documentStatus];
    }

    /**
     * Ordinal-based like the other toInt overloads below; a null argument throws
     * NullPointerException.
     */
    public static int toInt(DocumentStatus documentStatus) {
        return documentStatus.ordinal();
    }

    public static int toInt(ScrollType scrollType) {
        return scrollType.ordinal();
    }

    public static ScrollType toScrollType(int scrollType) {
        return ScrollType.values()[scrollType];
    }

    public static int toInt(GuideStyle guideStyle)
    {
        return guideStyle.ordinal();
    }

    public  static GuideStyle toGuideStyle(int guideStyle){
        return GuideStyle.values()[guideStyle];
    }

    public static int toInt(MarginStyle marginStyle) {
        return marginStyle.ordinal();
    }

    public static MarginStyle toMarginStyle(int marginStyle) {
        return MarginStyle.values()[marginStyle];
    }

    public static int toInt(CameraOption cameraOption) {
        return cameraOption.ordinal();
    }

    public static CameraOption toCameraOption(int cameraOption) {
        return CameraOption.values()[cameraOption];
    }

    public static int toInt(CameraDisplayOption cameraDisplayOption) {
        return cameraDisplayOption.ordinal();
    }

    public static CameraDisplayOption toCameraDisplayOption(int cameraDisplayOption) {
        return CameraDisplayOption.values()[cameraDisplayOption];
    }

    public static int toInt(VideoQualityOption videoQualityOption){return videoQualityOption.ordinal();}

    public static VideoQualityOption toVideoQualityOption(int videoQualityOption) {
        return VideoQualityOption.values()[videoQualityOption];
    }

    public static int toInt(VideoOrientationOption videoOrientationOption){return videoOrientationOption.ordinal();}

    public static VideoOrientationOption toVideoOrientationOption(int videoOrientationOption) {
        return VideoOrientationOption.values()[videoOrientationOption];
    }

    public static int toInt(AdvanceType advanceType) {
        return advanceType.ordinal();
    }

    /**
     * Uses the same values()[n] lookup as the other ordinal readers, e.g. 2 gives Swipe.
     */
    public static AdvanceType toAdvanceTypeOption(int advanceType) {
        return AdvanceType.values()[advanceType];
    }

    public static int toInt(RecordingType recordingType) {
        return recordingType.ordinal();
    }

    public static RecordingType toRecordingTypeOption(int recordingType) {
        return RecordingType.values()[recordingType];
    }
}
