/*
 * Drives a notecard viewer screen: it loads a settings row, then the document and its cards, then
 * pushes paging, timer, audio capture and remote-control state to the view. loadSettings runs on
 * every settings load and ends in onSettingsLoaded and applySettings; only the first load, from
 * init, also fetches the document and its cards. applySettings applies audio, timer and remote
 * settings only after permissions pass and, when remote control is on, Bluetooth is connected or
 * visible. currentPage and totalCount are shared by paging actions, refreshControlsState and the
 * remote page command. Raw audio reaches wavRecorder through a listener while recording, and
 * saveVideo turns the WAV file into a recording entry.
 */
package com.selrerel.selrerel.presenters;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.selrerel.common.bluetooth.Commands;
import com.selrerel.common.bluetooth.NotecardInfoValue;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.audio_recorder.WavRecorder;
import com.selrerel.selrerel.model.bluetooth.RemoteControlManager;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.entities.AdvanceType;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.entities.RecordingType;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;
import com.selrerel.selrerel.views.interfaces.INotecardViewerView;
import com.stanko.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

import timber.log.Timber;

public class NotecardViewerPresenter extends AResumeActionsPresenter<INotecardViewerView> {
  private IOsUtil osUtil;
  private ArrayList<Card> cards;
  private int currentPage = 0;
  private int totalCount;
  private DocumentDao documentDao;
  private NotecardSettingDao settingsDao;
  private DocumentEntity notecard;
  private NotecardSettingsEntity notecardSettings;
  private INotecardsProvider notecardsProvider;
  private IRecordingsProvider recordingsProvider;
  private IAppAudioRecorder appAudioRecorder;
  private WavRecorder wavRecorder;
  /**
   * Seconds shown by the timer; reset to 0 only when the timer is switched off, so pausing in
   * stopped and rescheduling in started keeps counting from the same value.
   */
  private long currentTimerTick;
  private Timer timer;
  private IPreferences preferences;
  private IFeatureNotecardAvailablePref notecardAvailablePref;
  /**
   * Forwards each raw buffer to wavRecorder; the null check matters because startAudioRecording
   * attaches this listener before it creates wavRecorder, so early buffers are dropped.
   */
  private IAppAudioRecorder.RawAudioListener audioListenerWav = new IAppAudioRecorder.RawAudioListener() {

    @Override
    public void onRawData(short[] data, int size) {
      if (wavRecorder != null) {
        wavRecorder.consume(data, size);
      }
    }
  };

  public NotecardViewerPresenter(INotecardViewerView view,
      DocumentDao documentDao,
      NotecardSettingDao settingsDao,
      DocumentEntity notecard,
      IOsUtil osUtil,
      INotecardsProvider notecardsProvider,
      IRecordingsProvider recordingsProvider,
      IAppAudioRecorder appAudioRecorder,
      IPreferences preferences,
      IFeatureNotecardAvailablePref notecardAvailablePref) {
    super(view);
    this.documentDao = documentDao;
    this.settingsDao = settingsDao;
    this.notecard = notecard;
    this.osUtil = osUtil;
    this.notecardsProvider = notecardsProvider;
    this.recordingsProvider = recordingsProvider;
    this.appAudioRecorder = appAudioRecorder;
    this.preferences = preferences;
    this.notecardAvailablePref = notecardAvailablePref;
  }

  @Override
  public void init() {
    loadSettings(true);
  }

  public NotecardSettingsEntity getNotecardSettings() {
    return notecardSettings;
  }

  @Override
  public void started() {
    super.started();
    // Audio restarts here only when settings exist and the WavRecorder resume flag allows it;
    // actionSettings sets that flag to false before opening the settings screen.
    if (notecardSettings != null && shouldResumeAction(WavRecorder.class)) {
      applyAudioSettings();
    }
    applyTimerSettings();
    registerReceiver();
  }

  @Override
  public void stopped() {
    if (notecardSettings != null && notecardSettings.isRememberNotecardPosition()) {
      // page index in the high 16 bits, scroll offset in the low 16 bits
      final int position = (view.getCurrentPage() << 16) | view.getCurrentPageScroll();
      // The database write runs on its own thread; the position is captured first because the view
      // is read on this thread.
      new Thread(new Runnable() {
        @Override
        public void run() {
          notecard.setPosition((long) position);
          documentDao.updateDocument(notecard.getId(), position);
        }
      }).start();
    }
    // Stops capture without closing, then cancels the timer without resetting the tick count.
    stopAudioRecording(false);
    pauseTimer();
    super.stopped();
  }

  public void actionClose() {
    RemoteControlManager.getInstance().sendCommandCloseDoc();
    // Closes at once when settings say audio is off; otherwise, including before settings load,
    // stops capture and shows the saving dialog instead.
    stopAudioRecording(true);
  }

  public void actionPrev() {
    switchToCard(currentPage - 1);
  }

  public void actionNext() {
    switchToCard(currentPage + 1);
  }

  public void actionSettings() {
    setResumeAction(WavRecorder.class, false);
    view.showSettingsScreen();
  }

  public void actionSettingsUpdated() {
    loadSettings(false);
  }

  public void actionPageTapped(boolean isDoubleTap) {
    // Requires settings to be loaded, since notecardSettings is dereferenced. Tap advances only on
    // single taps and DoubleTap only on double taps; other advance types ignore taps.
    AdvanceType advanceType = notecardSettings.getAdvanceSetting().getAdvanceType();
    if (advanceType == AdvanceType.DoubleTap && isDoubleTap) {
      switchToCard(currentPage + 1);
    } else if (advanceType == AdvanceType.Tap && !isDoubleTap) {
      switchToCard(currentPage + 1);
    }
  }

  public void actionPageSelected(int position) {
    // The view already shows this page, so only the index and controls are updated, without
    // setPageIndex.
    if (checkCardIndex(position)) {
      currentPage = position;
      refreshControlsState();
    }
  }

  public void onPermissionsNeedCheck() {
    applySettings();
  }

  private boolean checkPermissionBasedOnSettings(NotecardSettingsEntity notecardSettings) {
    boolean requestAudioPermission = notecardSettings.isAudioRecording();
    // Passes only when requestPermissions returns false; onPermissionsNeedCheck reruns
    // applySettings for a later check.
    return !view.requestPermissions(true, requestAudioPermission);
  }

  private void applyAudioSettings() {
    if (notecardSettings == null) {
      return;
    }

    if (notecardSettings.isAudioRecording()) {
      startAudioRecording();
    } else {
      stopAudioRecording(false);
    }
  }

  private void startAudioRecording() {
    // A failure to start is printed, and the listener and WAV file are then not set up.
    if (!appAudioRecorder.isRecording()) {
      try {
        appAudioRecorder.start();
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }
    }

    appAudioRecorder.addListener(audioListenerWav);

    // Reused across restarts, but prepare is called on every start with the recorder's current
    // sample rate.
    if (wavRecorder == null) {
      wavRecorder = new WavRecorder();
    }

    wavRecorder.prepare(appAudioRecorder.getSampleRate());
    view.enableRecIndicator(true, !notecardSettings.isTimer());
  }

  private void stopAudioRecording(boolean closeScreen) {
    // With settings known and audio off there is nothing to stop, so only the close request is
    // honoured; null settings fall through to the stop path.
    if (notecardSettings != null && !notecardSettings.isAudioRecording()) {
      closeScreen(closeScreen);
      return;
    }

    if (appAudioRecorder.isRecording()) {
      appAudioRecorder.stop();
    }
    appAudioRecorder.removeListener(audioListenerWav);
    if (closeScreen) {
      view.showSavingDialog();
    }

    if (notecardSettings != null) {
      view.enableRecIndicator(false, !notecardSettings.isTimer());
    }
  }

  private void closeScreen(boolean closeScreen) {
    if (closeScreen) {
      view.closeScreen();
    }
  }

  private void createAudioRecording(File file) {
    // Named after the notecard and stamped with the current time in milliseconds; success needs no
    // action and errors are only logged.
    RecordingEntity entity = new RecordingEntity(
        notecard.getName(),
        file.getAbsolutePath(),
        RecordingType.Audio,
        DateTime.now().getMillis());
    recordingsProvider.createRecording(entity, new ICallback<RecordingEntity>() {
      @Override
      public void onSuccess(RecordingEntity recordingEntity) {
      }

      @Override
      public void onError(Throwable error) {
        Timber.e(error, "onError");
      }
    });
  }

  private void loadNotecardDetails() {
    // Reloads the document by id so the stored position is current, and replaces the notecard
    // field before its content is loaded.
    documentDao.loadDocumentAsync(notecard.getId(), new LoadAsyncContentProvider<DocumentEntity>() {
      @Override
      public void onLoad(DocumentEntity documentEntity) {
        notecard = documentEntity;
        notecardsProvider.loadNotecardContent(notecard, new ICallback<ArrayList<Card>>() {
          @Override
          public void onSuccess(ArrayList<Card> cards) {
            onCardsLoaded(cards);
          }

          @Override
          public void onError(Throwable error) {
            Timber.e(error, "onError");
            view.showErrorMessage(osUtil.getString(R.string.app_name),
                R.string.message_error_readScriptContent);
          }
        });
      }
    });
  }

  private void onCardsLoaded(ArrayList<Card> cards) {
    this.cards = cards;
    this.totalCount = cards.size();
    // Position is applied before setupPages so the start page is set before pages are built;
    // remote control goes last so totalCount is known for its page info.
    applyPositionSettings();
    view.setupPages(this.cards);
    applyRemoteControlSettings();
  }

  private void switchToCard(int index) {
    if (checkCardIndex(index)) {
      this.currentPage = index;
      view.setPageIndex(index);
      refreshControlsState();
    }
  }

  private boolean checkCardIndex(int index) {
    // While totalCount is 0, before cards load, every index fails, so paging is a no-op.
    return index >= 0 && index < totalCount;
  }

  private void refreshControlsState() {
    boolean prevEnabled = currentPage > 0;
    boolean nextEnabled = currentPage < totalCount - 1;
    view.setSwitchersEnabled(prevEnabled, nextEnabled);
    // Shown 1-based: index 2 of 5 cards displays 3 of 5, with both switchers enabled.
    view.setPagesCount(currentPage + 1, totalCount);
    RemoteControlManager
        .getInstance()
        .sendCommandPage(Commands.NOTECARD_PAGE.toString(),
          new NotecardInfoValue(currentPage + 1, totalCount));
  }

  private void loadSettings(final boolean load) {
    // Settings row 1 is used without any subscription, row 0 with one.
    int id = !preferences.isAnySubscription() ? 1 : 0;
    settingsDao.loadNotecardSettingAsync(id, new LoadAsyncContentProvider<NotecardSettingsEntity>() {
      @Override
      public void onLoad(NotecardSettingsEntity settings) {
        // The first load also fetches the document and asks for Bluetooth visibility if remote
        // control is on but not connected; later loads ask only when remote control was just
        // turned on.
        if (load) {
          loadNotecardDetails();
          if (settings != null && settings.isRemoteControl()
              && !RemoteControlManager.getInstance().isConnected()
              &&  !view.isBluetoothVisible()) {
            view.requestBluetoothVisible();
          }
        } else if (notecardSettings != null && settings != null
            && settings.isRemoteControl()
            && settings.isRemoteControl() != notecardSettings.isRemoteControl()
            && !RemoteControlManager.getInstance().isConnected()
            &&  !view.isBluetoothVisible()) {
          view.requestBluetoothVisible();
        }

        onSettingsLoaded(settings);
      }
    });
  }

  private void onSettingsLoaded(NotecardSettingsEntity settings) {
    // Always false on the first load because notecardSettings is still null, so the recording-time
    // dialog is flagged only when audio recording is toggled.
    boolean audioRecChanged = settings != null && notecardSettings != null && settings
        .isAudioRecording() != notecardSettings
        .isAudioRecording();
    if (audioRecChanged) {
      setResumeAction("media_time_dialog", true);
    }

    if (settings == null) {
      // A missing row becomes a default entity so later code can dereference notecardSettings.
      this.notecardSettings = new NotecardSettingsEntity();
    } else {
      this.notecardSettings = settings;
    }
    applySettings();
  }

  private void applySettings() {
    if (checkPermissionBasedOnSettings(notecardSettings)
        && (!notecardSettings.isRemoteControl()
          || RemoteControlManager.getInstance().isConnected()
          || view.isBluetoothVisible())) {
      applyAudioSettings();
      applyTimerSettings();
      applyRemoteControlSettings();
      view.setGradientColors(notecardSettings.getBackgroundColor());
      boolean enableSwipe = notecardSettings.getAdvanceSetting().getAdvanceType()
          == AdvanceType.Swipe;
      view.enableSwipe(enableSwipe);
      view.refreshPages();
      // Shown once per flagged change and cleared afterwards; rate stays -1 when no WavRecorder
      // exists, for example when starting capture failed.
      if (shouldResumeAction("media_time_dialog", false)
          && notecardSettings.isAudioRecording()) {
        int rate = -1;
        if (wavRecorder != null) {
          rate = wavRecorder.getBitRate();
        }
        view.showAvailableRecTimeDialog(osUtil.getFreeSpace(), rate);
        setResumeAction("media_time_dialog", false);
      }
    } else {
      // When the gate fails and Bluetooth is not visible, a disabled timer is reset and hidden;
      // when it is visible, timer and capture are paused until applySettings passes.
      if (!view.isBluetoothVisible() && !notecardSettings.isTimer()) {
        applyTimerSettings();
      }
      if (view.isBluetoothVisible()) {
        view.enableTimer(false);
        pauseTimer();
        stopAudioRecording(false);
      }
    }
  }

  private void applyRemoteControlSettings() {
    if (notecardSettings == null) {
      return;
    }
    // With the feature preference off, remote control is disconnected whatever the notecard
    // setting says.
    if (notecardAvailablePref.isRemoteControl()) {
      if (notecardSettings.isRemoteControl()) {
        // The 1-based page info is sent to the service as JSON.
        NotecardInfoValue infoValue = new NotecardInfoValue(currentPage + 1, totalCount);
        String document = new Gson().toJson(infoValue);
        view.startBluetoothRemoteControlService(document);
        RemoteControlManager.getInstance().sendCommandOpenDoc();
      } else {
        RemoteControlManager.getInstance().sendCommandCloseDoc();
      }
    } else {
      view.disconnectRemoteControl();
    }
  }

  private void applyTimerSettings() {
    if (notecardSettings != null) {
      if (notecardSettings.isTimer()) {
        view.enableTimer(true);
        // Created only when absent so repeated applies never schedule a second task.
        if (timer == null) {
          timer = new Timer();
          Log.d("TAG", "Timer started");
          // Runs on the Timer's own thread, first at once and then every 1000 ms; the view gets
          // the count before it is incremented, so the first tick shows 0.
          timer.schedule(new TimerTask() {
            @Override
            public void run() {
              view.onTimerTick(currentTimerTick);
              currentTimerTick++;
            }
          }, 0, 1000);
        }
      } else {
        currentTimerTick = 0;
        view.enableTimer(false);
        pauseTimer();
      }
    } else {
      currentTimerTick = 0;
      view.enableTimer(false);
      pauseTimer();
    }
  }

  private void pauseTimer() {
    if (timer != null) {
      Log.d("TAG", "Timer stop");
      timer.cancel();
      // A cancelled Timer cannot be rescheduled, so clearing it lets applyTimerSettings create a
      // new one.
      timer = null;
    }
  }

  private void applyPositionSettings() {
    if (notecardSettings != null && notecardSettings.isRememberNotecardPosition()) {
      int position = notecard.getPosition().intValue();
      // Example: 196728 decodes to page 196728 >> 16 = 3 and scroll 196728 & 0xFFFF = 120; 0 is
      // skipped and out-of-range pages are ignored.
      if (position > 0) {
        int pageIndex = position >> 16;
        int pageScrollOffset = position & 0xFFFF;

        if (checkCardIndex(pageIndex)) {
          currentPage = pageIndex;
          view.setStartPageIndex(pageIndex);
          view.setStartScrollPosition(pageIndex, pageScrollOffset);
        }
      }
    }
  }

  public void onBackPressed() {
    actionClose();
  }

  private void registerReceiver() {
    view.bluetoothRemoteControlReceiver();
    view.bluetoothDisconnectRemoteControlReceiver();
  }

  public void notSaveVideo() {
    // Deletes the working files under the Music directory, then closes.
    FileUtils.deleteFilesAndDirsRecursive(MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MUSIC));
    closeScreen(true);
  }

  public void saveVideo() {
    view.showProgress();
    // Runs off the calling thread; the view's progress and close calls are made from this worker
    // thread.
    new Thread(() -> {
      // The recording entry is created only when audio was on and a recorder exists; otherwise the
      // screen just closes.
      if (notecardSettings.isAudioRecording() && wavRecorder != null) {
        createAudioRecording(wavRecorder.close());
        FileUtils.deleteFilesAndDirsRecursive(MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MUSIC));
      }

      view.hideProgress();
      closeScreen(true);
    }).start();
  }
}
