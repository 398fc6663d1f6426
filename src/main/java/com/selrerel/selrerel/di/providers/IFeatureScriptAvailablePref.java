/*
 * Declares one boolean per script feature on top of IBasePref. Besides the font, mirror and
 * document flags it shares with the notecard interface, it adds script-only flags such as scroll
 * settings, video recording, voice track, fading, guide, auto skip and indicator. Where names
 * match the notecard interface, a class that implements both supplies a single answer for both.
 */
package com.selrerel.selrerel.di.providers;

public interface IFeatureScriptAvailablePref extends IBasePref{

    boolean isFontStyle();

    boolean isFontSize();

    boolean isFontColor();

    boolean isColorBackground();

    boolean isScrollSettings();

    boolean isTimer();

    boolean isVideoRecording();

    boolean isAudioRecording();

    boolean isRemoteControl();

    boolean isVoiceTrack();

    boolean isAutoCapitalize();

    boolean isFading();

    boolean isGuide();

    boolean isGuideStyle();

    boolean isSideMarginPosition();

    boolean isAutoSkip();

    boolean isRememberPosition();

    boolean isIndicator();

    boolean isPresentationMode();

    boolean isMirrorVertical();

    boolean isMirrorHorizontal();

    boolean isImportDoc();

    boolean isCreateDoc();

    boolean isExportDoc();

    boolean isShare();

    boolean isBulkImportDoc();
}
