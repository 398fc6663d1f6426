/*
 * Declares one boolean per notecard feature, such as font options, audio recording, remote
 * control, mirroring and document import and export. It extends IBasePref. Several names also
 * appear in IFeatureScriptAvailablePref, so a class implementing both interfaces has one method
 * for each shared name.
 */
package com.selrerel.selrerel.di.providers;

public interface IFeatureNotecardAvailablePref extends IBasePref{

    boolean isFontStyle();

    boolean isFontSize();

    boolean isFontColor();

    boolean isColorBackground();

    boolean isAudioRecording();

    boolean isRemoteControl();

    boolean isRememberPosition();

    boolean isTimer();

    boolean isAdvance();

    boolean isPresentationMode();

    boolean isMirrorVertical();

    boolean isMirrorHorizontal();

    boolean isImportDoc();

    boolean isCreateDoc();

    boolean isExportDoc();

    boolean isShare();

    boolean isBulkImportDoc();
}
