package com.galritor.object;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A person known by a name and a forename.
 */
public class Person {

    private String name;
    private String forename;

    public Person(String name, String forename) {
        this.name = name == null ? "" : name;
        this.forename = forename == null ? "" : forename;
    }

    public String getName() {
        return name;
    }

    public String getForename() {
        return forename;
    }

    @Override
    public String toString() {
        return (forename + " " + name).trim();
    }

    /**
     * Turns persons into texts and back, with the identity elements in a given order.
     */
    public static class PersonListGenerator {

        public enum IdentityElement { FORENAME, NAME }

        private PersonListGenerator() {
        }

        private static String element(Person p, IdentityElement e) {
            return e == IdentityElement.NAME ? p.getName() : p.getForename();
        }

        /** Each person as its elements in order, joined by a space; empty elements are left out. */
        public static List<String> toStringList(List<Person> persons, List<IdentityElement> order) {
            List<String> result = new ArrayList<>();
            for (Person p : persons) {
                StringBuilder sb = new StringBuilder();
                for (IdentityElement e : order) {
                    String v = element(p, e);
                    if (!v.isEmpty()) {
                        sb.append(sb.length() > 0 ? " " : "").append(v);
                    }
                }
                result.add(sb.toString());
            }
            return result;
        }

        /**
         * Reads each text as its identity elements in order, split on the separator: every
         * element but the last takes one word, and the last takes the rest. A text with fewer
         * words than elements fills the last elements, so a single word is a name when NAME
         * comes last.
         */
        public static List<Person> toPersonList(List<String> texts, List<IdentityElement> order, String separator) {
            List<Person> result = new ArrayList<>();
            for (String text : texts) {
                String[] words = text.trim().split(java.util.regex.Pattern.quote(separator), order.size());
                String name = "";
                String forename = "";
                int offset = order.size() - words.length;
                for (int i = 0; i < words.length; i++) {
                    if (order.get(i + offset) == IdentityElement.NAME) {
                        name = words[i].trim();
                    } else {
                        forename = words[i].trim();
                    }
                }
                result.add(new Person(name, forename));
            }
            return result;
        }
    }

    /**
     * Operations on lists of persons.
     */
    public static class PersonListManager {

        private PersonListManager() {
        }

        /** A copy sorted by name, then forename, ignoring case. */
        public static List<Person> sortList(List<Person> persons) {
            List<Person> sorted = new ArrayList<>(persons);
            sorted.sort(Comparator.comparing(Person::getName, String.CASE_INSENSITIVE_ORDER)
                    .thenComparing(Person::getForename, String.CASE_INSENSITIVE_ORDER));
            return sorted;
        }
    }
}
