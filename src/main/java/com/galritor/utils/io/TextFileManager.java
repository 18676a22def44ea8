/*
 * Reads and writes whole text files; reads take an encoding name, null meaning UTF-8, while writes
 * are always UTF-8.
 */
package com.galritor.utils.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes whole text files; a null encoding means UTF-8.
 */
public final class TextFileManager {

    private TextFileManager() {
    }

    private static Charset charset(String encoding) {
        // An unknown encoding name makes Charset.forName throw an unchecked exception, not an
        // IOException.
        return encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    }

    public static String getTextFileContent(String path, String encoding) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return new String(in.readAllBytes(), charset(encoding));
        }
    }

    public static List<String> getTextFileContentList(String path, String encoding) throws IOException {
        // Splits on both CRLF and LF line ends; trailing empty lines are dropped by split, and the
        // list returned is fixed in size.
        return Arrays.asList(getTextFileContent(path, encoding).split("\\r?\\n"));
    }

    public static void saveTextToFile(String path, String text) throws IOException {
        Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
    }
}
