/*
 * Builds a pronunciation dictionary for the words of a vocabulary file. perform first makes sure
 * the G2P model is copied from assets to the external cache, then loads the bundled CMU dictionary
 * asset into a map. It then reads each vocabulary word: known words get their dictionary
 * pronunciations, and unknown ones are split into letters and decoded into up to two phoneme
 * sequences. Output lines have the form word, word(2), word(3) followed by phonemes, and the
 * vocabulary file is deleted when done. The order matters because the Decoder opens the model file
 * that copyAssetIfNeeded creates.
 */
package com.selrerel.lmgeneration;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import edu.cmu.sphinx.fst.utils.Utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Phoneticize {

    public static final String MODEL_FST = "model.ser";

    public static final int BEST_PATHS = 2;

    /**
     * rootFolder is the directory and userDictFolder serves as the base file name: input is
     * rootFolder/userDictFolder.vocab and output is rootFolder/userDictFolder.dict.
     */
    public void perform(Context context,String rootFolder,String userDictFolder) {
        long currentTime = GregorianCalendar.getInstance().getTimeInMillis();

        copyAssetIfNeeded(context);
        Map<String, List<String>> dictionary = parseGenericDictionary(context);

        String model = getModelFile(context).getAbsolutePath();
        String path = String.format("%s/%s.vocab", rootFolder, userDictFolder);
        Decoder decoder = new Decoder(model);
        // Input symbols of the model; letters not found here cannot be decoded and are dropped
        // below.
        String[] languageModelIsyms = decoder.getModelIsyms();
        int entries = 0;

        InputStream input = null;
        // If the vocab file is missing, input stays null and the first readLine below throws. The
        // catch prints the error, leaving an empty dict file.
        try {
            input = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        DataInputStream in = new DataInputStream(input);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String strLine;
        File file = new File(String.format("%s/%s.dict", rootFolder, userDictFolder));
        // Deleting first means the dict is rebuilt from scratch on every call.
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        PrintWriter out = null;
        try {
            out = new PrintWriter(file);

            while ((strLine = br.readLine()) != null) {
                // Takes the text before the first double space and lowercases it, so it matches
                // the lowercased keys of the dictionary map.
                String word = strLine.split("  ")[0].toLowerCase();

                // Sentence markers are not words and get no pronunciation.
                if ("<s>".equals(word) || "</s>".equals(word)) {
                    continue;
                }

                List<String> entry = dictionary.get(word);

                if (entry != null) {
                    for (int i = 0; i < entry.size(); i++) {
                        // Variants get numbered suffixes starting at 2. With two entries for
                        // "read", the first line is "read " plus the first pronunciation and the
                        // second is "read(2) " plus the second.
                        out.printf("%s%s %s", word, (i > 0) ? "(" + (i + 1) + ")" : "", entry.get(i));
                        out.println();
                    }
                    continue;
                }

                // Words missing from the dictionary are spelled out letter by letter for the G2P model
                ArrayList<String> letters = new ArrayList<>(word.length());
                for (int i = 0; i < word.length(); i++) {
                    String letter = word.substring(i, i + 1);

                    // A character with no symbol in the model, signalled by a negative index, is
                    // skipped so the decoder only sees known letters.
                    int index = Utils.getIndex(languageModelIsyms, letter);
                    if (index < 0) {
                        continue;
                    }
                    letters.add(letter);
                }
                List<Path> paths = decoder.phoneticize(letters, BEST_PATHS);
                // Counts only decoded words, for the per-word timing printed at the end.
                entries++;

                for (int i = 0; i < paths.size(); i++) {
                    Path result = paths.get(i);
                    out.printf("%s%s ", word, (i > 0) ? "(" + (i + 1) + ")" : "");
                    int phonemeIndex = 0;
                    for (String phoneme : result.getPath()) {
                        // Phonemes are separated by single spaces with no trailing space. For
                        // three phonemes the counter reaches 1 and 2 before a space is added, and
                        // 3, equal to the size, before nothing.
                        out.printf("%s%s", phoneme, (++phonemeIndex != result.getPath().size()) ? " " : "");
                    }
                    out.println();
                }
                // A word with no decoded path still gets an empty line in the output.
                if (paths.size() == 0) {
                    out.println();
                }
            }
            out.flush();
            out.close();
            input.close();
            in.close();
            br.close();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            // Closing again in finally covers the error path; closing a PrintWriter twice is
            // harmless.
            if (out != null) {
                out.close();
            }
            if (input != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The vocabulary file is removed whether or not writing succeeded.
        new File(path).delete();

        // Timing goes to standard error, and the per-word figure divides by the count of
        // decoder-handled words only.
        long time = GregorianCalendar.getInstance().getTimeInMillis() - currentTime;
        System.err.println("Total Time (s): " + (time / 1000.0));
        System.err.println("Time per Word (ms): " + Utils.round(time * 1.0f / entries, 1));
    }

    /**
     * Maps each lowercased word to its pronunciations in file order. Each line is split on single
     * spaces into the word and its phonemes, which are joined back with spaces; lines with one
     * token are ignored. On an I/O error the map built so far is returned, so more words fall
     * through to the decoder.
     */
    private Map<String, List<String>> parseGenericDictionary(Context context) {
        long currentTime = System.currentTimeMillis();
        Map<String, List<String>> dictionary = new HashMap<>();

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("sync/cmudict-en-us.dict");
            DataInputStream in = new DataInputStream(inputStream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split(" ");

                if (parts.length > 1) {
                    String word = parts[0].toLowerCase();
                    // Strips a variant marker so "tomato(2)" is stored under "tomato", appended
                    // after the earlier pronunciation.
                    word = word.replaceAll("\\(.*?\\) ?", "");
                    String phonemes = TextUtils.join(" ", Arrays.copyOfRange(parts, 1, parts.length));

                    List<String> list = dictionary.get(word);
                    if (list == null) {
                        List<String> entry = new ArrayList<>();
                        entry.add(phonemes);
                        dictionary.put(word, entry);
                        continue;
                    }
                    list.add(phonemes);
                }

            }
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }


        Log.d(Phoneticize.class.getSimpleName(), "time: " + (System.currentTimeMillis() - currentTime) + "ms");
        return dictionary;
    }

    /**
     * Copies model.ser from assets once; later calls find the file and skip the copy.
     */
    private void copyAssetIfNeeded(Context context) {

        File modelFile = getModelFile(context);

        if (!modelFile.exists()) {

            AssetManager assetManager = context.getAssets();

            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(MODEL_FST);
                out = new FileOutputStream(getModelFile(context));

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();

                out.flush();
                out.close();


            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // A failed copy deletes the partial file, so the next call's exists check does not
                // accept a truncated model and the copy is retried.
                modelFile.delete();
            }
        }
    }

    private File getModelFile(Context context) {
        // The same location serves as the copy target and as the Decoder's model path.
        File file = new File(context.getExternalCacheDir(), MODEL_FST);
        return file;
    }


}
