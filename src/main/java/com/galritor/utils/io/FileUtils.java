/*
 * Static helpers that split a path into folder, name and extension with java.io.File, and copy
 * files with NIO while logging copy failures instead of throwing them.
 */
package com.galritor.utils.io;

import com.galritor.debug.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File name and copy helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Copies a file over any existing target; false, with the failure logged, when it cannot. */
    public static boolean copyFile(File source, File target) {
        // Missing parent folders are made first so the copy can land in a new folder; a bare file
        // name has no parent and skips this.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException ex) {
            Log.error("Copy failed : " + source + " -> " + target, ex);
            return false;
        }
    }

    public static boolean copyFile(File source, String targetPath) {
        return copyFile(source, new File(targetPath));
    }

    /** The folder part of a path, without the trailing separator. */
    public static String getDirectoryPath(String path) {
        // Resolving to an absolute path first lets a bare name such as notes.txt still yield the
        // working folder; only a root, which has no parent, gives an empty string.
        File parent = new File(path).getAbsoluteFile().getParentFile();
        return parent == null ? "" : parent.getPath();
    }

    /** The file name with its extension. */
    public static String getFileNameOnly(String path) {
        return new File(path).getName();
    }

    /** The file name without its extension. */
    public static String getFileNameName(String path) {
        String name = getFileNameOnly(path);
        int dot = name.lastIndexOf('.');
        // notes.tar.gz gives notes.tar, since only the last dot counts; a dot at index 0, as in
        // .profile, keeps the whole name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getFileNameName(File file) {
        return getFileNameName(file.getPath());
    }

    public static String getFileExtentionWithoutDot(String path) {
        String name = getFileNameOnly(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getFilePathWithoutExtention(String path) {
        String ext = getFileExtentionWithoutDot(path);
        // Cuts the extension and its dot off the full path, so dir/a.txt gives dir/a; with no
        // extension the path comes back as it is.
        return ext.isEmpty() ? path : path.substring(0, path.length() - ext.length() - 1);
    }

    public static String getProtectedCanonicalPath(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException ex) {
            // When the canonical form cannot be resolved, the absolute path is returned instead.
            return new File(path).getAbsolutePath();
        }
    }
}
