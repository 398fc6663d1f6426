/*
 * Turns free text into a language model and a pronunciation dictionary. generateLm first writes
 * the text as lowercase, sentence-tagged lines to userDictFolder/name.txt.tagged and hands that
 * file to the native generator. It then runs Phoneticize on rootPath, with name as the file base,
 * and finally deletes the tagged file. getLmFile and getPronunciationFile only format paths and
 * check nothing on disk.
 */
package com.selrerel.lmgeneration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.text.BreakIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LmGenerationUtil implements ILmGenerationUtil {

    private Context context;

    public LmGenerationUtil(Context context) {
        this.context = context;
    }

    public void generateLm(String text,String name, String rootPath,String userDictFolder) {
        try {
            // Null, empty or whitespace-only text does nothing. Any exception from the steps below
            // is only logged, so callers get no failure signal and the remaining steps are
            // skipped.
            if (!TextUtils.isEmpty(text) && !text.trim().isEmpty()) {
                String filePath = breakTextIntoSentences(text, userDictFolder, name);
                generateLmNative(filePath, name, rootPath, userDictFolder);
                // Reads rootPath/name.vocab, writes rootPath/name.dict and deletes the vocab file.
                new Phoneticize().perform(context,rootPath,name);
                new File(filePath).delete();
            }
        }catch (Exception e){
            Log.d("TAG","generateLm ="+e.getMessage());
        }
    }

    public String getLmFile(String name,String userDictFolder){
        // For name "notes" in folder "/x" this gives "/x/notes.lm.bin".
        String lmFile = String.format("%s/%s.lm.bin", userDictFolder, name);
        return lmFile;
    }

    public String getPronunciationFile(String name,String userDictFolder){
        String modelPronunciation = String.format("%s/%s.dict", userDictFolder, name);
        return modelPronunciation;
    }

    /**
     * Implemented in the library loaded by the static block; generateLm ignores the string it
     * returns.
     */
    public native String generateLmNative(String taggedFiles,String name, String rootFolder,String userDictFolder);

    /**
     * Returns the tagged file's path, or an empty string if anything fails, in which case the
     * error is only printed.
     */
    private String breakTextIntoSentences(String text, String rootFolder, String name) {
        try {
            BreakIterator boundary = BreakIterator.getSentenceInstance(Locale.US);
            boundary.setText(text);
            String filePath = String.format("%s/%s.txt.tagged", rootFolder, name);
            File file = new File(filePath);
            // Any older file is replaced so the output holds only this text.
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            file.createNewFile();
            StringBuilder result = new StringBuilder();

            PrintWriter out = new PrintWriter(filePath);

            int start = boundary.first();
            // Each sentence found by BreakIterator becomes one line wrapped in <s> and </s>.
            for (int end = boundary.next();
                 end != BreakIterator.DONE;
                 start = end, end = boundary.next()) {
                result.append("<s> ");
                String sentence = text.substring(start, end).trim();

                // Keeps runs of non-space characters trimmed to word boundaries, so surrounding
                // punctuation falls away. For example, "Hello, world." yields "hello" and "world",
                // giving the line "<s> hello world </s>".
                String regex = "((\\b[^\\s]+\\b)((\\.+\\w).)?)";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(sentence);
                while (m.find()) {
                    String words = sentence.substring(m.start(), m.end()).trim();
                    Log.d("LmGeneration","Text ="+words);
                    result.append(String.format("%s ", words.toLowerCase()));
                }
                result.append("</s>");
                result.append(System.getProperty("line.separator"));
            }

            // The whole tagged text is written three times in a row.
            for (int i = 0; i < 3; i++) {
                out.println(result.toString());
            }
            out.flush();
            out.close();
            return filePath;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    static {
        // Loads the library that provides generateLmNative when the class is first used; if the
        // library is absent, class loading fails.
        System.loadLibrary("native-lib");
    }
}
