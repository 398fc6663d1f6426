/* Stand-in for com.stanko.tools (not served / unusable here): only the members this app calls. */
package com.stanko.tools;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file, or a directory with all it holds. Returns true when it is gone. */
    public static boolean deleteFilesAndDirsRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFilesAndDirsRecursive(child);
            }
        }
        return file.delete();
    }
}
