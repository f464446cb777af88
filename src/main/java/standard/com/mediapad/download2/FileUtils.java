/*
 * Holds the external-storage root for downloaded issues and deletes single files or whole
 * directory trees, emptying directories depth-first.
 */
package standard.com.mediapad.download2;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded issues live, and file helpers for them.
 */
public final class FileUtils {
    /** Root of the issues on external storage, ending with a separator: cache/ holds the
     *  downloaded zips, <magazine id>/<page udid>/ the unzipped pages. */
    public static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "mediapad" + File.separator + "magazines" + File.separator;

    public static void deleteFile(String path) {
        // The boolean result is ignored, so a missing or undeletable file fails silently.
        new File(path).delete();
    }

    /**
     * Deletes the directory with everything inside it.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        // listFiles returns null for a non-directory or unreadable path, leaving only the final
        // delete.
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        // Runs last because File.delete fails on a non-empty directory.
        dir.delete();
    }
}
