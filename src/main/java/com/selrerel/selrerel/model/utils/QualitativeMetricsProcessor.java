/*
 * Computes word-level error metrics for a hypothesis word sequence against a reference using a
 * Levenshtein alignment that ignores case. process stores both arrays in fields. initialize sizes
 * and seeds the cost and backtrace matrices. align fills them by dynamic programming and returns
 * the edit distance. backtrace then walks from the last cell back to the origin, rebuilding the
 * aligned word pairs and counting each kind of edit. The outcome is logged as two aligned lines
 * plus three summary lines and returned as a Result. All working state lives in fields, so each
 * call to process replaces the state of the previous call.
 */
package com.selrerel.selrerel.model.utils;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class QualitativeMetricsProcessor {

    private String[] ref_words;
    private String[] hyp_words;

    private final static int kBIG_NUMBER = 7760;
    /**
     * Backtrace codes stored per cell. kMATCH and kSUBST are 3 and 4 so that align can store
     * kMATCH plus the 0 or 1 mismatch cost directly.
     */
    private final static int kINS = 1;
    private final static int kDEL = 2;
    private final static int kSUBST = 4;
    private final static int kMATCH = 3;


    /**
     * Cell [i][j] holds the fewest edits that turn the first i reference words into the first j
     * hypothesis words. Both matrices are (reference length + 1) by (hypothesis length + 1).
     */
    private int[][] align_matrix;
    /**
     * Records which step reached each cell; only backtrace reads it.
     */
    private int[][] backtrace_matrix;

    private void initialize() {
        align_matrix = new int[ref_words.length + 1][hyp_words.length + 1];
        backtrace_matrix = new int[ref_words.length + 1][hyp_words.length + 1];

        // Row 0: turning no reference words into j hypothesis words costs j insertions.
        for (int i = 0; i <= hyp_words.length; i++)
            align_matrix[0][i] = i;

        for (int i = 0; i <= hyp_words.length; i++)
            backtrace_matrix[0][i] = kINS;

        // Column 0: turning i reference words into nothing costs i deletions.
        for (int i = 0; i <= ref_words.length; i++)
            align_matrix[i][0] = i;

        // This runs after the row loops, so it leaves [0][0] as kDEL, but backtrace stops before
        // reading that cell.
        for (int i = 0; i <= ref_words.length; i++)
            backtrace_matrix[i][0] = kDEL;
    }

    private int align() {
        int n = ref_words.length;
        int m = hyp_words.length;

        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {

                // Words compare without regard to case, so "The" against "the" costs nothing.
                int deltaMatch = ref_words[i - 1].equalsIgnoreCase(hyp_words[j - 1]) ? 0 : 1;

                // A cell can be reached three ways: insert hypothesis word j, delete reference
                // word i, or pair the two diagonally at cost 0 or 1.
                int insertion = align_matrix[i][j - 1] + 1;
                int deletion = align_matrix[i - 1][j] + 1;
                int subst = align_matrix[i - 1][j - 1] + deltaMatch;

                int min = kBIG_NUMBER; // BIG NUMBER that will never be first

                for (int val : new int[] {insertion, deletion, subst}) {
                    if(val < min) min = val;
                }

                align_matrix[i][j] = min;

                // kMATCH for equal words, kSUBST for differing ones
                if (min == subst)
                    backtrace_matrix[i][j] = (deltaMatch + kMATCH);

                // These checks run in order and later ones overwrite earlier ones. On a tie,
                // deletion wins over insertion, and insertion wins over the diagonal step. Each
                // choice still costs exactly min, so the insertions, deletions and substitutions
                // that backtrace counts add up to this distance.
                if (min == insertion)
                    backtrace_matrix[i][j] = kINS;

                if (min == deletion)
                    backtrace_matrix[i][j] = kDEL;

            }
        }

        // Example: reference "a b c" against hypothesis "a x c" gives 1, one substitution between
        // two matches.
        return align_matrix[n][m];
    }

    /**
     * Walks back from [n][m], inserting each step's pair at the front so the list ends in sentence
     * order. A null side marks a word missing from that sequence. Returns {alignment, ins, del,
     * subst, match} in that fixed order, and process casts the entries by index.
     */
    private Object[] backtrace() {
        int index_i = ref_words.length;
        int index_j = hyp_words.length;

        int ins = 0, del = 0, subst = 0, match = 0;

        List<android.util.Pair<String,String>> alignment = new ArrayList<>();

        // Row 0 holds kINS and column 0 holds kDEL, so once the walk reaches an edge it runs along
        // it to [0][0] without an index going negative.
        while(index_i != 0 || index_j != 0) {

            int bmStatus = backtrace_matrix[index_i][index_j];

            if (bmStatus == kINS) {
                alignment.add(0, new android.util.Pair<>(null, hyp_words[index_j - 1]));

                ins++;
                index_j--;
            } else if (bmStatus == kDEL) {
                alignment.add(0, new android.util.Pair<>(ref_words[index_i - 1], null));

                del++;
                index_i--;
            } else if (bmStatus == kMATCH) {
                alignment.add(0, new android.util.Pair<>(ref_words[index_i - 1], hyp_words[index_j - 1]));

                match++;
                index_j--;
                index_i--;
            } else if (bmStatus == kSUBST) {
                alignment.add(0, new android.util.Pair<>(ref_words[index_i - 1], hyp_words[index_j - 1]));

                subst++;
                index_j--;
                index_i--;
            } else {
                break;
            }
        }

        return new Object[] {alignment, ins, del, subst, match};
    }

    /**
     * Holds the numbers for one comparison. process scales the three percentages to a 0 to 100
     * basis before building it.
     */
    public static class Result {
        private final int totalWords;
        private final int wordsCorrect;
        private final int errorWords;
        private final float percentCorrect;
        private final float percentError;
        private final float accuracy;
        private final int insertions;
        private final int deletions;
        private final int substitutions;

        public Result(int totalWords, int wordsCorrect, int errorWords, float percentCorrect, float percentError, float accuracy, int insertions, int deletions, int substitutions) {
            this.totalWords = totalWords;
            this.wordsCorrect = wordsCorrect;
            this.errorWords = errorWords;
            this.percentCorrect = percentCorrect;
            this.percentError = percentError;
            this.accuracy = accuracy;
            this.insertions = insertions;
            this.deletions = deletions;
            this.substitutions = substitutions;
        }

        public int getTotalWords() {
            return totalWords;
        }

        public int getWordsCorrect() {
            return wordsCorrect;
        }

        public int getErrorWords() {
            return errorWords;
        }

        public float getPercentCorrect() {
            return percentCorrect;
        }

        public float getPercentError() {
            return percentError;
        }

        public float getAccuracy() {
            return accuracy;
        }

        public int getInsertions() {
            return insertions;
        }

        public int getDeletions() {
            return deletions;
        }

        public int getSubstitutions() {
            return substitutions;
        }
    }

    public Result process(String[] ref_words, String[] hyp_words) {
        this.ref_words = ref_words;
        this.hyp_words = hyp_words;

        initialize();

        int dist = align();

        Object[] bt = backtrace();

        // These indexes must match the order in which backtrace packs its array.
        List<android.util.Pair<String,String>> align = (List<android.util.Pair<String,String>>)bt[0];
        Integer ins = (Integer) bt[1];
        Integer del = (Integer) bt[2];
        Integer subst = (Integer) bt[3];
        Integer correct= (Integer) bt[4];

        StringBuilder refStr = new StringBuilder();
        StringBuilder hypStr = new StringBuilder();

        for (android.util.Pair<String,String> eachWord : align) {
            String w1 = eachWord.first;
            String w2 = eachWord.second;

            // Matches that differ only in case are lowercased so the two logged lines agree.
            // Substituted words keep their original case, and gaps print as ***.
            if(w1 != null && w2 != null && w1.equalsIgnoreCase(w2)) {
                w1 = w1.toLowerCase();
                w2 = w2.toLowerCase();
            }

            if(w1 == null) w1 = "***";
            if(w2 == null) w2 = "***";

            refStr.append(String.format(" %s", w1));
            hypStr.append(String.format(" %s", w2));
        }

        Log.d("metrics", refStr.toString());
        Log.d("metrics", hypStr.toString());

        // PER is the word error rate, the distance divided by the reference length. An empty
        // reference yields 1.0 for both ratios instead of dividing by zero.
        float PER = this.ref_words.length == 0 ? 1.0F : (float)dist / this.ref_words.length;
        float correctPercent = this.ref_words.length == 0 ? 1.0F : (float)correct / this.ref_words.length;

        // For "a b c" against "a x c": dist 1 and correct 2 give percentError 33.33,
        // percentCorrect 66.67 and accuracy 66.67. Accuracy is 100 minus the error and drops below
        // zero when the distance exceeds the reference length, e.g. 2 reference words against 5
        // unrelated ones gives -150.
        Result result = new Result(this.ref_words.length, correct, dist, correctPercent * 100.0F, PER * 100.0F, 100.0F - PER * 100.0F, ins, del, subst);

        Log.d("metrics",  String.format("TOTAL Words: %d Correct: %d Errors: %d", result.getTotalWords(), result.getWordsCorrect(), result.getErrorWords()));
        Log.d("metrics",  String.format("TOTAL Percent correct = %.2f Error = %.2f Accuracy = %.2f", result.getPercentCorrect(), result.getPercentError(), result.getAccuracy()));
        Log.d("metrics",  String.format("TOTAL Insertions: %d Deletions: %d Substitutions: %d", result.getInsertions(), result.getDeletions(), result.getSubstitutions()));

        return  result;
    }
}
