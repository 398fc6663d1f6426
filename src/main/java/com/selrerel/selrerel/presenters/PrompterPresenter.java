/*
 * Presenter for a script prompter screen. It loads stored script settings, pushes display options
 * to the view, and starts or stops scrolling, speech recognition, audio and video capture, an
 * elapsed-time timer and remote-control text mirroring according to those settings. init loads the
 * settings and runs applySettings, and started re-applies them through initAllSettings. stopped
 * tears down recorders and timers, persists the position and restarts lmGenerationPool. On back
 * press, releaseRecorders(true) either closes the screen or shows a saving dialog, and its OK path
 * stops video, then runs concatAudioFiles, which saves the audio and closes. Most methods read the
 * shared scriptSettings, document and inPlay fields, so init must run before them.
 */
package com.selrerel.selrerel.presenters;

import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.gson.Gson;
import com.selrerel.common.ScrollType;
import com.selrerel.common.bluetooth.Commands;
import com.selrerel.common.bluetooth.TextValue;
import com.selrerel.common.bluetooth.TextValueBuilder;
import com.selrerel.common.bluetooth.TransferUtil;
import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IAnalyticsProvider;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.IVoiceRecognizer;
import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.audio_recorder.WavRecorder;
import com.selrerel.selrerel.model.bluetooth.RemoteControlManager;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.entities.RecordingType;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.entities.VideoQualityOption;
import com.selrerel.selrerel.model.db.entities.VideoRecordingSettingSubEntity;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;
import com.selrerel.selrerel.model.entities.ASRMetrics;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.model.utils.QualitativeMetricsProcessor;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;
import com.selrerel.selrerel.views.interfaces.IPrompterView;
import com.stanko.tools.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Extends AResumeActionsPresenter, whose setResumeAction and shouldResumeAction calls, keyed
 * "media_time_dialog", carry a one-shot flag from actionSettingsUpdated to the next
 * applyMediaSettings.
 */
public class PrompterPresenter extends AResumeActionsPresenter<IPrompterView> {

    private ScriptSettingDao settingsDao;
    private DocumentDao documentDao;
    private IOsUtil osUtil;
    private DocumentEntity document;
    private ScriptSettingsEntity scriptSettings;
    /**
     * timer produces the once-per-second elapsed ticks; textMirroringTimer pushes the current text
     * offset to the remote every TEXT_MIRRORING_REPORT_PERIOD milliseconds.
     */
    private Timer timer, textMirroringTimer;
    /**
     * Elapsed seconds. It is written by the timer thread and by resetTimer through the
     * synchronized updateTimerTick, and it is read by the timer task and by
     * processQualitativeMetrics.
     */
    private long currentTimerTick;
    private IVoiceRecognizer voiceRecognizer;
    private IAppAudioRecorder appAudioRecorder;
    private IAnalyticsProvider analyticsProvider;
    private IRecordingsProvider recordingsProvider;
    /**
     * Page number appended to recording titles when counters are enabled. It is incremented per
     * recording and set back to 0 when a caller passes resetCounter.
     */
    private int pageCounter;
    /**
     * Set only in concatAudioFiles from wavRecorder.close(). stopAudioRecording drops wavRecorder
     * only once this points to an existing file.
     */
    private File audioFile;
    /**
     * Used both as the mirroring period and as the quiet window after an orientation change during
     * which no offset is sent.
     */
    private static final long TEXT_MIRRORING_REPORT_PERIOD = 500L;
    /**
     * Created lazily in startAudioRecording and fed by audioListenerWav, then closed in
     * concatAudioFiles to produce the audio file.
     */
    private WavRecorder wavRecorder;
    /**
     * Time of the last orientChanged call. The mirroring task skips reports until more than 500 ms
     * have passed since it.
     */
    private long orientationTimestamp;
    private IScriptsProvider scriptsProvider;
    private ILmGenerationUtil lmGenerationUtil;
    private IFilesUtils filesUtils;
    private LmGenerationPool lmGenerationPool;
    /**
     * Fetched from the view on each startVideoRecording and kept so stopVideoRecording can remove
     * the same listener instance from the shared recorder.
     */
    private IAppAudioRecorder.RawAudioListener audioListenerForVideo;
    /**
     * Forwards raw frames from the shared audio recorder into wavRecorder. The null check drops
     * frames that arrive while no WAV recorder exists.
     */
    private IAppAudioRecorder.RawAudioListener audioListenerWav = new IAppAudioRecorder.RawAudioListener() {
        @Override
        public void onRawData(short[] frame, int size) {
            if (wavRecorder != null) {
                wavRecorder.consume(frame, size);
            }
        }
    };

    /**
     * Raw play flag, set by applySettings and inPlayAction. isPlay additionally requires
     * presentation mode, while applyTimerSettings reads this field directly.
     */
    private boolean inPlay = false;
    /**
     * Both preference fields have the same type: scriptAvailable is consulted for subscriptions
     * and presentation mode, and scriptAvailablePrefs for remote control.
     */
    private IFeatureScriptAvailablePref scriptAvailable;
    private IFeatureScriptAvailablePref scriptAvailablePrefs;

    /**
     * Set when the pre-set scroll speed changes; paused() writes the speed to the database while
     * it is set.
     */
    private boolean isChangedPreSetScrollSpeedFroRemote = false;

    @Override
    public void init() {
        registerReceivers();
        // Row 0 is used when any subscription is active and row 1 otherwise; for example,
        // isAnySubscription() true gives type 0.
        int settingsType = scriptAvailable.isAnySubscription() ? 0 : 1;
        scriptSettings = settingsDao.loadScriptSetting(settingsType);
        if (scriptSettings == null) {
            scriptSettings = new ScriptSettingsEntity();
        }
        applySettings();
    }

    /**
     * Only stores the collaborators; nothing is loaded here, so scriptSettings stays null until
     * init or actionSettingsUpdated assigns it.
     */
    public PrompterPresenter(IPrompterView view, IRecordingsProvider _recordingsProvider,
                             ScriptSettingDao settingsDao, DocumentDao documentDao, IOsUtil osUtil,
                             DocumentEntity document, IVoiceRecognizer voiceRecognizer,
                             IAppAudioRecorder appAudioRecorder, ILmGenerationUtil lmGenerationUtil,
                             IAnalyticsProvider analyticsProvider, IFilesUtils filesUtils,
                             LmGenerationPool lmGenerationPool, IFeatureScriptAvailablePref scriptAvailable,
                             IScriptsProvider scriptsProvider, IFeatureScriptAvailablePref scriptAvailablePrefs) {
        super(view);
        this.recordingsProvider = _recordingsProvider;
        this.settingsDao = settingsDao;
        this.documentDao = documentDao;
        this.osUtil = osUtil;
        this.document = document;
        this.voiceRecognizer = voiceRecognizer;
        this.appAudioRecorder = appAudioRecorder;
        this.lmGenerationUtil = lmGenerationUtil;
        this.analyticsProvider = analyticsProvider;
        this.filesUtils = filesUtils;
        this.lmGenerationPool = lmGenerationPool;
        this.scriptAvailable = scriptAvailable;
        this.scriptsProvider = scriptsProvider;
        this.scriptAvailablePrefs = scriptAvailablePrefs;
    }

    /**
     * True only when the screen is in play and presentation mode is on; either being false yields
     * false.
     */
    public synchronized boolean isPlay() {
        return inPlay && scriptAvailable.isPresentationMode();
    }

    /**
     * Mirrors the new play state into RemoteControlManager, so the remote's own isPlay, used by
     * commandRemote, follows the screen.
     */
    public synchronized void inPlayAction(boolean play) {
        inPlay = play;
        RemoteControlManager.getInstance().setPlay(play);
    }

    /**
     * Called from started(). When playing, it restarts automatic recognition or custom scrolling,
     * then re-applies display, remote and media settings. It stops early when permissions are
     * missing, or when remote control is on but neither connected nor visible. Position and
     * scrolling setup are not repeated here.
     */
    private void initAllSettings() {
        registerReceivers();
        if (scriptSettings != null) {
            if (isPlay()) {
                // Automatic scrolling needs a recognizer and granted permissions; the shared
                // recorder is started first so recognition has audio to listen to.
                if (scriptSettings.getScrollSetting().getScrollType() == ScrollType.Automatic
                        && voiceRecognizer != null
                        && checkPermissionBasedOnSettings(scriptSettings)) {
                    try {
                        if (!appAudioRecorder.isRecording()) {
                            appAudioRecorder.start();
                        }

                        startSearch();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashlyticsCore.getInstance().
                                setBool("premissionEnabled",
                                        checkPermissionBasedOnSettings(scriptSettings));
                        CrashlyticsCore.getInstance().logException(e);
                        view.setRecognizerInitializationError(e);
                    }
                    view.hideSliderPreSetScrollSpeed();
                } else if (scriptSettings.getScrollSetting().getScrollType() == ScrollType.Custom) {
                    view.startCustomScroll(scriptSettings.getScrollSetting().getScrollSpeed());
                    showSliderPreSetScrollSpeed();
                    view.setupSliderPreSetScrollSpeed(scriptSettings.getScrollSetting().getScrollSpeed());
                } else {
                    view.hideSliderPreSetScrollSpeed();
                }
            }

            // Without the required microphone or camera permissions none of the display or media
            // settings below are re-applied.
            if (!checkPermissionBasedOnSettings(scriptSettings))
                return;

            // With remote control on but no connection and no Bluetooth visibility, the rest waits
            // until a later apply pass.
            if (scriptSettings.isRemoteControl()
                    && !RemoteControlManager.getInstance().isConnected()
                    && !view.isBluetoothVisible()) {
                return;
            }

            applyIndicatorSettings();
            applyTextSettings();
            applyBackgroundSettings();
            applyFading();
            applyGuideSettings();
            applyMarginTextSettings();
            applyRemoteControlSettings();
            applyMediaSettings();
        }
    }

    /**
     * Registers all four Bluetooth-related receivers. It is called from both init and
     * initAllSettings, so it runs again on every start.
     */
    private void registerReceivers() {
        view.registerBtReceiver();
        view.registerBluetoothScoReceiver();
        view.registerBluetoothRemoteControlReceiver();
        view.registerBluetoothDisconnectReceiver();
    }

    /**
     * Each command is tested independently, not with else-if. Plain commands match with equals;
     * parameterized ones match by prefix and decode their payload through TransferUtil. Movement
     * commands first reset the text artifact start position to the middle line. PLAY resumes only
     * when the remote manager is not already playing, and PAUSE pauses only when it is.
     */
    public void commandRemote(String command) {

        if (Commands.DOWN.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - down");
            view.resetTextArtifactStartPositionToMiddleLine();
            view.moveLineDown();
        }
        if (Commands.UP.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - up");
            view.resetTextArtifactStartPositionToMiddleLine();
            view.moveLineUp();
        }
        if (Commands.PLAY.toString().equals(command) && !RemoteControlManager.getInstance().isPlay()) {
            Log.d("Bluetooth", "remote control - play");
            view.resume();
        }

        if (Commands.PAUSE.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - pause");
            if (RemoteControlManager.getInstance().isPlay()) {
                Log.d("Bluetooth", "remote control - play");
                view.pause();
            }
        }

        if (Commands.RESTART.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - restart");
            view.resetTextArtifactStartPositionToMiddleLine();
            view.restart();
        }

        // Answers a state query by pushing the current isPlay value back to the remote manager.
        if (Commands.IS_PLAY.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - is play");
            RemoteControlManager.getInstance().setPlay(isPlay());
        }

        if (Commands.START_SCROLLING_UP.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - start scrolling up");
            view.resetTextArtifactStartPositionToMiddleLine();
            view.startMoveLineUp();
        }
        if (Commands.STOP_SCROLLING_UP.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - stop scrolling up");
            view.resetTextArtifactStartPositionToMiddleLine();
            view.stopMoveLineUp();
        }
        if (Commands.START_SCROLLING_DOWN.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - start scrolling down");
            view.resetTextArtifactStartPositionToMiddleLine();
            view.startMoveLineDown();
        }
        if (Commands.STOP_SCROLLING_DOWN.toString().equals(command)) {
            Log.d("Bluetooth", "remote control - stop scrolling down");
            view.resetTextArtifactStartPositionToMiddleLine();
            view.stopMoveLineDown();
        }
        if (command.startsWith(Commands.SCROLL_TO_OFFSET.toString())) {
            view.resetTextArtifactStartPositionToMiddleLine();
            view.scrollToOffsetRemote(TransferUtil.extractOffset(command));
        }
        if (command.startsWith(Commands.PRE_SET_SCROLL_SPEED.toString())) {
            // Passes false for isSendToRemote, so a speed that came from the remote is not sent
            // back to it.
            updatePreSetScrollSpeed(TransferUtil.remotePreSetScrollSpeed(command), false);
        }
        if (command.startsWith(Commands.TAB_HOLD_CONTINUES_SCROLLING_DURATION.toString())) {
            view.applyRemoteScrollDuration(TransferUtil.remoteScrollDuration(command));
        }
    }

    /**
     * Has an effect only in Custom scroll mode; other modes ignore the value. It updates the
     * in-memory setting and the slider, restarts custom scrolling when playing, and marks the
     * speed for saving in paused(). When isSendToRemote is true it also forwards the speed to the
     * remote.
     */
    public void updatePreSetScrollSpeed(int pssValue, boolean isSendToRemote) {
        if (scriptSettings.getScrollSetting().getScrollType() == ScrollType.Custom) {
            isChangedPreSetScrollSpeedFroRemote = true;
            scriptSettings.getScrollSetting().setScrollSpeed(pssValue);
            view.setupSliderPreSetScrollSpeed(pssValue);
            if (isPlay())
                view.startCustomScroll(pssValue);
            if (isSendToRemote) {
                RemoteControlManager.getInstance().sendCommandPreSetScrollSpeed(pssValue);
            }
        }
    }

    /**
     * Does nothing while the recognizer is already listening. Progress stays visible until the
     * recognizer reports prepared, then timer settings are applied; in Automatic mode that only
     * toggles timer visibility, and the timer itself starts in hypothesisGenerated.
     */
    private void startSearch() {
        if (!voiceRecognizer.isListening()) {
            view.showProgress(true);
            view.startSearch();
            voiceRecognizer.startListening(new IVoiceRecognizer.OnPreparedCallback() {
                @Override
                public void onPrepared(IVoiceRecognizer recognizer) {
                    view.hideProgress();
                    applyTimerSettings();
                }

                @Override
                public void onError(Exception e) {
                    view.hideProgress();
                    e.printStackTrace();
                    view.showSpeechRecognizerError();
                }
            });
        }
    }

    /**
     * Cancels and clears the timer so hypothesisGenerated can start a new one; currentTimerTick is
     * kept, so counting continues from the same value.
     */
    private void pauseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Saves a finished video file as a recording; a null file is ignored.
     */
    public void onVideoFileRecorded(File recordedFile, boolean countersEnabled, boolean resetCounter) {
        if (recordedFile != null) {
            createRecording(recordedFile, RecordingType.Video, countersEnabled, resetCounter);
        }
    }

    /**
     * Stops the shared recorder, Bluetooth SCO and recognition, then the audio or video capture
     * enabled in settings. needProcessCache is true only from onBackPressed. With no media
     * recording, or with neither pre-files directory present, the screen closes at once. Otherwise
     * the saving dialog is shown. For example, with audio on and a MUSIC pre-files directory
     * present, the dialog appears.
     */
    private void releaseRecorders(boolean needProcessCache) {
        appAudioRecorder.stop();
        if (view.isInitAudioManager()) {
            view.stopBluetoothSco();
            view.setBluetoothScoOn(false);
        }

        stopSearch(needProcessCache);

        // The recognizer and recorder are stopped before this check, so they are released even
        // when no settings were ever loaded.
        if (scriptSettings == null)
            return;

        if (scriptSettings.isAudioRecording()) {
            stopAudioRecording(needProcessCache);
        }
        if (scriptSettings.getVideoRecordingSetting().isEnabled()) {
            stopVideoRecording();
        }

        if (needProcessCache) {
            boolean isMediaRecording = scriptSettings.isAudioRecording()
                    || scriptSettings.getVideoRecordingSetting().isEnabled();
            if (!isMediaRecording
                    || (!MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MOVIES).exists()
                    && !MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MUSIC).exists())) {
                view.close(document);
            } else {
                view.showSavingDialog();
            }
        }
    }

    /**
     * Re-runs the whole apply pass so the permission checks inside applySettings see the new
     * permission state.
     */
    public void onPermissionsNeedCheck() {
        applySettings();
    }

    public void onApplyMediaSettings() {
        applySettings();
    }

    /**
     * Only acts when remote control is enabled: it saves the current text offset, then asks for
     * Bluetooth visibility if it is not already on.
     */
    private void requestBTVisibility() {
        if (scriptSettings.isRemoteControl()) {
            view.saveTextOffsetBeforePause();
            if (!view.isBluetoothVisible()) {
                view.requestBluetoothVisible();
            }
        }
    }

    /**
     * Stops the shared recorder and detaches the video listener, then tells the view to stop
     * without concatenation (false, null), unlike savingDialogOkAction, which passes true and a
     * callback.
     */
    private void stopVideoRecording() {
        if(appAudioRecorder.isRecording()) {
            appAudioRecorder.stop();
        }
        appAudioRecorder.removeListener(audioListenerForVideo);
        view.stopVideoRecording(false, null);
        view.enableRecIndicator(false, false);
    }

    /**
     * wavRecorder is dropped only when audioFile already exists. In a first session audioFile is
     * still null, so the WAV recorder survives for concatAudioFiles to close.
     */
    private void stopAudioRecording(boolean needProcessCache) {
        if (appAudioRecorder.isRecording()) {
            appAudioRecorder.stop();
        }
        appAudioRecorder.removeListener(audioListenerWav);
        if (audioFile != null && audioFile.exists()) {
            wavRecorder = null;
        }

        view.enableRecIndicator(false, false);
    }

    /**
     * Builds the title from the document name plus " p.N" when counters are on; for example,
     * "Intro" with pageCounter 0 becomes "Intro p.1". With counters on, the timestamp is parsed
     * from the file name before its last dot using the yyyy-MM-dd-HH-mm-ss pattern; otherwise the
     * current time is used. The entity is saved asynchronously and errors are only logged.
     */
    private void createRecording(File recordingFile, RecordingType type,
                                 boolean countersEnabled, boolean resetCounter) {
        String recordingTitle = document.getName();
        if (countersEnabled) {
            pageCounter++;
            recordingTitle += " p." + pageCounter;
        }

        RecordingEntity recording;

        if (countersEnabled) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            Date d = null;
            try {
                d = sdf.parse(recordingFile.getName().substring(0, recordingFile.getName().lastIndexOf(".")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Timber.d("createRecording -> %s", d + " " + d.getTime());
            recording = new RecordingEntity(recordingTitle, recordingFile.getAbsolutePath(), type, d.getTime());
        } else {
            recording = new RecordingEntity(recordingTitle, recordingFile.getAbsolutePath(), type, DateTime.now().getMillis());
        }
        // The counter is reset after it has been used in the title, so the recording that passes
        // resetCounter still carries its page number.
        if (resetCounter) {
            pageCounter = 0;
        }

        recordingsProvider.createRecording(recording, new ICallback<RecordingEntity>() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error, "onError");
            }

            @Override
            public void onSuccess(RecordingEntity result) {
            }
        });
    }

    /**
     * Uses the same rule as checkPermissionBasedOnSettings, but asks the view to request the
     * permissions. The microphone is needed for audio recording, Automatic scrolling or video; the
     * camera is needed only for video. The view's answer is inverted before it is returned.
     */
    private boolean checkRequestPermissionBasedOnSettings(ScriptSettingsEntity settings) {
        ScrollType scroll = settings.getScrollSetting().getScrollType();
        boolean mic = (settings.isAudioRecording()
                || scroll == ScrollType.Automatic
                || settings.getVideoRecordingSetting().isEnabled());

        boolean camera = settings.getVideoRecordingSetting().isEnabled();
        return !view.requestPermissions(true, mic, camera);
    }

    /**
     * Returns the inverted result of view.checkPermissions. Callers treat false as permissions
     * missing and skip media, recognition and remote setup.
     */
    private boolean checkPermissionBasedOnSettings(ScriptSettingsEntity settings) {
        ScrollType scroll = settings.getScrollSetting().getScrollType();
        boolean mic = (settings.isAudioRecording()
                || scroll == ScrollType.Automatic
                || settings.getVideoRecordingSetting().isEnabled());

        boolean camera = settings.getVideoRecordingSetting().isEnabled();
        return !view.checkPermissions(true, mic, camera);
    }

    /**
     * inPlay becomes true only for Automatic or Manual scrolling with neither audio nor video
     * recording. For example, Manual with audio on, or any Custom setup, leaves it false until
     * inPlayAction. Display settings are applied unconditionally; remote, scrolling and media
     * setup run only with permissions granted.
     */
    private void applySettings() {

        if ((scriptSettings.getScrollSetting().getScrollType() == ScrollType.Automatic
                || scriptSettings.getScrollSetting().getScrollType() == ScrollType.Manual)
                && !scriptSettings.isAudioRecording()
                && !scriptSettings.getVideoRecordingSetting().isEnabled()) {
            inPlay = true;
        } else {
            inPlay = false;
        }

        view.updateInPlayState(isPlay());

        applyIndicatorSettings();

        applyTextSettings();

        applyBackgroundSettings();

        applyFading();

        applyGuideSettings();

        applyMarginTextSettings();

        applyPositionSettings();

        if (checkPermissionBasedOnSettings(scriptSettings)) {
            //Если Remote Control и подписка на Remote Control
            if (scriptSettings.isRemoteControl()
                    && scriptAvailablePrefs.isRemoteControl()) {
                // When remote control is wanted but neither connected nor visible, visibility is
                // requested and the pass ends, skipping scrolling, remote and the later media
                // setup.
                if (!RemoteControlManager.getInstance().isConnected()
                        && !view.isBluetoothVisible()) {
                    requestBTVisibility();
                    return;
                } else {
                    applyMediaSettings();
                }
            } else {
                view.disconnectRemoteControl();
                applyMediaSettings();
            }

            // Clears the pre-files directories before scrolling and remote setup; releaseRecorders
            // later chooses between closing and the saving dialog by whether these directories
            // exist.
            MediaMuxerWrapper.clearPreFilesDirs();

            applyScrollingSettings();

            applyRemoteControlSettings();

            applyMediaSettings();
        }
    }

    /**
     * With remote control both enabled and available, it sends a Gson snapshot of the display
     * settings to the remote service and starts offset mirroring. A stored colour equal to
     * Integer.MAX_VALUE is replaced by a palette colour, as in applyTextSettings and
     * applyBackgroundSettings, and the guide count is 1 for SingleLine and 3 otherwise. Without
     * remote control it sends close-document and disconnects.
     */
    private void applyRemoteControlSettings() {
        if (scriptSettings.isRemoteControl()
                && scriptAvailablePrefs.isRemoteControl()) {
            TextValue textValue = new TextValueBuilder()
                    .setFont(scriptSettings.getFont())
                    .setFontColor(scriptSettings.getTextColor().intValue() == Integer.MAX_VALUE ? osUtil.getColor(R.color.palette_blue1) : scriptSettings.getTextColor())
                    .setFontSize(scriptSettings.getFontSize())
                    .setAllCaps(scriptSettings.isCapitalizeText())
                    .setMirroringHorizontal(scriptSettings.isMirrorHorizontalText())
                    .setMirroringVertical(scriptSettings.isMirrorVerticalText())
                    .setBackground(scriptSettings.getBackgroundColor().intValue() == Integer.MAX_VALUE ? osUtil.getColor(R.color.palette_black) : scriptSettings.getBackgroundColor())
                    .setFading(scriptSettings.isFadingEnabled())
                    .setGuide(scriptSettings.isGuide())
                    .setGuideLines(scriptSettings.getGuideStyle() == GuideStyle.SingleLine ? 1 : 3)
                    .setIndicator(scriptSettings.isIndicator())
                    .setMarginPercent(scriptSettings.getMarginStyle().getPercent())
                    .setScrollType(scriptSettings.getScrollSetting().getScrollType())
                    .setScrollSpeed(scriptSettings.getScrollSetting().getScrollSpeed())
                    .setSpeedAuto(scriptSettings.getScrollSetting().getSpeedAuto())
                    .setFilePath(document.getPath())
                    .createTextValue();

            view.startRemoteService(isPlay(), new Gson().toJson(textValue));

            // An earlier mirroring timer is cancelled first, so at most one of these timers is
            // created per call.
            if (textMirroringTimer != null) {
                textMirroringTimer.cancel();
            }

            textMirroringTimer = new Timer();
            textMirroringTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Example: with an orientation change at 1000 ms, a tick at 1300 ms gives 300,
                    // which is not over 500, so it is skipped; a tick at 1600 ms gives 600, so the
                    // offset is sent.
                    if (osUtil.getTimestamp() - orientationTimestamp > TEXT_MIRRORING_REPORT_PERIOD) {
                        RemoteControlManager.getInstance().sendCommandScrollToOffset(view.getCurrentTextOffset());
                    }
                }
            }, TEXT_MIRRORING_REPORT_PERIOD, TEXT_MIRRORING_REPORT_PERIOD);
            RemoteControlManager.getInstance().sendCommandOpenDoc();

        } else {
            RemoteControlManager.getInstance().sendCommandCloseDoc();
            view.disconnectRemoteControl();
        }
    }

    /**
     * Tells the remote the document is closed, without disconnecting.
     */
    public void closeDocSendCommandRemote() {
        RemoteControlManager.getInstance().sendCommandCloseDoc();
    }

    /**
     * Starts audio, video and timer according to the settings. The free-space dialog shows only
     * when the one-shot "media_time_dialog" action is set and a recording type is on, and the
     * action is cleared afterwards. Audio is sized at 2 bytes per sample, so a 44100 Hz sample
     * rate gives 88200 bytes per second; -1 signals that no audio is recorded and only the video
     * quality applies.
     */
    public void applyMediaSettings() {
        applyAudioSettings();
        applyVideoSettings();
        applyTimerSettings();

        if (shouldResumeAction("media_time_dialog", false)) {
            boolean isAudioRecord = scriptSettings.isAudioRecording();
            boolean isVideoRecord = scriptSettings.getVideoRecordingSetting().isEnabled();
            if (isAudioRecord || isVideoRecord) {
                VideoQualityOption option = isVideoRecord ?
                        scriptSettings.getVideoRecordingSetting().getQuality() : null;
                int bytesPerSecond = isAudioRecord ? (2 * appAudioRecorder.getSampleRate()) : -1;

                view.showAvailableRecTimeDialog(osUtil.getFreeSpace(), option, bytesPerSecond);
                setResumeAction("media_time_dialog", false);
            }
        }
    }

    /**
     * Timer visibility follows isTimer. Counting starts here only for non-Automatic scrolling with
     * the timer on and the raw inPlay flag set; presentation mode is not consulted.
     */
    private void applyTimerSettings() {
        if (scriptSettings.isTimer()) {
            view.enableTimer(true);
        } else {
            view.enableTimer(false);
        }

        if (scriptSettings.getScrollSetting().getScrollType() != ScrollType.Automatic) {
            if (scriptSettings.isTimer() && inPlay) {
                startTimer();
            }
        }
    }

    /**
     * Replaces any running timer, then fires immediately and every 1000 ms on the Timer's
     * background thread. Each tick reports the current value before incrementing, so the view sees
     * 0, 1, 2 at 0 s, 1 s and 2 s.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                view.onTimerTick(currentTimerTick);
                updateTimerTick(false);
            }
        }, 0, 1000);
    }

    /**
     * Synchronized on the presenter, like isPlay and inPlayAction, because the timer thread
     * increments the count while resetTimer may zero it from another thread.
     */
    private synchronized void updateTimerTick(boolean reset) {
        if (reset) {
            currentTimerTick = 0;
        } else {
            currentTimerTick += 1;
        }
    }

    /**
     * The camera is set up whenever video is enabled, but recording starts only when playing;
     * otherwise the camera view is hidden.
     */
    private void applyVideoSettings() {
        if (scriptSettings.getVideoRecordingSetting().isEnabled()) {
            view.setupCamera(scriptSettings.getVideoRecordingSetting());
            if (isPlay()) {
                startVideoRecording(scriptSettings.getVideoRecordingSetting());
            }
        } else {
            view.hideCamera();
        }
    }

    /**
     * A failure to start the shared recorder is only printed, and video setup continues. The view
     * receives the recorder's sample rate and buffer size for its audio track. The indicator's
     * second flag is the opposite of isTimer.
     */
    private void startVideoRecording(VideoRecordingSettingSubEntity entity) {
        if(!appAudioRecorder.isRecording()) {
            try {
                appAudioRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.audioListenerForVideo = view.getAudioListenerForVideo();
        appAudioRecorder.addListener(audioListenerForVideo);
        view.startVideoRecording(appAudioRecorder.getSampleRate(), appAudioRecorder.getBufferSize(), entity);
        view.enableRecIndicator(true, !scriptSettings.isTimer());
    }

    /**
     * Audio capture starts only when recording is enabled and the screen is playing.
     */
    private void applyAudioSettings() {
        if (scriptSettings.isAudioRecording()
                && isPlay()) {
            startAudioRecording();
        }
    }

    /**
     * Routes input through Bluetooth SCO when the view's audio manager is initialised, ensures the
     * shared recorder runs, and attaches the WAV listener. An existing wavRecorder is reused and
     * prepared again with the current sample rate.
     */
    private void startAudioRecording() {

        if (view.isInitAudioManager()) {
            view.startBluetoothSco();
            view.setBluetoothScoOn(true);
        }
        if(!appAudioRecorder.isRecording()) {
            try {
                appAudioRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appAudioRecorder.addListener(audioListenerWav);
        if (wavRecorder == null) {
            wavRecorder = new WavRecorder();
        }
        wavRecorder.prepare(appAudioRecorder.getSampleRate());
        view.enableRecIndicator(true, !scriptSettings.isTimer());
    }

    /**
     * Automatic runs setupPocketSphinx and hides the speed slider; Custom shows and sets up the
     * slider and scrolls only when playing; any other type hides the slider.
     */
    private void applyScrollingSettings() {
        ScrollType scrollType = scriptSettings.getScrollSetting().getScrollType();
        if (scrollType == ScrollType.Automatic) {
            setupPocketSphinx();
            view.hideSliderPreSetScrollSpeed();
        } else if (scrollType == ScrollType.Custom) {
            showSliderPreSetScrollSpeed();
            view.setupSliderPreSetScrollSpeed(scriptSettings.getScrollSetting().getScrollSpeed());
            if (isPlay()) {
                view.startCustomScroll(scriptSettings.getScrollSetting().getScrollSpeed());
            }
        } else {
            view.hideSliderPreSetScrollSpeed();
        }
    }

    /**
     * Shows progress, then takes one of three paths. If the document's model files are current, it
     * stops a running lmGenerationPool and prepares the recognizer. If the pool is busy with
     * another document or none, it stops the pool and generates here. If the pool is busy with
     * this document, it waits for onModelReady. If the pool is idle, it generates here.
     */
    private void setupPocketSphinx() {
        view.showProgress(true);
        if (isLanguageModelAccurate()) {
            if (lmGenerationPool.isRunning()) {
                lmGenerationPool.setPresentetionOpen(true);
                lmGenerationPool.stopService();
            }
            prepareRecognizer();
        } else {
            if (lmGenerationPool.isRunning()) {
                DocumentEntity doc = lmGenerationPool.getDocumentInProcess();
                if (doc == null || !Objects.equals(doc.getId(), document.getId())) {
                    Timber.d("LM stopService");
                    lmGenerationPool.setPresentetionOpen(true);
                    lmGenerationPool.stopService();
                    prepareLanguageModel();
                } else {
                    // The listener removes itself on the first callback. Only a model for this
                    // document triggers preparation, re-checked on the UI thread; the pool service
                    // is stopped in either case.
                    lmGenerationPool.setListener(new LmGenerationPool.ICallback() {
                        @Override
                        public void onModelReady(DocumentEntity doc) {
                            lmGenerationPool.setListener(null);
                            if (Objects.equals(doc.getId(), document.getId())) {
                                view.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isLanguageModelAccurate()) {
                                            prepareRecognizer();
                                        } else {
                                            view.showSpeechRecognizerError();
                                            view.hideProgress();
                                        }
                                    }
                                });
                            }
                            Timber.d("LM stopService on model ready");
                            lmGenerationPool.setPresentetionOpen(true);
                            lmGenerationPool.stopService();
                        }
                    });
                }
            } else {
                Timber.d("LM service not started. Preparing LM");
                prepareLanguageModel();
            }
        }
    }

    /**
     * Runs on a new thread. An IOException leaves the script content empty, and generation still
     * runs. The resulting file paths and timestamp are stored on the document and written to the
     * database, then the UI thread re-checks freshness before preparing the recognizer.
     */
    private void prepareLanguageModel() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Timber.d("prepareLanguageModelStart");
                File scriptFile = new File(document.getPath());
                String scriptContent = "";
                try {
                    scriptContent = filesUtils.readFileContent(scriptFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                lmGenerationUtil.generateLm(
                        scriptContent,
                        document.getName(),
                        osUtil.getLmFolder(),
                        osUtil.getLMTempFolder()
                );

                document.setLanguageModelFile(
                        lmGenerationUtil.getLmFile(document.getName(), osUtil.getLmFolder()));

                document.setPronunciationFile(
                        lmGenerationUtil.getPronunciationFile(document.getName(), osUtil.getLmFolder()));

                document.setLanguageModelGenerationTimestamp(osUtil.getTimestamp());

                // This write matters, because isLanguageModelAccurate reloads these fields from
                // the database and would overwrite the in-memory values just set.
                documentDao.updateDocument(document.getId(), document.getLanguageModelFile(), document.getPronunciationFile(), document.getLanguageModelGenerationTimestamp());

                Timber.d("prepareLanguageModelEnd");

                view.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLanguageModelAccurate()) {
                            prepareRecognizer();
                        } else {
                            view.showSpeechRecognizerError();
                            view.hideProgress();
                        }
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * Loads the document's model and pronunciation files into the recognizer. Once prepared, it
     * hides progress and, when playing, starts the shared recorder and listening; start failures
     * are logged to Crashlytics with the permission state and reported to the view.
     */
    private void prepareRecognizer() {
        voiceRecognizer.prepare(document.getLanguageModelFile(),
                document.getPronunciationFile(), new IVoiceRecognizer.OnPreparedCallback() {
                    @Override
                    public void onPrepared(IVoiceRecognizer recognizer) {
                        view.hideProgress();
                        if (isPlay()) {
                            try {
                                if (!appAudioRecorder.isRecording()) {
                                    appAudioRecorder.start();
                                }
                                startSearch();
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashlyticsCore.getInstance().
                                        setBool("permissionEnabled",
                                                checkPermissionBasedOnSettings(scriptSettings));
                                CrashlyticsCore.getInstance().logException(e);
                                view.setRecognizerInitializationError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        view.hideProgress();
                        Timber.e(e, "onError");
                        view.setRecognizerInitializationError(e);
                    }
                });
    }

    /**
     * Reloads the document synchronously on the caller's thread and copies its four model fields
     * into the held document. The result is true only when the generation timestamp is strictly
     * newer than the content update timestamp and both files are set and exist. For example,
     * generated at 200 and updated at 150 goes on to the file checks, while equal timestamps give
     * false.
     */
    private boolean isLanguageModelAccurate() {
        DocumentEntity fetchedDocument = documentDao.loadDocument(document.getId());
        document.setLanguageModelGenerationTimestamp(fetchedDocument.getLanguageModelGenerationTimestamp());
        document.setContentUpdateTimestamp(fetchedDocument.getContentUpdateTimestamp());
        document.setLanguageModelFile(fetchedDocument.getLanguageModelFile());
        document.setPronunciationFile(fetchedDocument.getPronunciationFile());

        return (document.getLanguageModelGenerationTimestamp()
                > document.getContentUpdateTimestamp()
                && document.getLanguageModelFile() != null
                && document.getPronunciationFile() != null
                && osUtil.isFileExists(document.getLanguageModelFile())
                && osUtil.isFileExists(document.getPronunciationFile()));
    }

    /**
     * With remembering on, the held document is replaced by the asynchronously loaded one, and its
     * stored position becomes the start position; otherwise the script starts at 0.
     */
    private void applyPositionSettings() {
        if (scriptSettings.isRememberScriptPosition()) {
            documentDao.loadDocumentAsync(document.getId(),
                    new LoadAsyncContentProvider<DocumentEntity>() {
                        @Override
                        public void onLoad(DocumentEntity _document) {
                            document = _document;
                            view.setStartPosition(document.getPosition().intValue());
                        }
                    });
        } else {
            view.setStartPosition(0);
        }
    }

    /**
     * The guide line count is pushed only when the guide is enabled; otherwise only its disabled
     * state is sent.
     */
    private void applyGuideSettings() {
        view.enableGuide(scriptSettings.isGuide());

        if (scriptSettings.isGuide()) {
            view.setGuideLinesCount(scriptSettings.getGuideStyle() == GuideStyle.SingleLine ? 1 : 3);
        }
    }

    /**
     * Null-safe because orientChanged may call it before settings exist.
     */
    public void applyMarginTextSettings() {
        if (scriptSettings != null) {
            view.applyMarginText(scriptSettings.getMarginStyle());
        }
    }

    private void applyIndicatorSettings() {
        view.enableIndicator(scriptSettings.isIndicator());
    }

    private void applyFading() {
        view.applyFading(scriptSettings.isFadingEnabled());
    }

    /**
     * A stored Integer.MAX_VALUE background is replaced by the black palette colour, matching the
     * value sent to the remote.
     */
    private void applyBackgroundSettings() {
        if (scriptSettings.getBackgroundColor().intValue() == Integer.MAX_VALUE) {
            view.applyBackgroundColor(osUtil.getColor(R.color.palette_black));
        } else {
            view.applyBackgroundColor(scriptSettings.getBackgroundColor());
        }
    }

    /**
     * Reads the whole script file as plain text; an IOException is logged and an empty string is
     * returned.
     */
    @Deprecated
    public String loadScriptContent() {
        File file = new File(document.getPath());
        String script = "";
        try {
            script = filesUtils.readFileContent(file);
        } catch (IOException e) {
            Timber.d(e.getMessage());
        }

        return script;
    }

    /**
     * Uses the RTF reader when filesUtils recognises the file name as RTF, and plain text
     * otherwise. On IOException the builder returned may be empty or partly filled.
     */
    @Deprecated
    public SpannableStringBuilder loadScriptWithStyle() {
        File file = new File(document.getPath());
        SpannableStringBuilder script = new SpannableStringBuilder();

        try {
            if (filesUtils.isRtfFile(file.getName())) {
                script = filesUtils.readRtfContent(file);
            } else {
                script.append(filesUtils.readFileContent(file));
            }
        } catch (IOException e) {
            Timber.d(e.getMessage());
        }

        return script;
    }

    /**
     * Applies colour, spacing, size, typeface, mirroring and capitalisation, then loads the styled
     * script asynchronously. A read error shows a message titled with the app name.
     */
    private void applyTextSettings() {
        if (scriptSettings.getTextColor().intValue() == Integer.MAX_VALUE) {
            view.applyTextColor(osUtil.getColor(R.color.palette_blue1));
        } else {
            view.applyTextColor(scriptSettings.getTextColor());
        }

        // fontSize - 8 > 23 means sizes of 32 and above. Size 32 gives 24 and tighter spacing with
        // a 0.9 multiplier, while size 31 gives 23 and the default spacing, unless the font is one
        // of the two listed files.
        if ((scriptSettings.getFontSize() - 8) > 23
                && (!scriptSettings.getFont().equals("Palatino-Roman.ttf") && !scriptSettings.getFont().equals("Courier.ttf"))) {
            view.applyLineSpacing(osUtil.getDimen(R.dimen.prompter_line_spacing_extra), 0.9f);
        } else {
            view.applyLineSpacing(osUtil.getDimen(R.dimen.prompter_line_spacing_extra_default), 1f);
        }


        view.applyTextSize(scriptSettings.getFontSize());
        view.applyTextTypeface(scriptSettings.getFont());
        view.applyTextHorizontalMirroring(scriptSettings.isMirrorHorizontalText());
        view.applyTextVerticalMirroring(scriptSettings.isMirrorVerticalText());
        view.applyCapitalizing(scriptSettings.isCapitalizeText());

        scriptsProvider.loadScriptContentStyle(document, new ICallback<SpannableStringBuilder>() {
            @Override
            public void onSuccess(SpannableStringBuilder result) {
                view.setupText(scriptSettings.isSkipStageDirections(), false, result);
            }

            @Override
            public void onError(Throwable error) {
                view.showErrorMessage(osUtil.getString(R.string.app_name),
                        osUtil.getString(R.string.message_error_readDocument));
            }
        });
    }

    /**
     * Each start re-applies play-dependent settings through initAllSettings.
     */
    @Override
    public void started() {
        initAllSettings();
    }

    /**
     * Order matters. Scrolling, the timer and the recorders stop first, with
     * releaseRecorders(false), so no close or saving dialog is triggered. The mirroring timer is
     * cancelled, and a remembered position is written on a background thread with exceptions
     * logged. Finally the pool is marked as having no open presentation and restarted, undoing the
     * stop in setupPocketSphinx.
     */
    @Override
    public void stopped() {
        view.pauseAutomaticScroll();
        pauseTimer();
        releaseRecorders(false);
        if (textMirroringTimer != null) {
            textMirroringTimer.cancel();
            textMirroringTimer = null;
        }

        try {
            if (scriptSettings.isRememberScriptPosition()) {
                long position = view.getCurrentPosition();
                document.setPosition(position);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        documentDao.updateDocument(document.getId(), document.getPosition());
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        super.stopped();

        lmGenerationPool.setPresentetionOpen(false);
        lmGenerationPool.startService();
    }

    /**
     * When permissions are missing, asks for them; the result is ignored here, and the next apply
     * pass rechecks.
     */
    @Override
    public void resumed() {
        super.resumed();

        if (!checkPermissionBasedOnSettings(scriptSettings)) {
            checkRequestPermissionBasedOnSettings(scriptSettings);
        }
    }

    /**
     * Acts only while listening. The view is told immediately, not from onStopped, which only
     * logs.
     */
    private void stopSearch(boolean needProcessCache) {
        if (voiceRecognizer != null && voiceRecognizer.isListening()) {
            voiceRecognizer.stopListening(new IVoiceRecognizer.OnStopCallback() {
                @Override
                public void onStopped() {
                    Timber.i("Recognizer stopped");
                }
            });
            view.onStopListening();

        }
    }

    /**
     * Runs on a new thread. With audio enabled, it closes the WAV recorder to get the file, saves
     * it with counters off and a counter reset, and deletes the MUSIC pre-files directory. The
     * progress is then hidden and the screen closed from this thread.
     */
    private void concatAudioFiles() {
        Thread audioMergerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (scriptSettings.isAudioRecording()) {
                    audioFile = wavRecorder.close();
                    createRecording(audioFile, RecordingType.Audio, false, true);
                    FileUtils.deleteFilesAndDirsRecursive(MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MUSIC));
                }
                view.hideProgress();
                view.close(document);
            }
        });
        audioMergerThread.start();
    }

    /**
     * Discards the recording: it closes the screen and deletes both the MUSIC and MOVIES pre-files
     * directories without saving anything.
     */
    public void savingDialogNoAction() {
        view.close(document);
        FileUtils.deleteFilesAndDirsRecursive(MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MUSIC));
        FileUtils.deleteFilesAndDirsRecursive(MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MOVIES));
    }

    /**
     * Notifies the remote and stops the timer, so currentTimerTick is fixed for the metrics
     * report. Metrics are sent only for Automatic scrolling. The position is stored on the
     * document in memory, and releaseRecorders(true) then closes or shows the saving dialog.
     */
    public void onBackPressed() {
        closeDocSendCommandRemote();
        pauseTimer();
        if (scriptSettings.getScrollSetting().getScrollType() == ScrollType.Automatic) {
            processQualitativeMetrics();
        }
        if (scriptSettings.isRememberScriptPosition()) {
            long position = view.getCurrentPosition();
            document.setPosition(position);
        }
        releaseRecorders(true);
    }

    /**
     * When the pre-set scroll speed was changed, the settings are written on a background thread.
     */
    @Override
    public void paused() {
        super.paused();
        if (isChangedPreSetScrollSpeedFroRemote) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    settingsDao.updatePreSetScrollSpeedScriptSettings(scriptSettings);
                }
            });
            thread.start();
        }
    }

    /**
     * Compares the words read (reference) with the recognizer's hypothesis and reports the result
     * with a random id, "EN", the document word count and the elapsed ticks. The error count is
     * totalWords - wordsCorrect; for example, 100 total and 92 correct give 8. Exceptions are
     * logged so back navigation continues.
     */
    private void processQualitativeMetrics() {
        try {
            QualitativeMetricsProcessor processor = new QualitativeMetricsProcessor();
            String[] hyp = view.getHypothesis();
            String[] ref = view.getWordsRead();
            QualitativeMetricsProcessor.Result res = processor.process(ref, hyp);
            ASRMetrics metric = new ASRMetrics(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                    new SimpleDateFormat("HH:mm:ss").format(new Date()),
                    UUID.randomUUID().toString(), "EN", view.getWordsInDoc(), ref.length,
                    res.getPercentError(), 0, res.getTotalWords() - res.getWordsCorrect(),
                    res.getInsertions(), view.isReachedEOF(), 0, currentTimerTick);
            analyticsProvider.reportASRResult(metric);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Null-safe, returning false before settings exist; getScrollSpeed and getTextSize below have
     * no such check.
     */
    public boolean isCustomScroll() {
        return scriptSettings != null && scriptSettings.getScrollSetting().getScrollType() == ScrollType.Custom;
    }

    public boolean isAutomaticScroll() {
        return scriptSettings != null && scriptSettings.getScrollSetting().getScrollType() == ScrollType.Automatic;
    }

    public int getScrollSpeed() {
        return scriptSettings.getScrollSetting().getScrollSpeed();
    }

    public int getTextSize() {
        return scriptSettings.getFontSize();
    }

    /**
     * Only the first matching change in the else-if chain is handled, and the updated settings are
     * then stored without re-running any apply method. Switching to Automatic or changing video
     * settings cannot take effect live, so the old value is written back into updatedSettings and
     * a restart warning shown. For example, Manual to Automatic keeps Manual. An audio toggle
     * schedules the free-space dialog for the next resume.
     */
    public void actionSettingsUpdated(ScriptSettingsEntity updatedSettings) {
        if (scriptSettings == null) {
            // Falls back to row 0L, unlike init, which picks the row by subscription.
            ScriptSettingsEntity scriptSettingsEntity = settingsDao.loadScriptSetting(0L);
            if (scriptSettingsEntity == null) {
                scriptSettings = new ScriptSettingsEntity();
            } else {
                scriptSettings = scriptSettingsEntity;
            }
        }
        // These settings require manual recreation of the screen
        if (updatedSettings.getScrollSetting().getScrollType() == ScrollType.Automatic
                && scriptSettings.getScrollSetting().getScrollType() != ScrollType.Automatic) {
            updatedSettings.getScrollSetting().setScrollType(scriptSettings.getScrollSetting().getScrollType());
            view.showRestartWarning();
        } else if (!updatedSettings.getVideoRecordingSetting().equals(scriptSettings.getVideoRecordingSetting())) {
            updatedSettings.setVideoRecordingSetting(scriptSettings.getVideoRecordingSetting());
            view.showRestartWarning();
        } else if (scriptSettings.isAudioRecording() != updatedSettings.isAudioRecording()) {
            setResumeAction("media_time_dialog", true);
        } else if (scriptSettings.isRemoteControl() != updatedSettings.isRemoteControl()
                && updatedSettings.isRemoteControl()
                && !RemoteControlManager.getInstance().isConnected()
                && !view.isBluetoothVisible()) {
            view.requestBluetoothVisible();
        } else if (scriptSettings.getScrollSetting().getScrollType() != ScrollType.Custom
                && updatedSettings.getScrollSetting().getScrollType() == ScrollType.Custom) {
            showSliderPreSetScrollSpeed();
        }
        scriptSettings = updatedSettings;
    }

    /**
     * The timestamp is recorded before the null check, so mirroring pauses even without settings.
     * With video enabled, recording stops, and only in a resumed lifecycle is the preview
     * restarted and either recording resumed (when playing) or the camera set up again. Margins
     * are always re-applied.
     */
    public void orientChanged() {
        orientationTimestamp = osUtil.getTimestamp();

        if (scriptSettings == null)
            return;

        if (scriptSettings.getVideoRecordingSetting().isEnabled()) {
            stopVideoRecording();
            if (view.getLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                view.restartVideoPreview();
                if (isPlay()) {
                    startVideoRecording(scriptSettings.getVideoRecordingSetting());
                } else {
                    view.setupCamera(scriptSettings.getVideoRecordingSetting());
                }
            }
        }

        applyMarginTextSettings();
    }

    public boolean isSkipBlankLines() {
        if(scriptSettings != null) {
            return scriptSettings.isSkipBlankLines();
        }
        return false;
    }

    /**
     * Returns the automatic speed only when it is enabled, and -1 when it is disabled or no
     * settings are loaded.
     */
    public float getScrollSettingAutoSpeed() {
        if (scriptSettings != null) {
            if (scriptSettings.getScrollSetting().isSpeedAutoEnabled()) {
                return scriptSettings.getScrollSetting().getSpeedAuto();
            }
        }
        return -1;
    }

    /**
     * Zeroes the count; a running timer keeps ticking from 0.
     */
    public void resetTimer() {
        updateTimerTick(true);
    }

    /**
     * Starts the timer on the first hypothesis if none is running, regardless of isTimer. This is
     * the start point in Automatic mode, which applyTimerSettings skips.
     */
    public void hypothesisGenerated() {
        if (timer == null) {
            startTimer();
        }
    }

    /**
     * Shows the slider only if it is not already visible, so repeated calls do not show it again.
     */
    public void showSliderPreSetScrollSpeed() {
        if (!view.isShowSliderPreSetScrollSpeed()) {
            view.showSliderPreSetScrollSpeed();
        }
    }


    /**
     * When video is recorded, audio is finalized only after the video stop reports back.
     * Without video it is finalized at once.
     */
    public void savingDialogOkAction() {
        // Both the success and the error callback continue to concatAudioFiles, so a failed video
        // concatenation still saves the audio and closes the screen.
        view.showProgress(false);
        if (scriptSettings.getVideoRecordingSetting().isEnabled()) {
            view.stopVideoRecording(true, new ICallback() {
                @Override
                public void onSuccess(Object result) {
                    Timber.d("video concat -> onSuccess");
                    concatAudioFiles();
                }

                @Override
                public void onError(Throwable error) {
                    Timber.e(error, "video concat -> onError");
                    concatAudioFiles();
                }
            });
        } else {
            Timber.d("video concat -> else case");
            concatAudioFiles();
        }
    }

    /**
     * Stops continuous scrolling in both directions, so a hold started from the remote does not
     * keep running after the disconnect.
     */
    public void actionDisconnected() {
        view.stopMoveLineDown();
        view.stopMoveLineUp();
    }
}
