/*
 * Enum of app features, plus three public, mutable static lists that group them into tiers.
 */
package com.selrerel.selrerel.model.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum Feature {
    NONE, SHARE, IMPORT, BULK_IMPORT, CREATE_DOCUMENT, EXPORT, FONT_COLOR,
    BACKGROUND_COLOR, REMEMBER_POSITION, TIMER, AUDIO_RECORDING, NOTECARD_ADVANCE,
    REMOTE_CONTROL, FONT_SIZE, SIDE_MARGIN, SCROLL_SETTINGS, GUIDE, GUIDE_STYLE,
    INDICATOR, VIDEO_RECORDING, AUTO_CAPITALIZE, FADING, AUTO_SKIP, FONT_TYPEFACE,
    MIRRORING_HORIZONTAL, MIRRORING_VERTICAL, PRESENTATION, FILE_SYNC;

    public static List<Feature> PRO_FEATURES = new ArrayList<>();
    public static List<Feature> EXTENDED_FEATURES = new ArrayList<>();
    public static List<Feature> FREE_TRIAL_FEATURES = new ArrayList<>();

    static {
        // Enum constants and the list fields already exist when this block runs. remove uses the
        // Object overload, so EXTENDED_FEATURES keeps all 27 constants except NONE, and
        // PRO_FEATURES keeps the 26 left after FILE_SYNC also goes.
        EXTENDED_FEATURES.addAll(Arrays.asList(Feature.values()));
        EXTENDED_FEATURES.remove(NONE);

        PRO_FEATURES.addAll(Arrays.asList(Feature.values()));
        PRO_FEATURES.remove(NONE);
        PRO_FEATURES.remove(FILE_SYNC);

        // The trial list is built by hand, so a newly added constant never joins it automatically.
        FREE_TRIAL_FEATURES.add(SCROLL_SETTINGS);
        FREE_TRIAL_FEATURES.add(PRESENTATION);
        FREE_TRIAL_FEATURES.add(FADING);
        FREE_TRIAL_FEATURES.add(NOTECARD_ADVANCE);
        FREE_TRIAL_FEATURES.add(IMPORT);
        FREE_TRIAL_FEATURES.add(CREATE_DOCUMENT);
    }
}
