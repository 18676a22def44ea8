/*
 * Builds and serves a placeholder medium that describes the active profile and the application,
 * and also offers type tests and a title sort for media lists. The placeholder is an anonymous
 * Medium whose information HTML reads live counts from the profile's database, and it is attached
 * to a default support of the OTHER type. It is rebuilt lazily when the profile name no longer
 * matches its title, so switching profiles yields fresh content.
 */
package com.galritor.h2m.beans.service;

import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.AudioMedium;
import com.galritor.h2m.beans.BookMedium;
import com.galritor.h2m.beans.MediaType;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.constant.SupportType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MediaService {

    private Medium defaultMedium;
    private MediumSupport support;

    public MediaService() {
        buildDefaultMedium();
    }

    /**
     * The medium's title is the current profile name, which getDefaultMedium later compares
     * against to detect a profile change.
     */
    private void buildDefaultMedium() {
        Medium m = new Medium("default", AppInstance.getInstance().getProfile().getName(), AppConstants.APPLICATION_COMPLETE_NAME) {
            @Override
            protected String buildInformationContent(List<String> labels) {
                // The rows are rebuilt each time information content is requested, so the counts
                // of all media, movies, audios and books reflect the database at that moment.
                String htmlContent = "<table cellpadding=1>";

                htmlContent += "<tr><td valign=\"top\">" + s("defaultMediaProfileNameTitle") + "</td><td><b>" + AppInstance.getInstance().getProfile().getName() + "</b><br/><i>" + AppInstance.getInstance().getProfile().getDescription() + "</i></td></tr>";
                htmlContent += "<tr><td>" + s("defaultMediaLanguageTitle") + "</td><td><b>" + s("language") + "</td></tr>";
                htmlContent += "<tr><td>" + s("defaultMediaAllMediaCountTitle") + "</td><td><b>" + AppInstance.getInstance().getProfile().getDataBase().getMedia().size() + "</td></tr>";
                htmlContent += "<tr><td>&nbsp;&nbsp;&nbsp;" + s("defaultMediaMovieCountTitle") + "</td><td><b>" + AppInstance.getInstance().getProfile().getDataBase().getMovies().size() + "</td></tr>";
                htmlContent += "<tr><td>&nbsp;&nbsp;&nbsp;" + s("defaultMediaAudioCountTitle") + "</td><td><b>" + AppInstance.getInstance().getProfile().getDataBase().getAudios().size() + "</td></tr>";
                htmlContent += "<tr><td>&nbsp;&nbsp;&nbsp;" + s("defaultMediaBookCountTitle") + "</td><td><b>" + AppInstance.getInstance().getProfile().getDataBase().getBooks().size() + "</td></tr>";

                htmlContent += "<tr><td colspan=2><br/><b>" + AppConstants.APPLICATION_FULL_NAME + "</b></td></tr>";
                htmlContent += "<tr><td>" + s("defaultMediaVersionTitle") + "</td><td>" + AppConstants.APPLICATION_VERSION_SHORT + " <i>(" + AppConstants.APPLICATION_VERSION + ")</i></td></tr>";
                htmlContent += "<tr><td>" + s("defaultMediaReleaseYear") + "</td><td><b>" + getYearInString() + "</b></td></tr>";

                htmlContent += "</table>";
                return htmlContent;
            }

            @Override
            public MediaType getType() {
                // No media category applies to this placeholder, so its type is null.
                return null;
            }
        };
        List<String> vnat = new ArrayList<>();
        vnat.add(s("language"));
        m.setNationality(vnat);
        m.setPreferenceLevel(20);
        m.setPrincipalImage(new ImageFile(AppConstants.DEFAULT_MEDIUM_IMAGE_PATH));
        // The year is the current year, formatted with the pattern yyyy and parsed back to an int.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy");
        m.setYear(Integer.parseInt(fmt.format(new Date())));
        m.setNote(s("defaultMediumNote"));
        // The support type is looked up by the OTHER name in the profile's support database, and
        // the medium is given to the support both here and through addMedium.
        support = new MediumSupport("default", AppInstance.getInstance().getProfile().getDataBase().getSupportDB().getSupportTypeByName(SupportType.OTHER), m);
        support.setISC("-");
        support.addMedium(m);
        defaultMedium = m;
    }

    public Medium getDefaultMedium() {
        // A mismatch between the stored title and the current profile name means the profile
        // changed, so the medium and its support are rebuilt.
        if (!(defaultMedium.getTitle().equals(AppInstance.getInstance().getProfile().getName()))) {
            buildDefaultMedium();
        }
        return defaultMedium;
    }

    public boolean isMovieMedium(Medium m) {
        return (m instanceof MovieMedium);
    }

    public boolean isBookMedium(Medium m) {
        return (m instanceof BookMedium);
    }

    public boolean isAudioMedium(Medium m) {
        return (m instanceof AudioMedium);
    }

    /**
     * Copies the list into an array and exchange-sorts it by title with O(n²) comparisons, e.g.
     * titles C, A, B become A, B, C. The input list is not reordered, and the result is a
     * fixed-size list backed by the array. compareTo is case-sensitive, so "b" sorts after "Z".
     */
    public static List<Medium> getMediaSortedByTitle(List<Medium> m) {
        Medium[] mediaArray = m.toArray(new Medium[0]);
        for (int i = 0; i < mediaArray.length; i++) {
            for (int j = i; j < mediaArray.length; j++) {
                if (mediaArray[i].getTitle().compareTo(mediaArray[j].getTitle()) > 0) {
                    Medium tmp = mediaArray[i];
                    mediaArray[i] = mediaArray[j];
                    mediaArray[j] = tmp;
                }
            }
        }
        return Arrays.asList(mediaArray);
    }

    /**
     * Looks up a key in the application's language properties.
     */
    private String s(String key) {
        return AppConstants.getLanguage().getProperty(key);
    }

}
