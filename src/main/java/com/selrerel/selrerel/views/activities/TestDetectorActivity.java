/*
 * A test screen that loads speech-recognition assets in the background. On a button press it
 * starts one microphone capture that feeds a keyphrase recognizer, a WAV recorder and an MP4
 * muxer, which also takes camera video. The audio recorder's listeners publish each raw buffer
 * into lastBuffer/lastRead, where the recognizer pulls it through its stream adapter, and pass the
 * same buffer to the WAV recorder and audio encoder whenever they exist. isStarted switches the
 * button between startDemo and stopDemo. A start does nothing until the recognizer has been built.
 * The camera view gets its video encoder only when that encoder reports that it is prepared.
 */
package com.selrerel.selrerel.views.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.audio_recorder.WavRecorder;
import com.selrerel.selrerel.model.audio_recorder.impl.AppAudioRecorderImpl;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.VideoQualityOption;
import com.selrerel.selrerel.model.recognizer_lite.IAudioStreamAdapter;
import com.selrerel.selrerel.model.recognizer_lite.RecognitionListenerLite;
import com.selrerel.selrerel.model.recognizer_lite.SpeechRecognizerLite;
import com.selrerel.selrerel.model.recognizer_lite.SpeechRecognizerLiteSetup;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaAudioEncoder;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaEncoder;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaVideoEncoder;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.selrerel.selrerel.views.components.CameraGLView;
import com.ups.mvp.views.ABaseActivityView;
import com.ups.mvp.views.IView;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class TestDetectorActivity extends ABaseActivityView<EmptyPresenter> implements IView {

	/* Keyword we are looking for to activate menu */
	private static final String KEYWORD = "menu";
	/**
	 * Name of the keyphrase search that setupRecognizer registers and reStartSearch starts, so the
	 * two calls must use the same string.
	 */
	private static final String SEARCH_NAME_BY_KEYS = "search_name_by_keys";

	public static Intent createIntent(Context context) {
		return new Intent(context, TestDetectorActivity.class);
	}

	private IAppAudioRecorder appAudioRecorder;
	private WavRecorder wavRecorder;
	private MediaAudioEncoder mediaAudioEncoder;
	@Inject
	ILogentries logentries;
	@BindView(R.id.prompter_btnCamStart)
	Button btnCamStart;
	@BindView(R.id.camera_view)
	CameraGLView cameraGLView;
	/**
	 * Volatile so that each write from the recorder callback is visible to any thread that reads
	 * through the stream adapter.
	 */
	private volatile short[] lastBuffer;
	private volatile int lastRead;

	/**
	 * Set true only at the end of a start that got past the recognizer and audio checks, and
	 * cleared in stopDemo. It drives the button label and the cleanup in onDestroy.
	 */
	private boolean isStarted = false;

	@Override
	protected EmptyPresenter createPresenter() {
		return new EmptyPresenter(this);
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);

		/** INIT VIEW*/
		initCameraView();
		/** INIT RECOGNIZER*/
		initRecognizer();
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraGLView.onResume();
	}

	@Override
	public void onPause() {
		cameraGLView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// stopDemo uses wavRecorder and the recognizer without null checks, and these exist only
		// after a successful start.
		if (isStarted) stopDemo();
		super.onDestroy();
	}

	private void initCameraView() {
		//AUDIO
		appAudioRecorder = new AppAudioRecorderImpl();
		// This listener stores the latest buffer for the recognizer and passes it to the WAV
		// recorder while one exists. The second listener does the same for the audio encoder.
		appAudioRecorder.addListener(new IAppAudioRecorder.RawAudioListener() {
			@Override
			public void onRawData(short[] buffer, int read) {
				TestDetectorActivity.this.lastBuffer = buffer;
				TestDetectorActivity.this.lastRead = read;
				if (wavRecorder != null) wavRecorder.consume(buffer, read);
			}
		});
		appAudioRecorder.addListener(new IAppAudioRecorder.RawAudioListener() {
			@Override
			public void onRawData(short[] buffer, int read) {
				if (mediaAudioEncoder != null) mediaAudioEncoder.consume(buffer, read);
			}
		});
		//VIDEO
		cameraGLView.setVideoSize(640, 480);
		cameraGLView.setScaleMode(3);
	}

	@OnClick(R.id.prompter_btnCamStart)
	void onClickStart() {
		// The label is set after the toggle, so it shows the new state. If startDemo returned
		// early, isStarted stays false and the label stays "Start".
		if (!isStarted) startDemo();
		else stopDemo();
		btnCamStart.setText(isStarted ? "Stop" : "Start");
	}

	private void stopDemo() {
		// Audio stops first, and wavRecorder is nulled right after close, so the listener's null
		// check skips it from then on.
		appAudioRecorder.stop();
		recognizer.stop();
		wavRecorder.close();
		wavRecorder = null;
		stopRecording();
		isStarted = false;
	}

	private void startDemo() {
		// recognizer stays null until the background setup finishes, and stays null for good if
		// the assets failed to load, so an early click does nothing.
		if (recognizer == null) return;
		/*init audio*/
		try {
			appAudioRecorder.start();
		} catch (Exception e) {
			// A failed start is logged and the demo does not start.
			e.printStackTrace();
			return;
		}
		// The search is started before the WAV and video recording, and it prompts the user with
		// the keyword.
		reStartSearch(true);
		wavRecorder = new WavRecorder();
		wavRecorder.prepare(appAudioRecorder.getSampleRate());
		startRecording();
		isStarted = true;
	}

	///////////////////////////////////////////////////////////////////////////
	//// POCKETSPHINX
	///////////////////////////////////////////////////////////////////////////
	private SpeechRecognizerLite recognizer;

	/**
	 * The anonymous AsyncTask keeps a reference to the activity, which this suppression silences.
	 */
	@SuppressLint("StaticFieldLeak")
	private void initRecognizer() {
		new AsyncTask<Void, Void, Exception>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgress();
			}

			@Override
			protected Exception doInBackground(Void... params) {
				// Syncing the assets and building the recognizer run off the main thread. An
				// IOException is returned as the result rather than thrown, so onPostExecute can
				// tell success (null) from failure.
				try {
					File assetsDir = getAssetsDir();
					setupRecognizer(assetsDir);
					return null;
				} catch (IOException e) {
					Timber.e(e, "createAssets");
					return e;
				}
			}

			@Override
			protected void onPostExecute(Exception result) {
				super.onPostExecute(result);
				// The ready toast shows only on success, but the progress indicator is hidden in
				// both cases.
				if (result == null) onRecognizerReady();
				hideProgress();
			}
		}.execute();
	}

	private void onRecognizerReady() {
		SelreRel.getApp().toaster().show("Recognizer is ready to start");
		Timber.d("onRecognizerReady");
	}

	/**
	 * Stopping and then restarting the same keyphrase search resets listening. With speak set to
	 * true, KEYWORD fills the %s, giving: Say text: "menu".
	 */
	private void reStartSearch(boolean speak) {
		if (speak) SelreRel.getApp().toaster().show("Say text: \"%s\"", KEYWORD);
		recognizer.stop();
		recognizer.startListening(SEARCH_NAME_BY_KEYS);
	}

	private File getAssetsDir() throws IOException {
		return new Assets(this).syncAssets();
	}

	private void setupRecognizer(File assetsDir) throws IOException {
		// The recognizer reads audio through the stream adapter instead of from its own source,
		// using the English acoustic model directory and dictionary from the synced assets.
		recognizer = SpeechRecognizerLiteSetup.defaultSetup()
			.setAcousticModel(new File(assetsDir, "cmusphinx-en-us"))
			.setDictionary(new File(assetsDir, "cmudict-en-us.dict"))
			.getRecognizer(createStreamAdapter());
		recognizer.addListener(createSpeechListener());
		recognizer.addKeyphraseSearch(SEARCH_NAME_BY_KEYS, KEYWORD);

		new File(assetsDir, "7955.bin");
	}

	/**
	 * The adapter hands over the last stored array and count without copying, so the recognizer
	 * sees whatever the latest callback published.
	 */
	private IAudioStreamAdapter createStreamAdapter() {
		return new IAudioStreamAdapter() {
			@Override
			public int getReadBytes() {
				return TestDetectorActivity.this.lastRead;
			}

			@Override
			public short[] getBuffer() {
				return TestDetectorActivity.this.lastBuffer;
			}
		};
	}

	private RecognitionListenerLite recognitionListenerLite;

	private RecognitionListenerLite createSpeechListener() {
		// Created once and cached, so repeated setups share one listener instance.
		if (recognitionListenerLite == null) {
			recognitionListenerLite = new RecognitionListenerLite() {
				@Override
				public void onBeginningOfSpeech() {
					Timber.i("onBeginningOfSpeech");
				}

				@Override
				public void onEndOfSpeech() {
					Timber.i("onEndOfSpeech");
				}

				@Override
				public void onPartialResult(Hypothesis hypothesis) {
					if (hypothesis == null) return;

					String text = hypothesis.getHypstr();
					Timber.i("onPartialResult -> hypothesis[%s]", text);
					// The match is exact: "menu" triggers it, while "menu menu" or "the menu" does
					// not. On a match the search restarts, so listening begins again with a fresh
					// hypothesis.
					if (KEYWORD.contentEquals(text)) {
						SelreRel.getApp().toaster().show("It's you master?");
						reStartSearch(true);
						Timber.e("onPartialResult -> MY KEY");
					}
				}

				@Override
				public void onResult(Hypothesis hypothesis) {
					if (hypothesis != null) Timber.i("onResult -> hypothesis[%s]", hypothesis.getHypstr());
				}

				@Override
				public void onError(Exception e) {
					Timber.e(e, "onError");
				}

				@Override
				public void onTimeout() {
					Timber.i("onTimeout");
					// A timeout restarts the search silently, without the spoken prompt.
					reStartSearch(false);
				}
			};
		}
		return recognitionListenerLite;
	}

	///////////////////////////////////////////////////////////////////////////
	//// VIDEO RECORDING
	///////////////////////////////////////////////////////////////////////////
	private MediaMuxerWrapper mMuxer;


	private void startRecording() {
		Timber.i("startVideoRecording");
		try {
			// The muxer takes its audio parameters from the recorder. Only the audio encoder is
			// kept in a field, because the recorder listener pushes buffers into it. Video reaches
			// its encoder through the camera view once onPrepared hands that encoder over.
			mMuxer = new MediaMuxerWrapper(".mp4", appAudioRecorder.getSampleRate(), appAudioRecorder.getBufferSize());
			MediaVideoEncoder videoEncoder = new MediaVideoEncoder(mMuxer, mMediaEncoderListener, cameraGLView.getVideoWidth(), cameraGLView.getVideoHeight(), VideoQualityOption.P480.getQualityCamcorder(), logentries);
			this.mediaAudioEncoder = new MediaAudioEncoder(mMuxer, mMediaEncoderListener, logentries);
			mMuxer.prepare();
			mMuxer.startRecording();
		} catch (final IOException e) {
			Timber.e(e, "startCapture:");
		}
	}

	/**
	 * Attaches the video encoder to the camera view when it is prepared, and detaches it when it
	 * stops. Audio encoder events are only logged.
	 */
	private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
		@Override
		public void onPrepared(MediaEncoder encoder) {
			Timber.i("onPrepared:encoder=" + encoder);
			if (encoder instanceof MediaVideoEncoder) cameraGLView.setVideoEncoder((MediaVideoEncoder) encoder);
		}

		@Override
		public void onStopped(MediaEncoder encoder) {
			Timber.i("onStopped:encoder=" + encoder);
			if (encoder instanceof MediaVideoEncoder) cameraGLView.setVideoEncoder(null);
		}
	};

	private void stopRecording() {
		Timber.i("stopVideoRecording:mMuxer=" + mMuxer);
		// The null check makes a repeated call, or a call after a failed start, a no-op.
		if (mMuxer != null) {
			mMuxer.stopRecording();
			mMuxer = null;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test_detector;
	}
}
