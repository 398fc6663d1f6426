/*
 * Runs offline PocketSphinx recognition over audio the app is already recording. prepare builds
 * the decoder Config on a background thread. startListening subscribes to the recorder and starts
 * and binds DecoderService. When the service connects, a worker thread sets up the decoder with an
 * adapter that drains the queues filled by onRawData, adds an n-gram search, starts listening and
 * reports back. The expected order is setRecognizerListener, prepare and its onPrepared, an active
 * recorder, then startListening. stopListening undoes the listening work off the main thread and
 * unbinds the service.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.selrerel.selrerel.di.providers.IVoiceRecognizer;
import com.selrerel.selrerel.model.audio_recorder.IAppAudioRecorder;
import com.selrerel.selrerel.model.recognizer_lite.DecoderService;
import com.selrerel.selrerel.model.recognizer_lite.IAudioStreamAdapter;
import com.selrerel.selrerel.model.recognizer_lite.RecognitionListenerLite;
import com.selrerel.selrerel.model.recognizer_lite.SpeechRecognizerLiteSetup;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Config;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

public class VoiceRecognizerImpl implements IVoiceRecognizer, IAppAudioRecorder.RawAudioListener, ServiceConnection {

    /**
     * This is the name under which the n-gram search is added to the decoder and then started.
     */
    private static final String PHONE_SEARCH = "phone_search";
    /**
     * The two queues advance in step. Each buffer is queued together with its read count under the
     * instance lock in onRawData, and the adapter polls each one under the same lock.
     */
    private volatile LinkedBlockingQueue<short[]> bufferQueue = new LinkedBlockingQueue<>();
    private volatile LinkedBlockingQueue<Integer> lastReadQueue = new LinkedBlockingQueue<>();

    private Context context;
    private IAppAudioRecorder recorder;
    private RecognitionListenerLite recognitionListener;
    private DecoderService decoderService;
    private IAppAudioRecorder.RawAudioListener audioListener;
    /**
     * Cleared after it fires or fails, so each startListening reports at most once.
     */
    private OnPreparedCallback startListeningcallback;
    /**
     * Stays null until prepare's background work has finished. A service connection that arrives
     * earlier is dropped.
     */
    private Config config;
    private String languageModelPath;

    public VoiceRecognizerImpl(Context context, IAppAudioRecorder recorder) {
        this.context = context;
        this.recorder = recorder;

        // The same reference is passed to addListener and removeListener, so removal matches the
        // earlier registration.
        this.audioListener = this;
    }

    /**
     * An exception from unbinding a service that isn't bound is logged and swallowed, so repeated
     * calls do no harm.
     */
    @Override
    public void destroyAndUnbind() {
        try {
            context.unbindService(this);
            Timber.d("unbind service");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRecognizerListener(RecognitionListenerLite listener) {
        this.recognitionListener = listener;
    }

    /**
     * A missing listener throws at once on the caller's thread. The Handler is bound to the
     * calling thread's Looper, so onPrepared and onError are posted back to that thread. Only an
     * IOException is turned into onError.
     */
    @Override
    public void prepare(String languageModelPath, String dictionaryPath, final OnPreparedCallback callback) {
        if (recognitionListener == null)
            throw new IllegalStateException("First must be set " + RecognitionListenerLite.class.getSimpleName() + " class");

        final Handler handler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    setupRecognizer(getAssetsDir(), languageModelPath, dictionaryPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPrepared(VoiceRecognizerImpl.this);
                        }
                    });
                } catch (final IOException e) {
                    Timber.e(e, "doInBackground");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * True only while DecoderService is bound and connected. A finished prepare alone doesn't make
     * it true.
     */
    @Override
    public boolean isPrepared() {
        return decoderService != null;
    }

    @Override
    public boolean isListening() {
        // Reading the field once means a concurrent reset to null can't fall between the check and
        // the call.
        DecoderService decoderService = this.decoderService;
        return decoderService != null && decoderService.isListening();
    }


    /**
     * If the recorder isn't running, the stored callback is cleared and IllegalStateException is
     * thrown. Otherwise audio starts being queued before the service is started, and the calling
     * thread pauses 10 ms first.
     */
    @Override
    public void startListening(OnPreparedCallback callback) {

        this.startListeningcallback = callback;

        if (!recorder.isRecording()) {
            startListeningcallback = null;
            throw new IllegalStateException(IAppAudioRecorder.class.getSimpleName() + " recorder is not listening audio stream");
        }

        recorder.addListener(this.audioListener);
        Timber.d("startListening1 -> %s");
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Timber.d("startListening2 -> %s");

        startDecoderService();
    }

    @Override
    public void stopListening(OnStopCallback callback) {
        stopDecoderAsync(callback);
    }

    /**
     * The background step detaches audio first, then stops the service and empties both queues.
     * onPostExecute runs on the main thread and unbinds, resets decoderService, then calls
     * onStopped.
     */
    private void stopDecoderAsync(final OnStopCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... args) {
                Timber.d("doInBackground -> %s");
                recorder.removeListener(audioListener);
                DecoderService service = decoderService;
                if (service != null) {
                    service.stop();
                    service.stopSelf();
                }

                bufferQueue.clear();
                lastReadQueue.clear();
                return null;
            }
            protected void onPostExecute(Void result) {
                destroyAndUnbind();
                decoderService = null;
                callback.onStopped();
            }
        }.execute();
    }

    @Override
    public boolean isReleasing() {
        return decoderService.isReleasing();
    }

    @Override
    public void onRawData(short[] buffer, int readBytes) {
        synchronized (this) {
            bufferQueue.add(buffer);
            lastReadQueue.add(readBytes);
        }
    }

    /**
     * The language model path is only stored here and is added later as the n-gram search. The
     * Config takes the acoustic model from the synced assets directory and the dictionary from the
     * given path.
     */
    private void setupRecognizer(File assetsDir, String languageModelPath, String dictionaryPath) throws IOException {

        this.languageModelPath = languageModelPath;

        Timber.d("setupRecognizer -> %s", isMyServiceRunning(DecoderService.class));

        SpeechRecognizerLiteSetup recognizerSetup = SpeechRecognizerLiteSetup.defaultSetup();
        Timber.i("default setup finished");
        config = recognizerSetup
                .setAcousticModel(new File(assetsDir, "cmusphinx-en-us"))
                .setDictionary(new File(dictionaryPath))
                .setKeywordThreshold(1e-15f)
                .setBoolean("-allphone_cd", true)
                .getConfig();

        Timber.i("Recognizer ready");
    }

    /**
     * The service is started as well as bound. If either call throws, audio is detached and the
     * start callback receives the error wrapped in an IOException.
     */
    private void startDecoderService() {
        Timber.d("startDecoderService -> %s");
        Intent intent = new Intent(context, DecoderService.class);
        Timber.d("bind service");
        try {
            context.startService(intent);
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            recorder.removeListener(audioListener);
            if (startListeningcallback != null) {
                startListeningcallback.onError(new IOException(e));
                startListeningcallback = null;
            }
        }
    }


    /**
     * When the queues are empty, getReadBytes returns 0 and getBuffer returns null.
     */
    private IAudioStreamAdapter createStreamAdapter() {
        return new IAudioStreamAdapter() {
            @Override
            public int getReadBytes() {
                Integer readBits;
                synchronized (VoiceRecognizerImpl.this) {
                    readBits = lastReadQueue.poll();
                }
                return readBits == null ? 0 : readBits;
            }

            @Override
            public short[] getBuffer() {
                synchronized (VoiceRecognizerImpl.this) {
                    return bufferQueue.poll();
                }
            }
        };
    }

    /**
     * Initialize the assets manager to load asset files to the device.
     */
    private File getAssetsDir() throws IOException {
        return new Assets(context).syncAssets();
    }

    /**
     * Its result is used only in a log line in setupRecognizer.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The binder is cast to DecoderService.MyBinder, and the service is stored before the config
     * check runs.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        Timber.d("test_onServiceConnected -> %s");
        decoderService = ((DecoderService.MyBinder) service).getService();
        onServiceConnected(decoderService);
    }

    private void onServiceConnected(final DecoderService decoderService) {
        Timber.d("service binded");
        // If prepare has not built the config yet, audio is detached, the service is stopped, the
        // bind is dropped at once and the start callback never fires.
        if (config == null) {
            recorder.removeListener(audioListener);
            decoderService.stopSelf();
            destroyAndUnbind();
            this.decoderService = null;
            return;
        }
        // Decoder setup runs on its own thread rather than in the ServiceConnection callback on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A setup failure detaches audio, is reported to the start callback, and skips
                    // the search and listening steps below.
                    decoderService.setupDecoder(config, createStreamAdapter());
                    Timber.d("Decoder set up");
                } catch (IOException e) {
                    e.printStackTrace();
                    recorder.removeListener(audioListener);
                    if (startListeningcallback != null) {
                        startListeningcallback.onError(e);
                        startListeningcallback = null;
                    }
                    return;
                }

                Timber.d("onServiceConnected -> %s");

                // The path stored by prepare is loaded as the model of the n-gram search.
                File keywordListFile = new File(languageModelPath);
                decoderService.addNgramSearch(PHONE_SEARCH, keywordListFile);
                decoderService.addListener(recognitionListener);
                decoderService.startListening(PHONE_SEARCH);
                // This onPrepared runs on the worker thread, unlike the one from prepare, which is
                // posted through the Handler.
                if (startListeningcallback != null) {
                    startListeningcallback.onPrepared(VoiceRecognizerImpl.this);
                    startListeningcallback = null;
                }
            }
        }).start();
    }

    /**
     * Only logs, and decoderService keeps its reference.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Timber.d("onServiceDisconnected");
    }
}
