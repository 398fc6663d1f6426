/* Stand-in for sphinx4-core's edu.cmu.sphinx.fst.utils.Utils (the served class lacks round): the
 * members the app calls plus those sphinx4's own classes (G2PConverter, Convert) call. */
package edu.cmu.sphinx.fst.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * Offset from start of the first place where pattern occurs in src at or after start, or -1.
     */
    public static int search(ArrayList<String> src, ArrayList<String> pattern, int start) {
        for (int i = start; i <= src.size() - pattern.size(); i++) {
            if (src.subList(i, i + pattern.size()).equals(pattern)) {
                return i - start;
            }
        }
        return -1;
    }

    /**
     * Index of string in strings, ignoring case, or -1.
     */
    public static int getIndex(String[] strings, String string) {
        for (int i = 0; i < strings.length; i++) {
            if (string.equalsIgnoreCase(strings[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns a symbol-to-id map into an array indexed by id.
     */
    public static String[] toStringArray(HashMap<String, Integer> map) {
        String[] strings = new String[map.size()];
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            strings[entry.getValue()] = entry.getKey();
        }
        return strings;
    }

    /**
     * value rounded to the given number of decimal places; NaN and infinities pass through.
     */
    public static float round(float value, int places) {
        double scale = Math.pow(10, places);
        return (float) (Math.rint(value * scale) / scale);
    }
}
