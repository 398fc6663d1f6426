/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.utils.io;

public class FilenameUtils {

    /**
     * The name without folders and without the last extension: "fonts/Roboto.ttf" gives "Roboto".
     */
    public static String getBaseName(String filename) {
        if (filename == null) return null;
        String name = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
