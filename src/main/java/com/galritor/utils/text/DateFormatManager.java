/*
 * Formats a date with a caller's pattern; a null date gives an empty string.
 */
package com.galritor.utils.text;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with a pattern.
 */
public final class DateFormatManager {

    private DateFormatManager() {
    }

    public static String formatDateFromFormat(Date date, String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
