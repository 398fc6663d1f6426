/*
 * Drives the prompter end to end under Robolectric: each test stores the prompter settings,
 * creates a script, presses play on the script details and then advances app time with idle and
 * await before checking scroll positions, dialogs, stored settings or recordings. Every test runs
 * with the paused choreographer and the granted permissions from setUp, and any microphone a test
 * registers is cleared in tearDown. The voice test builds a language model and binds the decoder
 * service before it plays. The two recording tests share recordToneAndGoBack, which must leave the
 * saving dialog open as the latest dialog for savingDialog to pick up.
 */
package com.selrerel.selrerel.views.activities;

import static com.selrerel.selrerel.views.activities.PrompterScenario.await;
import static com.selrerel.selrerel.views.activities.PrompterScenario.idle;
import static com.selrerel.selrerel.views.activities.PrompterScenario.play;
import static com.selrerel.selrerel.views.activities.PrompterScenario.script;
import static com.selrerel.selrerel.views.activities.PrompterScenario.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selrerel.common.ScrollType;
import com.selrerel.lmgeneration.LmGenerationUtil;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.entities.RecordingType;
import com.selrerel.selrerel.model.db.provider.DocumentContentProvider;
import com.selrerel.selrerel.model.db.provider.RecordingsContentProvider;
import com.selrerel.selrerel.model.db.provider.ScriptSettingContentProvider;
import com.selrerel.selrerel.model.recognizer_lite.DecoderService;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaMuxerWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Jobs 16-18: playing a script in the prompter, from the script details' play button. */
@RunWith(RobolectricTestRunner.class)
public class PrompterTest {

    @Before
    public void setUp() {
        // Animation frames follow the clock the test advances, instead of running to their end.
        ShadowChoreographer.setPaused(true);
        // With frames every 16 ms, each 50 ms step of PrompterScenario.idle runs about three
        // animation frames, so scrolling moves in step with the app time the test advances.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // What the user grants in the system's permission dialog.
        shadowOf(SelreRel.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Only the voice and recording tests register a Microphone, so clearing it here keeps a
        // later test's AudioRecord from reading an earlier test's sound.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Builds 40 numbered lines, for example "Part 1 of the toast goes on here for a while.", which
     * is long enough for the scroller to have room to move in every test that uses it.
     */
    private static String text(String subject) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("Part ").append(i).append(" of the ").append(subject).append(" goes on here for a while.\n");
        }
        return text.toString();
    }

    /** Preset-speed scrolling at two speeds; play, pause, restart, speed slider, back. */
    @Test
    public void scriptsScrollAtTheSetSpeedWithPauseRestartAndBack() throws Exception {
        // Without the subscription flag, play opens the subscription screen instead of the
        // prompter, as playIsRefusedUnpaidOrEmpty shows.
        SelreRel.getApp().prefs().setExtSubscription(true);
        // The settings must be stored before play, because the prompter loads them when it starts.
        settings(s -> {
            s.getScrollSetting().setScrollType(ScrollType.Custom);
            s.getScrollSetting().setScrollSpeed(100);
        });

        DocumentEntity first = script("Welcome speech", text("welcome speech"));
        ActivityController<PrompterActivity> controller = play(first);
        PrompterActivity prompter = controller.get();
        ScrollView scroller = prompter.findViewById(R.id.sv_main_text_scroller);
        assertEquals("100", ((TextView) prompter.findViewById(R.id.tv_pre_set_speed)).getText().toString());
        idle(2000);
        // Two seconds without the start button must leave the text at the top, so scrolling starts
        // only on play.
        assertEquals("waits for play", 0, scroller.getScrollY());

        prompter.findViewById(R.id.ib_start_pause).performClick();
        idle(5000);
        int slow = scroller.getScrollY();
        assertTrue("scrolls at 100 wpm: " + slow, slow > 0);

        // The same button toggles, so this second click pauses, and the scroll position must not
        // change over the next two seconds.
        prompter.findViewById(R.id.ib_start_pause).performClick();
        idle(2000);
        assertEquals("pause stops the text", slow, scroller.getScrollY());

        prompter.findViewById(R.id.ib_restart).performClick();
        idle(1000);
        assertEquals("restart goes back to the top", 0, scroller.getScrollY());

        prompter.findViewById(R.id.ib_back).performClick();
        idle(500);
        assertTrue(prompter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompter).getResultCode());
        // The first prompter is torn down before the second script is played, so only one prompter
        // is alive at a time.
        controller.pause().stop().destroy();

        DocumentEntity second = script("Closing speech", text("closing speech"));
        controller = play(second);
        prompter = controller.get();
        scroller = prompter.findViewById(R.id.sv_main_text_scroller);
        SeekBar slider = prompter.findViewById(R.id.sb_pre_set_speed_scroll);
        // Moving the slider to progress 230 makes the label read 300, the speed this part of the
        // test compares against 100.
        slider.setProgress(230);
        assertEquals("300", ((TextView) prompter.findViewById(R.id.tv_pre_set_speed)).getText().toString());
        prompter.findViewById(R.id.ib_start_pause).performClick();
        idle(5000);
        int fast = scroller.getScrollY();
        // Three times the speed over the same five seconds should give about three times the
        // distance; requiring only more than twice leaves room for the start-up time.
        assertTrue("300 wpm scrolls faster than 100 wpm: " + fast + " vs " + slow, fast > 2 * slow);

        prompter.findViewById(R.id.ib_back).performClick();
        idle(500);
        assertTrue(prompter.isFinishing());
        controller.pause().stop().destroy();
        // The idle gives the settings time to be written after destroy, before row 0 is read back
        // to check the slider's 300.
        idle(500);
        assertEquals("the slider's speed is kept", 300, (int) new ScriptSettingContentProvider(SelreRel.getApp()).loadScriptSetting(0).getScrollSetting().getScrollSpeed());
    }

    /** In manual mode the text stands still until the user drags it. */
    @Test
    public void manualModeScrollsOnlyByTouch() throws Exception {
        SelreRel.getApp().prefs().setExtSubscription(true);
        // Manual is the only change to the defaults, so any movement must come from the drag.
        settings(s -> s.getScrollSetting().setScrollType(ScrollType.Manual));
        PrompterActivity prompter = play(script("Toast", text("toast"))).get();
        ScrollView scroller = prompter.findViewById(R.id.sv_main_text_scroller);
        idle(3000);
        assertEquals(0, scroller.getScrollY());

        // The finger moves up 300 pixels, from y 400 to y 100, which moves the text forward; the
        // check below asks for more than 100 to allow for touch slop.
        drag(scroller, 400, 100);
        idle(1000);
        int moved = scroller.getScrollY();
        assertTrue("a drag scrolls the text: " + moved, moved > 100);
        idle(3000);
        assertEquals("and nothing else moves it", moved, scroller.getScrollY());
    }

    /**
     * Each sentence becomes its own line of the script and also its own training sentence for the
     * language model, so the recognized words and the text lines match one to one.
     */
    private static final String[] SPEECH = {
            "Good evening and thank you all for coming here tonight.",
            "We gather to celebrate a year of hard work and great friends.",
            "Our small team built something that people really love to use.",
            "When we started we had one room and a very old computer.",
            "Today we have a bright office full of music and laughter.",
            "I want to thank every person who helped us on the way.",
            "Your ideas and your patience made the difference for all of us.",
            "Next year we will open a new office in the north of the city.",
            "We will also hire more people and grow our family again.",
            "Please raise your glass and enjoy the rest of the evening.",
    };

    /**
     * The script's words spoken into the microphone go through pocketsphinx, Matching and
     * Scrolling, and the text moves up to them.
     */
    @Test
    public void voiceTrackingMovesTheTextToTheSpokenWords() throws Exception {
        SelreRel app = SelreRel.getApp();
        app.prefs().setExtSubscription(true);
        settings(s -> s.getScrollSetting().setScrollType(ScrollType.Automatic));
        String text = String.join("\n", SPEECH) + "\n";
        DocumentEntity document = script("Party", text);
        // The model and dictionary must be on the document before play, because that is when the
        // prompter starts the recognizer.
        languageModel(document, SPEECH);
        // The microphone holds the first four sentences but gives out silence until say() is
        // called.
        PrompterScenario.Microphone microphone = new PrompterScenario.Microphone(
                PrompterScenario.speech(SPEECH[0] + " " + SPEECH[1] + " " + SPEECH[2] + " " + SPEECH[3]));
        // Binding comes before play so that the recognizer's bind request is answered with this
        // service instance, whose state the test then polls.
        DecoderService decoder = PrompterScenario.bindDecoderService();

        PrompterActivity prompter = play(document).get();
        assertTrue("the recognizer listens", await(decoder::isListening, 60));
        assertEquals("Speak Clearly to Mic", ((TextView) prompter.findViewById(R.id.caption_text)).getText().toString());
        ScrollView scroller = prompter.findViewById(R.id.sv_main_text_scroller);
        idle(2000);
        // Until say(), the microphone delivers only zero samples, and the text must not move for
        // them.
        assertEquals("silence moves nothing", 0, scroller.getScrollY());

        Layout layout = ((TextView) prompter.findViewById(R.id.prompter_tv_textContainer)).getLayout();
        // reached is the pixel top of the line of SPEECH[2], one sentence short of the last spoken
        // SPEECH[3], which leaves a margin for recognition lag.
        int reached = layout.getLineTop(layout.getLineForOffset(text.indexOf(SPEECH[2])));
        // notSpoken is the top of the line of SPEECH[5]; SPEECH[4] is the first unspoken sentence,
        // so this bound allows one line of overshoot but not two.
        int notSpoken = layout.getLineTop(layout.getLineForOffset(text.indexOf(SPEECH[5])));
        microphone.say();
        // The await result is not checked here; after two more seconds to settle, the two
        // assertions below give the failure message.
        await(() -> microphone.done() && scroller.getScrollY() >= reached, 60);
        idle(2000);
        int position = scroller.getScrollY();
        assertTrue("the text follows the speaker: " + position + " >= " + reached, position >= reached);
        assertTrue("but not past the spoken words: " + position + " < " + notSpoken, position < notSpoken);

        prompter.findViewById(R.id.ib_back).performClick();
        idle(1000);
        assertTrue(prompter.isFinishing());
        // The recognizer's thread ends and hands over its last result before the test ends
        assertTrue("back stops the recognizer", await(() -> !decoder.isListening() && !decoder.isReleasing(), 60));
    }

    /**
     * What job 11 leaves for a script: its language model (built by the app's native-lib) and a
     * pronunciation dictionary of its words (here from Debian's pocketsphinx-en-us), stored on the
     * document as newer than its content.
     */
    private static void languageModel(DocumentEntity document, String[] sentences) throws Exception {
        SelreRel app = SelreRel.getApp();
        File folder = new File(app.getExternalCacheDir(), "models");
        folder.mkdirs();
        StringBuilder tagged = new StringBuilder();
        Set<String> words = new HashSet<>();
        for (String sentence : sentences) {
            // Lower-cases and removes everything but a-z, apostrophes and spaces, so "Good evening
            // and thank you all for coming here tonight." becomes "good evening and thank you all
            // for coming here tonight" with no final period.
            String plain = sentence.toLowerCase(Locale.US).replaceAll("[^a-z' ]", "");
            tagged.append("<s> ").append(plain).append(" </s>\n");
            words.addAll(Arrays.asList(plain.split(" ")));
        }
        // The tagged file wraps each sentence in <s> and </s> lines, the input generateLmNative
        // reads from this path.
        File taggedFile = new File(folder, document.getName() + ".txt.tagged");
        Files.write(taggedFile.toPath(), tagged.toString().getBytes(StandardCharsets.UTF_8));
        // The returned model path is what updateDocument stores on the document.
        String model = new LmGenerationUtil(app).generateLmNative(taggedFile.getPath(), document.getName(),
                folder.getPath(), folder.getPath());
        StringBuilder dictionary = new StringBuilder();
        // The host must have this pocketsphinx dictionary installed; a missing file makes
        // readAllLines throw and the test fail.
        for (String entry : Files.readAllLines(Paths.get("/usr/share/pocketsphinx/model/en-us/cmudict-en-us.dict"))) {
            // The headword runs up to the first space, and a trailing "(2)"-style suffix is
            // stripped, so alternate pronunciations such as "the(2)" are kept along with "the".
            if (words.contains(entry.substring(0, entry.indexOf(' ')).replaceAll("\\(\\d+\\)$", ""))) {
                dictionary.append(entry).append('\n');
            }
        }
        File dictionaryFile = new File(folder, document.getName() + ".dict");
        Files.write(dictionaryFile.toPath(), dictionary.toString().getBytes(StandardCharsets.UTF_8));
        // script() dated the document one second in the past, so the current time here makes the
        // model newer than the content.
        new DocumentContentProvider(app).updateDocument(document.getId(), model, dictionaryFile.getPath(),
                System.currentTimeMillis());
    }

    /** With audio recording on, back -> save keeps a WAV of what the microphone heard, listed in recordings. */
    @Test
    public void audioRecordingIsSavedAsWavInTheRecordings() throws Exception {
        DocumentEntity document = script("Interview", text("interview"));
        PrompterActivity prompter = recordToneAndGoBack(document);
        // The positive button is save; the activity may take a while to finish while the file is
        // written, hence the 30-second await.
        savingDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(prompter::isFinishing, 30));
        idle(500);
        List<RecordingEntity> recordings = recordingsOf(document);
        assertEquals("one recording of the script", 1, recordings.size());
        RecordingEntity recording = recordings.get(0);
        assertEquals(RecordingType.Audio, recording.getType());
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(recording.getPath()))).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WAVE", new String(wav.array(), 8, 4, StandardCharsets.US_ASCII));
        // Byte 24 of the WAV header is the sample rate, 16000 being the recorder format.
        assertEquals(16000, wav.getInt(24));
        // Byte 40 is the data chunk size, which must equal the file length minus the 44-byte
        // header.
        assertEquals(wav.capacity() - 44, wav.getInt(40));
        // The tone is in the file: 440 Hz crosses zero 880 times a second.
        int crossings = 0;
        int loudest = 0;
        // Starting at byte 46 lets i - 2 point to the first sample at byte 44; zero counts as
        // non-negative, so silence before or after the tone adds no crossings.
        for (int i = 46; i < wav.capacity(); i += 2) {
            short sample = wav.getShort(i);
            loudest = Math.max(loudest, sample);
            if ((wav.getShort(i - 2) < 0) != (sample < 0)) {
                crossings++;
            }
        }
        // Two seconds at 880 crossings a second give 1760, and the 1700 to 1800 window allows for
        // a partial first or last cycle.
        assertTrue("the tone was recorded: " + crossings + " crossings", crossings >= 1700 && crossings <= 1800);
        // The tone's peak is 8000, and with 440 Hz sampled at 16 kHz some sample lands within 100
        // of it.
        assertTrue(loudest > 7900);
    }

    /** Back -> no drops the recording: no WAV is kept and none is listed. */
    @Test
    public void declinedRecordingIsDropped() throws Exception {
        DocumentEntity document = script("Rehearsal", text("rehearsal"));
        PrompterActivity prompter = recordToneAndGoBack(document);
        savingDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(500);
        assertTrue(prompter.isFinishing());
        // After no, the folder that holds the unsaved music recording must not exist.
        assertFalse(MediaMuxerWrapper.getPreFilesDir(Environment.DIRECTORY_MUSIC).exists());
        idle(500);
        assertEquals(0, recordingsOf(document).size());
    }

    /** Audio recording on: play, two seconds of a 440 Hz tone into the microphone, back. */
    private static PrompterActivity recordToneAndGoBack(DocumentEntity document) throws Exception {
        SelreRel.getApp().prefs().setExtSubscription(true);
        settings(s -> {
            // Manual mode keeps scrolling still, so only the recording is under test.
            s.getScrollSetting().setScrollType(ScrollType.Manual);
            s.setAudioRecording(true);
        });
        // 32000 samples are two seconds at 16 kHz, a 440 Hz sine of amplitude 8000.
        short[] tone = new short[32000];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        PrompterScenario.Microphone microphone = new PrompterScenario.Microphone(tone);
        // say() is called before play, so if the recorder read anything before the start button,
        // heard() would already be above zero.
        microphone.say();
        PrompterActivity prompter = play(document).get();
        assertEquals("recording waits for play", 0, microphone.heard());
        prompter.findViewById(R.id.ib_start_pause).performClick();
        // done() becomes true once all 32000 samples are handed out; the Microphone delivers at
        // about twice real time, so this takes about one real second.
        assertTrue(await(microphone::done, 30));
        assertTrue(prompter.findViewById(R.id.prompter_iv_recIndicator).isShown());
        prompter.findViewById(R.id.ib_back).performClick();
        // The short idle lets the saving dialog open before savingDialog reads the latest dialog.
        idle(200);
        return prompter;
    }

    private static AlertDialog savingDialog() {
        AlertDialog saving = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message check makes sure the latest dialog is the saving one and not some other
        // dialog.
        assertEquals(SelreRel.getApp().getString(R.string.dialogMediaSaving_message),
                ((TextView) saving.findViewById(android.R.id.message)).getText().toString());
        return saving;
    }

    /** The script's recordings, as the app's recordings store lists them. */
    private static List<RecordingEntity> recordingsOf(DocumentEntity document) throws InterruptedException {
        List<List<RecordingEntity>> loaded = new ArrayList<>();
        new RecordingsContentProvider(SelreRel.getApp()).loadAllRecordingsAsync(SelreRel.getApp().prefs().getUserId(),
                recordings -> loaded.add(recordings != null ? recordings : new ArrayList<>()));
        assertTrue(await(() -> !loaded.isEmpty(), 10));
        List<RecordingEntity> found = new ArrayList<>();
        for (RecordingEntity recording : loaded.get(0)) {
            // Recordings are matched by the document's name, and every user recording is loaded,
            // so only this script's entries are counted.
            if (recording.getName().equals(document.getName())) {
                found.add(recording);
            }
        }
        return found;
    }

    /** Play is refused without a subscription (subscription screen) and for a script with no text (error). */
    @Test
    public void playIsRefusedUnpaidOrEmpty() throws Exception {
        // The subscription flag is not set in this test yet, so play goes to the subscription
        // screen.
        Intent started = PrompterScenario.pressPlay(script("Free speech", text("free speech")));
        assertEquals(MainSubscriptionActivity.class.getName(), started.getComponent().getClassName());

        SelreRel.getApp().prefs().setExtSubscription(true);
        ScriptDetailsActivity details = Robolectric.buildActivity(ScriptDetailsActivity.class,
                ScriptDetailsActivity.createIntent(SelreRel.getApp(), script("Blank", ""), 0)).setup().get();
        idle(500);
        details.findViewById(R.id.script_play).performClick();
        idle(100);
        // With an empty script nothing is started; the error dialog below is the only response.
        assertNull(shadowOf(details).getNextStartedActivity());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.message_error_fileEmpty),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }

    private static void drag(View view, int fromY, int toY) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // The drag starts at x 100 and moves only in y, in ten steps 50 ms apart, each covering a
        // tenth of the distance: 400 to 100 passes 370, 340 and so on down to 100.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            idle(50);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    100, fromY + (toY - fromY) * i / 10f, 0));
        }
        // The finger rests before it lifts, so the drag ends without a fling.
        idle(300);
        // A move event at the same point after the rest gives the scroller zero recent velocity,
        // so the lift below does not fling the text.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
