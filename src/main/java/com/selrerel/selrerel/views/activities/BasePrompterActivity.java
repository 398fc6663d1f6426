/*
 * Hosts the prompter screen, connecting the prompter presenter to Android permissions, camera
 * preview, video and audio encoding, Bluetooth broadcasts and dialogs. createPresenter builds the
 * presenter with the document decoded from the launching intent. The presenter then drives the
 * view through the IPrompterView calls here. Video capture needs setupCamera before the encoders
 * start, because the encoder listener hands the video encoder to cameraGLView. Each Bluetooth
 * receiver field is non-null only while that receiver is registered, and onDestroy unregisters
 * whichever ones are set.
 */
package com.selrerel.selrerel.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selrerel.common.AdvancedScrollView;
import com.selrerel.common.MirroredTextView;
import com.selrerel.common.bluetooth.Commands;
import com.selrerel.lmgeneration.ILmGenerationUtil;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IAnalyticsProvider;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.impl.VoiceRecognizerImpl;
import com.selrerel.selrerel.model.audio_recorder.BTBroadcastReceiver;
import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.audio_recorder.impl.AppAudioRecorderImpl;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.CameraDisplayOption;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.VideoQualityOption;
import com.selrerel.selrerel.model.db.entities.VideoRecordingSettingSubEntity;
import com.selrerel.selrerel.model.exceptions.MicrophoneBusyException;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.model.recognizer_lite.RecognitionListenerLite;
import com.selrerel.selrerel.model.utils.CameraUtils;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaAudioEncoder;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaEncoder;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaVideoEncoder;
import com.selrerel.selrerel.presenters.PrompterPresenter;
import com.selrerel.selrerel.views.components.CameraGLView;
import com.selrerel.selrerel.views.interfaces.IPrompterView;
import com.ups.mvp.views.ABaseActivityView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Abstract base that implements the view side of the prompter: it turns presenter requests into
 * UI, recording and broadcast work and routes user, permission and Bluetooth events back to the
 * presenter.
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public abstract class BasePrompterActivity extends ABaseActivityView<PrompterPresenter> implements RecognitionListenerLite, IPrompterView, EasyPermissions.PermissionCallbacks {

	// True once showProgress runs and false once hideProgress runs, so onResume can tell that a
	// dialog left open during a pause is no longer wanted.
	private boolean dialogDisplayed;
	// Progress dialog owned by this activity; kept non-null while shown so repeated showProgress
	// calls reuse it instead of stacking dialogs.
	private Dialog dialog;

	@BindView(R.id.sv_main_text_scroller)
	AdvancedScrollView mScrollView;

	@BindView(R.id.prompter_tv_timer)
	MirroredTextView tvTimer;
	@BindView(R.id.parent)
	FrameLayout mParentLayout;
	// Not bound from the layout; setupCamera creates it at index 0 of mParentLayout, so it stays
	// null until the first camera setup and every use checks for that.
	CameraGLView cameraGLView;

	// Cached speech listener; createSpeechListener fills it with this activity on first use.
	private RecognitionListenerLite recognitionListenerLite;

	@Inject
	IAnalyticsProvider analyticsProvider;
	@Inject
	ScriptSettingDao settingDao;
	@Inject
	IRecordingsProvider recordingsProvider;
	@Inject
	IOsUtil osUtil;
	@Inject
	DocumentDao documentDao;
	@Inject
	IFilesUtils filesUtils;
	@Inject
	LmGenerationPool lmGenerationPool;
	@Inject
	ILmGenerationUtil lmGenerationUtil;
	@Inject
	IFeatureScriptAvailablePref scriptAvailable;
	@Inject
	IScriptsProvider scriptsProvider;
	@Inject
	IFeatureScriptAvailablePref scriptAvailablePref;
	@Inject
	ILogentries logentries;

	// Forwards raw recorder samples to the audio encoder only after startVideoRecording's delayed
	// block has created one; samples that arrive earlier are dropped.
	private IAppAudioRecorder.RawAudioListener audioListenerVideo = new IAppAudioRecorder.RawAudioListener() {
		@Override
		public void onRawData(short[] data, int readSize) {
			if (mediaAudioEncoder != null) {
				mediaAudioEncoder.consume(data, readSize);
			}
		}
	};

	// Each receiver field below is set by its register method and cleared in onDestroy, so a
	// non-null value means "currently registered".
	private BroadcastReceiver bluetoothRemoteControlReceiver;
	private BroadcastReceiver bluetoothScoReceiver;
	private BroadcastReceiver bluetoothDisconnect;
	private BTBroadcastReceiver bt;
	// Set only by registerBtReceiver; until then the SCO helper methods below do nothing and
	// isInitAudioManager returns false.
	private AudioManager audioManager;
	// One recorder instance shared by the voice recognizer and the presenter, so both work from
	// the same microphone source.
	private AppAudioRecorderImpl appAudioRecorder;
	// Live muxer for the current recording; stopVideoRecording clears it only after the delayed
	// file write.
	private MediaMuxerWrapper mMuxer;
	private MediaAudioEncoder mediaAudioEncoder;

	@Override
	protected PrompterPresenter createPresenter() {
		// Injection must run first, because every injected field below is passed to the presenter
		// constructor.
		SelreRel.getApp().inject(this);
		appAudioRecorder = new AppAudioRecorderImpl();
		VoiceRecognizerImpl voiceRecognizer = new VoiceRecognizerImpl(this, appAudioRecorder);
		voiceRecognizer.setRecognizerListener(createSpeechListener());

		// The document arrives as a JSON string under the "document" extra; close returns the
		// entity under the same key.
		return new PrompterPresenter(this, recordingsProvider, settingDao, documentDao, osUtil, new Gson().fromJson(getIntent().getStringExtra("document"), DocumentEntity.class), voiceRecognizer, appAudioRecorder, lmGenerationUtil, analyticsProvider, filesUtils, lmGenerationPool, scriptAvailable, scriptsProvider, scriptAvailablePref);
	}

	@Override
	public boolean requestPermissions(boolean writeStorage, boolean microphone, boolean camera) {
		ArrayList<String> permissions = new ArrayList<>();

		if (writeStorage) {
			permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (microphone) {
			permissions.add(Manifest.permission.RECORD_AUDIO);
		}
		if (camera) {
			permissions.add(Manifest.permission.CAMERA);
		}

		return requestPermissionsInternal(permissions.toArray(new String[permissions.size()]));
	}

	@Override
	public boolean checkPermissions(boolean writeStorage, boolean microphone, boolean camera) {
		ArrayList<String> permissions = new ArrayList<>();

		if (writeStorage) {
			permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (microphone) {
			permissions.add(Manifest.permission.RECORD_AUDIO);
		}
		if (camera) {
			permissions.add(Manifest.permission.CAMERA);
		}

		return !EasyPermissions.hasPermissions(this, permissions.toArray(new String[permissions.size()]));
	}

	// Request code 113 must match the @AfterPermissionGranted annotation below so that
	// allPermissionsGranted runs once every requested permission is held.
	private boolean requestPermissionsInternal(String[] permissions) {
		if (!EasyPermissions.hasPermissions(this, permissions)) {
			EasyPermissions.requestPermissions(this, getString(R.string.message_permissionsPromptScreen), 113, permissions);
			return true;
		}
		return false;
	}

	// EasyPermissions invokes this after the 113 request succeeds, letting the presenter re-run
	// its permission-dependent setup.
	@AfterPermissionGranted(113)
	private void allPermissionsGranted() {
		presenter.onPermissionsNeedCheck();
	}

	@Override
	public void onResume() {
		super.onResume();
		Timber.d("onResume");
		// hideProgress skips dismissing unless the activity is resumed, so a dialog hidden while
		// paused survives until this check.
		Timber.i("dialogDisplayed: %s, dialog is null: %s", String.valueOf(dialogDisplayed), String.valueOf(dialog == null));
		// a progress dialog that was hidden while paused is dismissed here
		if (!dialogDisplayed && dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onPause() {
		Timber.d("onPause");
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Timber.d("onCreate");
	}

	@Override
	protected void onStart() {
		// The GL preview follows the activity's visible lifetime (start/stop), not the
		// resume/pause pair.
		super.onStart();
		Timber.d("onStart");
		if (cameraGLView != null) {
			cameraGLView.onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Timber.d("onStop");
		if (cameraGLView != null) {
			cameraGLView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Timber.d("onDestroy");
		if (bluetoothRemoteControlReceiver != null) {
			unregisterReceiver(bluetoothRemoteControlReceiver);
			bluetoothRemoteControlReceiver = null;
		}

		if (bluetoothScoReceiver != null) {
			unregisterReceiver(bluetoothScoReceiver);
			bluetoothScoReceiver = null;
		}

		if (bluetoothDisconnect != null) {
			unregisterReceiver(bluetoothDisconnect);
			bluetoothDisconnect = null;
		}

		if (bt != null) {
			unregisterReceiver(bt);
			bt = null;
		}
	}

	@Override
	public void onBackPressed() {
		presenter.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied and to the
		// @AfterPermissionGranted method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// returning from the app settings screen
		if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
			presenter.onPermissionsNeedCheck();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).build().show();
		} else {
			SelreRel.getApp().toaster().show(R.string.message_permissionsDenied);
			finish();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	// Lazily returns this activity as the recognizer listener, creating the cached reference on
	// the first call.
	private RecognitionListenerLite createSpeechListener() {
		if (recognitionListenerLite == null) {
			recognitionListenerLite = this;
		}
		return recognitionListenerLite;
	}

	@Override
	public void startVideoRecording(final int sampleRate, final int bufferSize, final VideoRecordingSettingSubEntity videoRecordingSetting) {
		setupCamera(videoRecordingSetting);
		Timber.d("test_startVideoRecording");
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Timber.i("startVideoRecording");
				try {
					// An IOException here is only logged, so no recording starts and mMuxer may
					// stay assigned to the failed instance.
					mMuxer = new MediaMuxerWrapper(".mp4", sampleRate, bufferSize);
					// The video encoder is not stored in a field; it reaches cameraGLView through
					// mMediaEncoderListener.onPrepared.
					new MediaVideoEncoder(mMuxer, mMediaEncoderListener, cameraGLView.getVideoWidth(), cameraGLView.getVideoHeight(), videoRecordingSetting.getQuality().getQualityCamcorder(), logentries);
					// Storing the audio encoder is what enables audioListenerVideo to start
					// forwarding samples.
					mediaAudioEncoder = new MediaAudioEncoder(mMuxer, mMediaEncoderListener, logentries);
					mMuxer.prepare();
					mMuxer.startRecording();
				} catch (final IOException e) {
					Timber.e("startCapture: %s", e.getMessage());
				}
			}
		}, 100);

	}

	@Override
	public void setupCamera(VideoRecordingSettingSubEntity videoRecordingSetting) {
		// A new preview is created when none exists or when the selected camera differs. Otherwise
		// the existing view is only made visible again.
		if (cameraGLView == null || cameraGLView.geCameraOption() != videoRecordingSetting.getCameraOption()) {
			cameraGLView = new CameraGLView(this, videoRecordingSetting.getCameraOption());
			// Index 0 is the bottom child of the FrameLayout, so the preview is drawn beneath the
			// scrolling text.
			mParentLayout.removeViewAt(0);
			mParentLayout.addView(cameraGLView, 0);
		} else {
			cameraGLView.setVisibility(View.VISIBLE);
		}

		FrameLayout.LayoutParams layoutParams;
		// BehindText fills the parent; any other display option uses the fixed preview dimensions.
		// In both cases adjustPreviewSize then recomputes the height.
		if (videoRecordingSetting.getCameraDisplayOption() == CameraDisplayOption.BehindText) {
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		} else {
			layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.prompter_preview_width), getResources().getDimensionPixelSize(R.dimen.prompter_preview_height));
		}
		layoutParams.gravity = Gravity.CENTER;
		cameraGLView.setLayoutParams(layoutParams);

		adjustPreviewSize(videoRecordingSetting);

		mScrollView.setCameraPreview(cameraGLView);

		// Runs before getQuality so the size read below comes from the setting as it stands after
		// this check.
		CameraUtils.checkAndSetCorrectQuality(videoRecordingSetting);

		VideoQualityOption qualitySetting = videoRecordingSetting.getQuality();

		cameraGLView.setVideoSize(qualitySetting.getWidth(), qualitySetting.getHeight());
		// Only picture-in-picture mode lets the user drag the preview.
		cameraGLView.enableDragging(videoRecordingSetting.getCameraDisplayOption() == CameraDisplayOption.PictureInPicture);
		cameraGLView.invalidate();
	}

	private void adjustPreviewSize(VideoRecordingSettingSubEntity videoRecordingSetting) {
		// setupRotation must run before getRotationValue so the rotation reflects the current
		// display.
		cameraGLView.setupRotation();
		int rotation = cameraGLView.getRotationValue();

		float cameraAspectRatio = videoRecordingSetting.getAspectRatio();

		ViewGroup.LayoutParams params = cameraGLView.getLayoutParams();

		// For 0 or 180 degrees, height = width / ratio. For example, width 1080 and ratio 1.778
		// gives 607.4, which rounds to 607. For 90 or 270 degrees the same inputs give 1080 *
		// 1.778 = 1920.
		if (rotation % 180 == 0) {
			// MATCH_PARENT is a negative constant, so it is swapped for the real screen width
			// before it is used in the arithmetic.
			if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				params.width = osUtil.getScreenWidth();
			}
			params.height = Math.round(params.width / cameraAspectRatio);
		} else {
			if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				params.width = osUtil.getScreenWidth();
			}
			params.height = Math.round(params.width * cameraAspectRatio);
		}

		Timber.i("preview size: width: %d, height: %d, aspectratio: %f", params.width, params.height, cameraAspectRatio);
		cameraGLView.setLayoutParams(params);
	}

	@Override
	public boolean stopVideoRecording(boolean needWriteToFile, ICallback callback) {
		Timber.i("stopVideoRecording:mMuxer=" + mMuxer);
		if (mMuxer != null) {
			mMuxer.stopRecording();
			if (needWriteToFile) {
				// The 1 s delay runs after stopRecording before the recorded segments are
				// concatenated.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						ArrayList<File> filesList = mMuxer.concatVideos();
						if (filesList != null) {
							// Every file is reported with whether there are several, and only the
							// last is flagged as final. With three files the calls are
							// (f0,true,false), (f1,true,false), (f2,true,true); with one file the
							// call is (f0,false,true).
							for (int i = 0; i < filesList.size(); i++) {
								if (i == (filesList.size() - 1)) {
									presenter.onVideoFileRecorded(filesList.get(i), filesList.size() > 1, true);
								} else {
									presenter.onVideoFileRecorded(filesList.get(i), filesList.size() > 1, false);
								}
							}
						} else {
							Timber.e("concatVideos(): null result");
						}

						mMuxer = null;
						// The callback runs even when concatVideos returned null.
						if (callback != null) {
							callback.onSuccess(null);
						}
					}
				}, 1000);
				return true;
			}
		}
		return false;
	}

	@Override
	public void setRecognizerInitializationError(Exception e) {
		// A busy microphone gets a localized message; any other failure shows the exception's own
		// text.
		if (e instanceof MicrophoneBusyException) {
			showErrorMessage(getErrorTitle(e), R.string.exception_microphone_busy);
		} else {
			showErrorMessage(getErrorTitle(e), "Failed to init recognizer " + e);
		}
	}

	@Override
	public void close(DocumentEntity document) {
		Intent intent = new Intent();
		intent.putExtra("document", document);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public IAppAudioRecorder.RawAudioListener getAudioListenerForVideo() {
		return audioListenerVideo;
	}

	// Called off the UI thread, so the text update is posted. For example, 3725 s gives 62 minutes
	// and displays 01:02:05.
	@Override
	public void onTimerTick(final long timeInSeconds) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long timeInMinutes = timeInSeconds / 60;
				tvTimer.setText(String.format("%02d:%02d:%02d", timeInMinutes / 60, timeInMinutes % 60, timeInSeconds % 60));
			}
		});

	}

	@Override
	public void enableTimer(final boolean enable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tvTimer.setVisibility(enable ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void hideCamera() {
		if (cameraGLView != null) {
			cameraGLView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showRestartWarning() {
		showErrorMessage(getString(R.string.app_name), getString(R.string.prompter_restartWarning));
	}

	@Override
	public void showAvailableRecTimeDialog(long availableSpace, VideoQualityOption qualityOption, int targetBitRate) {
		// A null quality passes -1 as the camera bit rate. The result is in seconds, so 5400
		// becomes 90 minutes and is shown as 01h:30m:00s, formatted with Locale.US.
		long time = CameraUtils.getAvailableMediaTime(availableSpace, qualityOption != null ? CameraUtils.getCameraBitRate(qualityOption.getQualityCamcorder()) : -1, targetBitRate);
		long timeInMinutes = time / 60;
		String message = String.format(Locale.US, "%02dh:%02dm:%02ds", timeInMinutes / 60, timeInMinutes % 60, time % 60);
		showErrorMessage(getString(R.string.dialogMediaLimit_title), getString(R.string.dialogMediaLimit_message_general, message));
	}

	@Override
	public void showProgress(boolean isJustImport) {
		Timber.i("display dialog");
		if (dialog == null) {
			dialog = new Dialog(this);

			dialog.setContentView(R.layout.dialog_progress);
			if (!isJustImport) {
				TextView tvTitle = dialog.findViewById(R.id.dialog_progress_tv_title);
				TextView tvMessage = dialog.findViewById(R.id.dialog_progress_tv_message);
				tvTitle.setText(R.string.dialogProgress_title_progress);
				tvMessage.setText(R.string.dialogProgress_message_progress);
			}
			dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.backgroundBlackAlpha));
			dialog.setCancelable(false);
			dialog.show();
		}
		// Set even when an existing dialog is reused, so a pending onResume dismissal is
		// cancelled.
		dialogDisplayed = true;
	}

	@Override
	public void hideProgress() {
		Timber.i("should hide dialog");
		if (dialog != null && dialog.isShowing() && getLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			Timber.i("dialog hidden");
			dialog.dismiss();
			dialog = null;
		}
		dialogDisplayed = false;
	}

	private BroadcastReceiver initBluetoothRemote() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the custom remote action is handled; its "ext_command" extra, null when
				// absent, goes to the presenter unchanged.
				if ("action_remote_control".equals(intent.getAction())) {
					String command = intent.getStringExtra("ext_command");
					presenter.commandRemote(command);
				}
			}
		};
	}

	@Override
	public void startRemoteService(boolean isPlaying, String text) {
		Intent intent = new Intent(this, BluetoothRemoteControlService.class);
		intent.putExtra("bluetooth_remote_control", "turn_on_remote_control");
		intent.putExtra("ext_page", Commands.SCRIPT_PAGE.toString());
		intent.putExtra("ext_is_play", isPlaying);
		intent.putExtra("ext_text", text);
		startService(intent);
	}

	@Override
	public void disconnectRemoteControl() {
		Intent intent = new Intent(this, BluetoothRemoteControlService.class);
		intent.putExtra("bluetooth_remote_control", "disconnected_remote_control");
		startService(intent);
	}

	private BroadcastReceiver initBluetoothSco() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Headset connection-state intents carry no SCO state, so they read as
				// SCO_AUDIO_STATE_ERROR and change nothing in setupBluetoothSco.
				int audioScoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
				AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
				setupBluetoothSco(audioManager, audioScoState);
			}
		};
	}

	// Routes audio through Bluetooth SCO in call mode on CONNECTED and restores normal mode on
	// DISCONNECTED. Other states, such as connecting or error, are ignored.
	private void setupBluetoothSco(AudioManager audioManager, int state) {
		if (audioManager == null) {
			return;
		}
		if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			audioManager.startBluetoothSco();
			audioManager.setBluetoothScoOn(true);
		} else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.stopBluetoothSco();
			audioManager.setBluetoothScoOn(false);
		}
	}

	@Override
	public void registerBluetoothScoReceiver() {
		if (bluetoothScoReceiver != null) {
			return;
		}
		bluetoothScoReceiver = initBluetoothSco();
		IntentFilter connectionFilter = new IntentFilter();
		connectionFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		connectionFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
		connectionFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
		registerReceiver(bluetoothScoReceiver, connectionFilter);
	}

	@Override
	public void showSavingDialog() {
		// Not cancellable, so the user must pick one button. Each button dismisses the dialog
		// before telling the presenter which one was chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialogMediaSaving_title);
		builder.setMessage(R.string.dialogMediaSaving_message);
		builder.setPositiveButton(R.string.dialog_ok, (DialogInterface dialog, int which) -> {
					dialog.dismiss();
					presenter.savingDialogOkAction();
				}
		);
		builder.setNegativeButton(R.string.dialog_no, (DialogInterface dialog, int which) -> {
					dialog.dismiss();
					presenter.savingDialogNoAction();
				}
		);
		builder.setCancelable(false);
		builder.create().show();
	}

	private BroadcastReceiver initBluetoothDisconnect() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Any ACL disconnect is treated as a lost remote, regardless of which device
				// dropped.
				if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
					presenter.actionDisconnected();
				}
			}
		};
	}

	@Override
	public void registerBluetoothRemoteControlReceiver() {
		if (bluetoothRemoteControlReceiver != null) {
			return;
		}
		bluetoothRemoteControlReceiver = initBluetoothRemote();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_remote_control");
		// Registered as not exported, so broadcasts from other apps do not reach it.
		ContextCompat.registerReceiver(this, bluetoothRemoteControlReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void registerBluetoothDisconnectReceiver() {
		if (bluetoothDisconnect != null) {
			return;
		}
		bluetoothDisconnect = initBluetoothDisconnect();
		IntentFilter connectionFilter = new IntentFilter();
		connectionFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(bluetoothDisconnect, connectionFilter);
	}

	@Override
	public void registerBtReceiver() {
		if (bt != null) {
			return;
		}
		bt = new BTBroadcastReceiver();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		registerReceiver(bt, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
	}

	@Override
	public boolean isInitAudioManager() {
		return audioManager != null;
	}

	@Override
	public void stopBluetoothSco() {
		if (audioManager != null) {
			audioManager.stopBluetoothSco();
		}
	}

	@Override
	public void startBluetoothSco() {
		if (audioManager != null) {
			audioManager.startBluetoothSco();
		}
	}

	@Override
	public void setBluetoothScoOn(boolean b) {
		if (audioManager != null) {
			audioManager.setBluetoothScoOn(b);
		}
	}

	// Instance fields are initialized at construction, so this listener exists before any
	// startVideoRecording call. Only the video encoder is attached to and detached from the
	// preview; audio encoder events are only logged.
	private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
		@Override
		public void onPrepared(final MediaEncoder encoder) {
			Timber.i("onPrepared:encoder=" + encoder);
			if (encoder instanceof MediaVideoEncoder) {
				cameraGLView.setVideoEncoder((MediaVideoEncoder) encoder);

			}
		}

		@Override
		public void onStopped(final MediaEncoder encoder) {
			Timber.i("onStopped:encoder=" + encoder);
			if (encoder instanceof MediaVideoEncoder) {
				cameraGLView.setVideoEncoder(null);
			}
		}
	};


	@Override
	public LifecycleOwner getLifecycleOwner() {
		return this;
	}

}
