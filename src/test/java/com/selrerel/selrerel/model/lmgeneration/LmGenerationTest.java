/*
 * Robolectric tests of language model generation. The main test creates two scripts through
 * LmChainLibrary and lets LmServiceProcesses run the bound services until the pool has reported
 * both. It then reads each script's stored row, its model and dictionary files, and the empty temp
 * folder. Two narrower tests call Phoneticize directly with a hand-written vocab file and call
 * generateLm with blank text. injected() builds a GenerationProcessService with its fields
 * injected by the app, so the test reads the same folders, DAO and generator that the services
 * use.
 */
package com.selrerel.selrerel.model.lmgeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.SpannableStringBuilder;

import com.selrerel.lmgeneration.Phoneticize;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.views.fragments.LmChainLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LmGenerationTest {

    /**
     * The 39 ARPAbet phones without stress digits; G2P output must contain only these.
     */
    private static final Set<String> PHONES = new HashSet<>(Arrays.asList(("AA AE AH AO AW AY B CH D DH EH ER EY F G HH IH IY "
            + "JH K L M N NG OW OY P R S SH T TH UH UW V W Y Z ZH").split(" ")));

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Two new scripts: the pool binds its service, which hands them one after the other to the generation
     * service; each gets its model and dictionary, its row their paths, and the pool's listener hears of each.
     */
    @Test
    public void newScriptsGetTheirLanguageModelsInTurn() throws Exception {
        LmChainLibrary library = new LmChainLibrary();
        List<String> ready = new ArrayList<>();
        // The listener records script names in the order they are reported ready.
        library.pool.setListener(document -> ready.add(document.getName()));
        LmServiceProcesses services = new LmServiceProcesses();

        DocumentEntity first = create(library, "Morning talk", "Hello world. Read the zorblax report!");
        // Polls for up to 10 s (1000 × 10 ms) until the pool has bound its service, so the second
        // script is created only after the binding.
        for (int i = 0; i < 1000 && shadowOf(app).getBoundServiceConnections().isEmpty(); i++) {
            Thread.sleep(10);
        }
        DocumentEntity second = create(library, "Evening talk", "Good night, world.");
        // Both conditions are needed: the two ready reports and the generation service having
        // stopped.
        services.runUntil(() -> ready.size() == 2 && services.generationStopped());

        // The reports come in creation order.
        assertEquals(Arrays.asList("Morning talk", "Evening talk"), ready);
        GenerationProcessService generation = injected();
        File folder = new File(generation.osUtil.getLmFolder());
        for (DocumentEntity script : Arrays.asList(first, second)) {
            DocumentEntity row = generation.documentDao.loadDocument(script.getId());
            // Each file is named after the script's title plus an extension, inside the model
            // folder.
            assertEquals(new File(folder, script.getName() + ".lm.bin").getPath(), row.getLanguageModelFile());
            assertEquals(new File(folder, script.getName() + ".dict").getPath(), row.getPronunciationFile());
            assertTrue(row.getLanguageModelGenerationTimestamp() > 0);
            assertTrue(new File(row.getLanguageModelFile()).exists());
            // The vocab file is removed after use, as Phoneticize does in the next test.
            assertFalse(new File(folder, script.getName() + ".vocab").exists());
        }
        String model = read(new File(folder, "Morning talk.lm.bin"));
        // The file is an ARPA text model. There are 8 unigrams: the six lower-cased words plus <s>
        // and </s>. There are 8 bigrams: 3 from "<s> hello world </s>" and 5 from "<s> read the
        // zorblax report </s>".
        assertTrue(model.startsWith("\\data\\\nngram 1=8\nngram 2=8\n"));
        assertTrue(model.contains(" hello world\n"));
        assertTrue(model.contains(" zorblax report\n"));
        List<String> words = Files.readAllLines(new File(folder, "Morning talk.dict").toPath());
        assertTrue(words.contains("world W ER L D"));
        // A word with several dictionary entries gets a line for each, numbered from the second,
        // as in "read(2)".
        assertTrue(words.contains("read(2) R IY D"));
        // A word missing from the dictionary still gets a spelled-out pronunciation.
        assertTrue(words.stream().anyMatch(line -> line.startsWith("zorblax ")));
        assertTrue(Files.readAllLines(new File(folder, "Evening talk.dict").toPath()).contains("night N AY T"));
        // The temp folder must be left empty; list() gives null when the folder is missing, which
        // counts as empty.
        String[] left = new File(generation.osUtil.getLMTempFolder()).list();
        assertEquals("tagged files left", 0, left == null ? 0 : left.length);
    }

    /** A word in the dictionary gets its entries, numbered from the second; one it lacks gets two G2P pronunciations. */
    @Test
    public void phoneticizeTakesKnownWordsFromTheDictionaryAndSpellsOutTheRest() throws Exception {
        File root = app.getExternalCacheDir();
        // The sentence markers <s> and </s> get no dictionary lines, so only read and zorblax
        // produce lines.
        Files.write(new File(root, "talk.vocab").toPath(), "<s>\nread\nzorblax\n</s>\n".getBytes(StandardCharsets.UTF_8));

        new Phoneticize().perform(app, root.getPath(), "talk");

        List<String> lines = Files.readAllLines(new File(root, "talk.dict").toPath());
        // That makes four lines: two from the dictionary for read and two G2P lines for zorblax.
        assertEquals(4, lines.size());
        assertEquals("read R EH D", lines.get(0));
        assertEquals("read(2) R IY D", lines.get(1));
        assertTrue(lines.get(2).startsWith("zorblax Z "));
        assertTrue(lines.get(3).startsWith("zorblax(2) Z "));
        for (String line : lines.subList(2, 4)) {
            // Everything after the first token is the pronunciation.
            List<String> phones = Arrays.asList(line.split(" ")).subList(1, line.split(" ").length);
            // Each spelled-out pronunciation must have at least four phones, all from PHONES.
            assertTrue(line, phones.size() >= 4 && PHONES.containsAll(phones));
        }
        // Phoneticize deletes the vocab file it read.
        assertFalse(new File(root, "talk.vocab").exists());
    }

    /** A script with no words (empty or blank text) leaves no model, dictionary or working file. */
    @Test
    public void emptyTextWritesNothing() {
        GenerationProcessService generation = injected();
        // Both the empty string and whitespace-only text count as having no words.
        for (String text : new String[]{"", " \n\t "}) {
            generation.lmGenerationUtil.generateLm(text, "blank", generation.osUtil.getLmFolder(), generation.osUtil.getLMTempFolder());
        }
        // A null list, for a missing folder, counts as nothing written.
        String[] written = new File(generation.osUtil.getLmFolder()).list((dir, name) -> name.startsWith("blank"));
        assertEquals(0, written == null ? 0 : written.length);
        // The tagged working copy of the text must not be left in the temp folder either.
        assertFalse(new File(generation.osUtil.getLMTempFolder(), "blank.txt.tagged").exists());
    }

    /** A service's fields, as the app injects them. */
    private static GenerationProcessService injected() {
        // The service is created directly, without the Android lifecycle; only the app's injection
        // fills its fields.
        GenerationProcessService service = new GenerationProcessService();
        SelreRel.getApp().inject(service);
        return service;
    }

    /** Creates a script through the app's scripts provider, as the editor's save does, and waits for it. */
    private static DocumentEntity create(LmChainLibrary library, String title, String text) throws InterruptedException {
        AtomicReference<DocumentEntity> created = new AtomicReference<>();
        // Any error from the provider fails the test right away.
        library.scripts.createScript(title, new SpannableStringBuilder(text), new ICallback<DocumentEntity>() {
            @Override
            public void onSuccess(DocumentEntity result) {
                created.set(result);
            }

            @Override
            public void onError(Throwable error) {
                fail(error.toString());
            }
        });
        // Polls for up to 10 s, idling the main looper on each pass so that callbacks posted to
        // the main thread get to run.
        for (int i = 0; i < 1000 && created.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("script not created", created.get());
        return created.get();
    }

    /**
     * Reads the whole file and decodes it as UTF-8.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
