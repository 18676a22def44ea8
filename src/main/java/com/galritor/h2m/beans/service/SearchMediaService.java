/*
 * Filters the profile's media against a list of text criteria. Each criterion names a field such
 * as year, title, genre, person or editor, or a smart mode that tries all of them. addCriterion
 * gathers criteria, dropping empty text and case-insensitive duplicates, and launchResearch keeps
 * a medium only when every criterion matches. Text fields match by case-insensitive substring, and
 * year matches as a number. The static person and editor matchers can also be called on their own.
 */
package com.galritor.h2m.beans.service;

import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.AudioMedium;
import com.galritor.h2m.beans.BookMedium;
import com.galritor.h2m.beans.Medium;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.object.Person;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchMediaService {

    /**
     * Criteria persist across searches, and getCriteria returns this same list, so callers can
     * change it directly.
     */
    private List<SearchCriterionObject> criteria = new ArrayList<>();

    public SearchMediaService() {
    }

    /**
     * With no criteria the result is empty rather than every medium. The method is synchronized on
     * this service.
     */
    public synchronized List<Medium> launchResearch() {
        List<Medium> vr = new ArrayList<>();
        List<Medium> media = AppInstance.getInstance().getProfile().getDataBase().getMedia();
        if (criteria.size() < 1) {
            return vr;
        }
        // Every year criterion is validated first, so a non-numeric one shows one error dialog;
        // the result is ignored and the search still runs.
        for (SearchCriterionObject sc : criteria) {
            checkCriteriaValidity(sc, true);
        }
        for (Medium cm : media) {
            boolean forAdd = true;
            for (SearchCriterionObject sc : criteria) {
                // A year criterion whose text is not an integer is skipped, not failed; e.g. year
                // "abc" with title "star" matches every medium whose title contains "star".
                if (sc.getCriterion().equals(SearchCriterionObject.SearchCriteria.year)) {
                    try {
                        Integer.valueOf(sc.getText());
                    } catch (NumberFormatException nfe) {
                        continue;
                    }
                }
                // Criteria combine with AND, and the first one that fails stops the checks for
                // this medium.
                if (!searchInMedium(sc, cm)) {
                    forAdd = false;
                    break;
                }
            }
            if (forAdd) {
                vr.add(cm);
            }
        }
        return vr;
    }

    /**
     * Only year criteria can be invalid, and only when their text does not parse as an integer; a
     * critical message is shown first when withMessage is set.
     */
    private boolean checkCriteriaValidity(SearchCriterionObject sc, boolean withMessage) {
        if (sc.getCriterion().equals(SearchCriterionObject.SearchCriteria.year)) {
            try {
                Integer.valueOf(sc.getText());
            } catch (NumberFormatException nfe) {
                if (withMessage) {
                    AppInstance.getInstance().getProfile().getDialogFactory().showKnownCriticalMessage(AppConstants.getLanguage().getProperty("numericFormatErrorTitle"), AppConstants.getLanguage().getProperty("numericFormatErrorMessage"));
                }
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * True if any element contains the text, ignoring case; an empty collection gives false.
     */
    private boolean anyMatchIn(Collection<String> list, String text) {
        return list.stream().anyMatch((item)-> item.toLowerCase().contains(text.toLowerCase()));
    }

    private boolean searchInMedium(SearchCriterionObject sc, Medium m) {
        String st = sc.getText();
        switch (sc.getCriterion()) {
            case year:
                // This is reached only with parseable text, because launchResearch skips year
                // criteria that fail to parse.
                return m.getYear() == Integer.parseInt(st);
            case genre:
                return anyMatchIn(m.getGenres(), st);
            case nationality:
                return anyMatchIn(m.getNationality(), st);
            case title:
                return m.getTitle().toLowerCase().contains(st.toLowerCase());
            case originalTitle:
                return m.getOriginalTitle().toLowerCase().contains(st.toLowerCase());
            case smart:
                return smartlyMatch(sc.getText(), m);
            case person:
                return containsPerson(sc.getText(), m);
            case editor:
                return hasEditor(m, sc.getText(), false);
        }
        return false;
    }

    /**
     * The text is lowercased once before being passed on. The year is matched as a substring of
     * its string form, so "99" matches 1999.
     */
    private boolean smartlyMatch(String text, Medium m) {
        String st = text.toLowerCase();
        return (m.getYearInString().contains(st)
                || anyMatchIn(m.getGenres(), st)
                || anyMatchIn(m.getNationality(), st)
                || m.getOriginalTitle().toLowerCase().contains(st)
                || m.getTitle().toLowerCase().contains(st)
                || containsPerson(st, m)
                || hasEditor(m, st, false));
    }

    private boolean match(Collection<Person> ps, String text) {
        return ps.stream().anyMatch((p)-> personContainsText(text, p));
    }

    /**
     * Which person fields are checked depends on the medium's kind: movies check actors,
     * directors, compositors and scriptwriters; audio checks artists and compositors; books check
     * authors. Any other medium gives false.
     */
    private boolean containsPerson(String personText, Medium m) {
        if (m instanceof MovieMedium) {
            MovieMedium mm = (MovieMedium) m;
            return (match(mm.getActors(), personText)
                    || match(mm.getActors(), personText)
                    || match(mm.getDirectors(), personText)
                    || match(mm.getCompositors(), personText)
                    || match(mm.getScriptwriters(), personText));
        } else if (m instanceof AudioMedium) {
            AudioMedium am = (AudioMedium) m;
            return (match(am.getArtists(), personText) || match(am.getCompositors(), personText));
        } else if (m instanceof BookMedium) {
            BookMedium bm = (BookMedium) m;
            return match(bm.getAuthors(), personText);
        }
        return false;
    }

    /**
     * Null or empty text is ignored, as is a criterion of the same kind whose text matches an
     * existing one ignoring case; e.g. title "Star" after title "star" is dropped.
     */
    public void addCriterion(SearchCriterionObject criterion) {
        if (criterion.getText() == null || criterion.getText().isEmpty()) {
            return;
        }
        for (SearchCriterionObject cs : criteria) {
            if (cs.getText().toLowerCase().equals(criterion.getText().toLowerCase()) && cs.getCriterion().equals(criterion.getCriterion())) {
                return;
            }
        }
        criteria.add(criterion);
    }

    public List<SearchCriterionObject> getCriteria() {
        return criteria;
    }

    /**
     * Pairs a display name with a criterion; toString returns the name, so components that render
     * items through toString show it.
     */
    public static class SearchCriterionListElement {

        private SearchCriterionObject criterion;
        private String name;

        public SearchCriterionListElement(String name, SearchCriterionObject sco) {
            this.name = name;
            criterion = sco;
        }

        public SearchCriterionObject getCriterion() {
            return criterion;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return getName();
        }

        /**
         * Takes this type rather than Object, so it is an overload; lookups that call
         * equals(Object) do not use it.
         */
        public boolean equals(SearchCriterionListElement o) {
            return (getCriterion().equals(o.getCriterion()) && getName().equals(o.getName()));
        }

    }

    public static class SearchCriterionObject {

        private String text;

        public static enum SearchCriteria {
            year, title, originalTitle, nationality, genre, person, editor, smart
        }

        private SearchCriteria criterion;

        public SearchCriterionObject(String text, SearchCriteria criterion) {
            this.text = text;
            this.criterion = criterion;
        }

        public SearchCriteria getCriterion() {
            return criterion;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return getText();
        }

        /**
         * Also an overload of equals. Here the text comparison is case-sensitive, unlike the
         * duplicate check in addCriterion.
         */
        public boolean equals(SearchCriterionObject o) {
            return (getCriterion() == o.getCriterion() && getText().equals(o.getText()));
        }

    }

    /**
     * Matches against the surname, the forename, or "forename surname", ignoring case; e.g. "john
     * sm" matches John Smith only through the joined form.
     */
    public static boolean personContainsText(String text, Person p) {
        return 
           (p.getName().toLowerCase().contains(text.toLowerCase())
           || p.getForename().toLowerCase().contains(text.toLowerCase()) 
           || (p.getForename().toLowerCase() + " " + p.getName().toLowerCase()).contains(text.toLowerCase()));
    }
    
    /**
     * With exactly set, this hands off to the two-argument exact match; otherwise it tests whether
     * the movie distributor, or the audio or book editor, contains the name, ignoring case.
     */
    public static boolean hasEditor(Medium m, String editorName, boolean exactly) {
        return (exactly ? hasEditor(m, editorName) : 
            (m instanceof MovieMedium && (((MovieMedium) m).getDistributor().toLowerCase().contains(editorName.toLowerCase()))
            || (m instanceof AudioMedium && ((AudioMedium) m).getEditor().toLowerCase().contains(editorName.toLowerCase())
            || (m instanceof BookMedium && ((BookMedium) m).getEditor().toLowerCase().contains(editorName.toLowerCase())))));
    }

    /**
     * Requires full equality, ignoring case, with the movie distributor or the audio or book
     * editor; other medium kinds give false.
     */
    public static boolean hasEditor(Medium m, String editorName) {
        if ((m instanceof MovieMedium && ((MovieMedium) m).getDistributor().toLowerCase().equals(editorName.toLowerCase())
                || (m instanceof AudioMedium && ((AudioMedium) m).getEditor().toLowerCase().equals(editorName.toLowerCase())
                || (m instanceof BookMedium && ((BookMedium) m).getEditor().toLowerCase().equals(editorName.toLowerCase()))))) {
            return true;
        }
        return false;
    }

    /**
     * True when the editor field for the medium's kind is non-null and non-empty; other medium
     * kinds give false.
     */
    public static boolean hasAnEditor(Medium m) {
        return ((m instanceof MovieMedium && ((MovieMedium) m).getDistributor() != null && ((MovieMedium) m).getDistributor().length() > 0)
                || (m instanceof AudioMedium && ((AudioMedium) m).getEditor() != null && ((AudioMedium) m).getEditor().length() > 0)
                || (m instanceof BookMedium && ((BookMedium) m).getEditor() != null && ((BookMedium) m).getEditor().length() > 0));
    }

}
