package com.galritor.h2m.beans;

import com.galritor.h2m.beans.location.DefaultLocationContainer;
import com.galritor.utils.io.PropertiesReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A physical support (a disc, a drive, a book...) that holds media, with a name, an ISC code
 * and the location container it stands in.
 */
public class MediumSupport {

    private String id;
    private String name = "";
    private String isc = "";
    private MediumSupportType supportType;
    private DefaultLocationContainer container;
    private final List<Medium> media = new ArrayList<>();

    public MediumSupport(String id, MediumSupportType supportType) {
        this.id = id;
        this.supportType = supportType;
    }

    public MediumSupport(String id, MediumSupportType supportType, Medium medium) {
        this(id, supportType);
        medium.setSupport(this);
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getISC() { return isc; }

    public void setISC(String isc) { this.isc = isc; }

    public MediumSupportType getSupportType() { return supportType; }

    public void setSupportType(MediumSupportType supportType) { this.supportType = supportType; }

    public DefaultLocationContainer getContainer() { return container; }

    public void setContainer(DefaultLocationContainer container) { this.container = container; }

    /** Adds the medium once and makes this its support; the medium leaves its previous support. */
    public void addMedium(Medium m) {
        if (m.getSupport() != null && m.getSupport() != this) {
            m.getSupport().removeMedium(m);
        }
        if (!media.contains(m)) {
            media.add(m);
        }
        m.setSupport(this);
    }

    public boolean removeMedium(Medium m) {
        return media.remove(m);
    }

    /** Tells whether this support holds the medium or one with its id. */
    public boolean existsInSupport(Medium m) {
        for (Medium cm : media) {
            if (cm == m || cm.getId().equals(m.getId())) {
                return true;
            }
        }
        return false;
    }

    /** Tells whether this support holds a medium with the same title. */
    public boolean mediumExistsByTitle(Medium m) {
        for (Medium cm : media) {
            if (cm.getTitle().equals(m.getTitle())) {
                return true;
            }
        }
        return false;
    }

    public Medium getMedium(int index) { return media.get(index); }

    public int getMediaCount() { return media.size(); }

    public List<Medium> getMediaList() { return media; }

    public String buildInformationContent(PropertiesReader language) {
        String html = "<table>";
        html += "<tr><td><b>" + language.getProperty("supportISCLabel") + "</b></td><td>" + isc + "</td></tr>";
        html += "<tr><td valign=\"top\"><b>" + language.getProperty("mediaLabel") + "</b></td><td>";
        for (Medium m : media) {
            html += m.getTitle() + "<br/>";
        }
        html += "</td></tr></table>";
        return html;
    }

    @Override
    public String toString() {
        return name;
    }
}
