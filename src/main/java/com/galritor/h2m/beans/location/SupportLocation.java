/*
 * Top location kind: it extends a landmark, so it keeps supports and containers, and it also owns
 * a list of LocationLandmark children that point back to it. getType is final.
 */
package com.galritor.h2m.beans.location;

import java.util.ArrayList;
import java.util.List;

public class SupportLocation extends LocationLandmark {

    private List<LocationLandmark> landmarks = null;

    public SupportLocation(String name) {
        super(name);
        landmarks = new ArrayList<>();
    }

    public List<LocationLandmark> getLandmarks() {
        return landmarks;
    }

    public boolean landmarkExists(LocationLandmark l) {
        for (LocationLandmark cl : getLandmarks()) {
            if (cl == l || cl.getName().equals(l.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A landmark whose name is already listed is rejected with false and keeps whatever parent it
     * had.
     */
    public boolean addLandmark(LocationLandmark landmark) {
        if (landmarkExists(landmark)) {
            return false;
        }
        landmark.setParent(this);
        return getLandmarks().add(landmark);
    }

    public boolean addLandmarks(List<LocationLandmark> landmarks) {
        if (landmarks == null) {
            return false;
        }
        for (LocationLandmark l : landmarks) {
            addLandmark(l);
        }
        return true;
    }

    @Override
    public final Type getType() {
        return Type.SUPPORT_LOCATION;
    }

}
