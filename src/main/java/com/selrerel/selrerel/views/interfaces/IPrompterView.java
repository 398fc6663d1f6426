/*
 * Teleprompter screen contract. It applies display styling: color, size, typeface, capitalizing,
 * mirroring, spacing, margins and fading. It moves the text by lines, by a set speed or to a
 * remote offset, and tracks the reading position and the words read. It also controls permissions,
 * Bluetooth SCO and remote control, audio, and video recording with a camera preview.
 */
package com.selrerel.selrerel.views.interfaces;

import android.text.SpannableStringBuilder;

import androidx.lifecycle.LifecycleOwner;

import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.VideoQualityOption;
import com.selrerel.selrerel.model.db.entities.VideoRecordingSettingSubEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.ups.mvp.views.IView;

public interface IPrompterView extends IView {

    /**
     * Speech hypotheses come back as a String array.
     */
    String[] getHypothesis();

    /**
     * Line moves come both as single steps and as start and stop pairs for continuous movement.
     */
    void moveLineUp();

    void moveLineDown();

    void startMoveLineUp();

    void startMoveLineDown();

    void stopMoveLineUp();

    void stopMoveLineDown();

    void applyTextColor(int defTextColor);

    void applyBackgroundColor(int defBackgroundColor);

    LifecycleOwner getLifecycleOwner();

    void applyTextSize(int defTextSize);

    void applyTextVerticalMirroring(boolean defTextVerticalMirroring);

    void applyTextHorizontalMirroring(boolean defTextHorizontalMirroring);

    void applyLineSpacing(float lineSpacingMultiplier, float lineSpacingExtra);

    void onTimerTick(long elapsedSeconds);

    /**
     * Position and text offset are read separately; saveTextOffsetBeforePause and setStartPosition
     * let a paused reading resume.
     */
    int getCurrentPosition();

    int getCurrentTextOffset();

    void applyTextTypeface(String defTextFont);

    void applyCapitalizing(boolean defCapitalizing);

    /**
     * The title comes as a SpannableStringBuilder, so its styling can be built before the call.
     */
    void setupText(final boolean isReload, final boolean isFromStart, SpannableStringBuilder title);

    void applyMarginText(MarginStyle marginStyle);

    void setStartPosition(int lastPausePosition);

    void showSpeechRecognizerError();

    void restart();

    void restartVideoPreview();

    void setGuideLinesCount(int linesCount);

    void enableIndicator(boolean isIndicator);

    void enableGuide(boolean isGuide);

    void close(DocumentEntity documentEntity);

    boolean isShowSliderPreSetScrollSpeed();

    void hideSliderPreSetScrollSpeed();

    void showSliderPreSetScrollSpeed();

    void setupSliderPreSetScrollSpeed(int scrollSpeed);

    void enableTimer(boolean countAsPPTimer);

    int getWordsInDoc();

    /**
     * Checking and requesting permissions take the same three flags, so the caller can check first
     * and request only when needed.
     */
    boolean checkPermissions(boolean remoteControl, boolean isPro, boolean isAddCard);

    boolean requestPermissions(boolean remoteControl, boolean isPro, boolean isAddCard);

    void showProgress(boolean b);

    @Override
    void hideProgress();

    void startBluetoothSco();

    void stopBluetoothSco();

    boolean isBluetoothVisible();

    void registerBtReceiver();

    void requestBluetoothVisible();

    void registerBluetoothRemoteControlReceiver();

    void startRemoteService(boolean isBluetooth, String targetAddress);

    void registerBluetoothDisconnectReceiver();

    void disconnectRemoteControl();

    void registerBluetoothScoReceiver();

    void setBluetoothScoOn(boolean on);

    void showSavingDialog();

    /**
     * The target width and height are passed alongside the VideoRecordingSettingSubEntity rather
     * than read from it.
     */
    void startVideoRecording(int targetVideoWidth, int targetVideoHeight, VideoRecordingSettingSubEntity videoSetting);

    /**
     * shouldSaveVideo decides whether the recording is kept; the caller gets a boolean result and
     * also passes an ICallback.
     */
    boolean stopVideoRecording(boolean shouldSaveVideo, ICallback callback);

    /**
     * Exposes runOnUiThread so work from other threads can be posted to the Android UI thread.
     */
    void runOnUiThread(Runnable runnable);

    /**
     * The time is in seconds and comes with the video quality and audio bitrate it depends on.
     */
    void showAvailableRecTimeDialog(long availableTimeInSeconds, VideoQualityOption videoQuality, int audioBitrate);

    void applyFading(boolean isFading);

    void setRecognizerInitializationError(Exception error);

    void scrollToOffsetRemote(int offset);

    void startCustomScroll(int scrollSpeed);

    void startSearch();

    boolean isReachedEOF();

    String getTextContent();

    /**
     * Supplies an IAppAudioRecorder.RawAudioListener for use with video recording.
     */
    IAppAudioRecorder.RawAudioListener getAudioListenerForVideo();

    void applyRemoteScrollDuration(int scrollDuration);

    void onStopListening();

    void showRestartWarning();

    void updateInPlayState(boolean isInPlayState);

    void pauseAutomaticScroll();

    boolean isInitAudioManager();

    void saveTextOffsetBeforePause();

    void resetTextArtifactStartPositionToMiddleLine();

    String[] getWordsRead();

    /**
     * pause and resume take no argument; updateInPlayState reports the play state separately.
     */
    void pause();

    void resume();

    void hideCamera();

    /**
     * The camera is set up from the same VideoRecordingSettingSubEntity type that
     * startVideoRecording takes.
     */
    void setupCamera(VideoRecordingSettingSubEntity videoRecordingSetting);

    void enableRecIndicator(boolean isAudio, boolean run);
}
