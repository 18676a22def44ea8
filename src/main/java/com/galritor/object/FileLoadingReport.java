package com.galritor.object;

/**
 * Counts of items found and loaded from a file, rendered as a small HTML report.
 */
public class FileLoadingReport {

    private final int found;
    private final int loaded;
    private String indentText = "";

    public FileLoadingReport(int found, int loaded) {
        this.found = found;
        this.loaded = loaded;
    }

    public void setIndentText(String indentText) {
        this.indentText = indentText;
    }

    public String getHTMLReportWithHighlightedNumbers(String foundLabel, String addedLabel, String rejectedLabel) {
        return indentText + "<b>" + found + "</b> " + foundLabel + "<br/>\n"
                + indentText + "<b>" + loaded + "</b> " + addedLabel + "<br/>\n"
                + indentText + "<b>" + (found - loaded) + "</b> " + rejectedLabel;
    }
}
