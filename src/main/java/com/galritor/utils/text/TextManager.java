package com.galritor.utils.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into a list of trimmed, non-empty items.
 */
public class TextManager {

    /** Item separators; PIPE is the one the database uses to join list items. */
    public enum Separator {
        PIPE("\\|"), COMMA(","), SPACE(" ");

        private final String regex;

        Separator(String regex) {
            this.regex = regex;
        }
    }

    private final String text;

    public TextManager(String text) {
        this.text = text;
    }

    public List<String> toList() {
        return toList(Separator.PIPE);
    }

    public List<String> toList(Separator separator) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        for (String s : text.split(separator.regex)) {
            if (!s.trim().isEmpty()) {
                result.add(s.trim());
            }
        }
        return result;
    }
}
