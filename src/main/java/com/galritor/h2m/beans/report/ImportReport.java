/*
 * Builds a localized HTML summary of an import, giving found, added and rejected counts for media
 * and for supports. Every label and the indent come from the given properties reader, so the
 * output language follows that file.
 */
package com.galritor.h2m.beans.report;

import com.galritor.object.FileLoadingReport;
import com.galritor.utils.io.PropertiesReader;

public class ImportReport {

    private FileLoadingReport mediaReport;
    private FileLoadingReport supportReport;

    public ImportReport(int foundMediaNumber, int loadedMediaNumber, int foundSupportNumber, int loadedSupportNumber) {
        mediaReport = new FileLoadingReport(foundMediaNumber, loadedMediaNumber);
        supportReport = new FileLoadingReport(foundSupportNumber, loadedSupportNumber);
    }

    /**
     * Both reports get the same indent prefix before any text is built. The media section ends
     * with blank lines as a separator, while the support section ends with no trailing break.
     */
    public String getHTMLReport(PropertiesReader languageFile) {
        mediaReport.setIndentText(languageFile.getProperty("reportIndentHTMLPrefix"));
        supportReport.setIndentText(languageFile.getProperty("reportIndentHTMLPrefix"));
        String htmlReport = "<u>" + languageFile.getProperty("importResultLabel") + "</u><br/><br/>\n";

        htmlReport += "<b>" + languageFile.getProperty("mediaLabel") + "</b>" + "<br/>\n";
        htmlReport += mediaReport.getHTMLReportWithHighlightedNumbers(languageFile.getProperty("foundForms"), languageFile.getProperty("addedForms"), languageFile.getProperty("rejectedForms")) + "<br/><br/>\n";

        htmlReport += "<b>" + languageFile.getProperty("supportsLabel") + "</b>" + "<br/>\n";
        htmlReport += supportReport.getHTMLReportWithHighlightedNumbers(languageFile.getProperty("foundSupports"), languageFile.getProperty("addedSupports"), languageFile.getProperty("rejectedSupports"));

        return htmlReport;
    }

}
