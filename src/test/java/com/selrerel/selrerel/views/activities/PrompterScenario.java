package com.selrerel.selrerel.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.provider.DocumentContentProvider;
import com.selrerel.selrerel.model.db.provider.ScriptSettingContentProvider;
import com.selrerel.selrerel.model.recognizer_lite.DecoderService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test helper for the prompter jobs: a script in the library, the stored script settings, and the
 * way from the script details' play button to the prompter screen.
 */
final class PrompterScenario {

    private PrompterScenario() {
    }

    /** A plain-text script stored in the library, as the default documents are. */
    static DocumentEntity script(String name, String text) throws Exception {
        SelreRel app = SelreRel.getApp();
        File file = new File(app.getFilesDir(), name + ".txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        DocumentEntity document = new DocumentEntity(app.prefs().getUserId(), name, file.getAbsolutePath(),
                DocumentType.Script, System.currentTimeMillis() - 1000);
        document.setId(new DocumentContentProvider(app).insert(document));
        return document;
    }

    /** Stores the settings a subscriber's prompter loads (row 0): the defaults with the given change. */
    static void settings(Consumer<ScriptSettingsEntity> change) {
        ScriptSettingContentProvider dao = new ScriptSettingContentProvider(SelreRel.getApp());
        ScriptSettingsEntity settings = new ScriptSettingsEntity();
        change.accept(settings);
        if (dao.loadScriptSetting(0) != null) {
            dao.updateScriptSettings(settings);
        } else {
            dao.insert(settings);
        }
    }

    /** Opens the script's details and presses play; returns what that started. */
    static Intent pressPlay(DocumentEntity document) throws Exception {
        ScriptDetailsActivity details = Robolectric.buildActivity(ScriptDetailsActivity.class,
                ScriptDetailsActivity.createIntent(SelreRel.getApp(), document, 0)).setup().get();
        idle(500);
        details.findViewById(R.id.script_play).performClick();
        idle(100);
        Intent started = shadowOf(details).getNextStartedActivity();
        assertNotNull("play started nothing", started);
        return started;
    }

    /** Plays the script: details' play button, then the prompter screen it opens. */
    static ActivityController<PrompterActivity> play(DocumentEntity document) throws Exception {
        Intent started = pressPlay(document);
        assertEquals(PrompterActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PrompterActivity> prompter = Robolectric.buildActivity(PrompterActivity.class, started).setup();
        idle(1000);
        return prompter;
    }

    /**
     * Android binds the app's DecoderService when the recognizer asks for it; under Robolectric the
     * test hands the service's binder to the binding.
     */
    static DecoderService bindDecoderService() {
        SelreRel app = SelreRel.getApp();
        DecoderService service = Robolectric.buildService(DecoderService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DecoderService.class),
                new ComponentName(app, DecoderService.class), service.onBind(null));
        return service;
    }

    /**
     * The microphone: AudioRecord's shadow reads from here at about twice real time. It hands out
     * silence, or the queued sound once say() is called.
     */
    static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final short[] sound;
        private volatile int position;
        private volatile boolean speaking;

        Microphone(short[] sound) {
            this.sound = sound;
            ShadowAudioRecord.setSource(this);
        }

        void say() {
            speaking = true;
        }

        /** Samples of the sound handed to the app so far. */
        int heard() {
            return position;
        }

        boolean done() {
            return position >= sound.length;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            try {
                Thread.sleep(size * 1000L / 16000 / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Arrays.fill(data, offset, offset + size, (short) 0);
            if (speaking && position < sound.length) {
                int count = Math.min(size, sound.length - position);
                System.arraycopy(sound, position, data, offset, count);
                position += count;
            }
            return size;
        }
    }

    /** The words spoken by espeak-ng, as 16 kHz 16-bit mono samples (the app's recorder format). */
    static short[] speech(String words) throws Exception {
        File wav = File.createTempFile("speech", ".wav");
        Process espeak = new ProcessBuilder("espeak-ng", "-v", "en-us", "-s", "140", "-w", wav.getPath(), words)
                .redirectErrorStream(true).start();
        assertEquals(0, espeak.waitFor());
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        wav.delete();
        int rate = bytes.getInt(24);
        short[] in = new short[(bytes.capacity() - 44) / 2];
        ((ByteBuffer) bytes.position(44)).asShortBuffer().get(in);
        short[] out = new short[(int) ((long) in.length * 16000 / rate)];
        for (int i = 0; i < out.length; i++) {
            double at = i * (double) rate / 16000;
            int k = (int) at;
            double f = at - k;
            out[i] = (short) (in[k] * (1 - f) + in[Math.min(k + 1, in.length - 1)] * f);
        }
        return out;
    }

    /** Lets app time pass until the condition holds or the given real seconds are over; returns the condition. */
    static boolean await(BooleanSupplier condition, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Lets ms of app time pass on the main looper, with the app's own threads running alongside. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
