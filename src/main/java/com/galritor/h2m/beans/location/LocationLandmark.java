/*
 * A landmark is a location node that, besides its own supports, owns a list of SupportContainer
 * children and sets itself as each child's parent. It can detach itself only from a
 * SupportLocation parent.
 */
package com.galritor.h2m.beans.location;

import java.util.ArrayList;
import java.util.List;

public class LocationLandmark extends DefaultLocationContainer {

    private List<SupportContainer> containers = null;

    public LocationLandmark(String name) {
        super(name);
        containers = new ArrayList<>();
    }

    public List<SupportContainer> getContainers() {
        return containers;
    }

    /**
     * The duplicate check matches by reference or by name, so two containers that share a name
     * cannot both be added.
     */
    public boolean containerExists(DefaultLocationContainer container) {
        for (DefaultLocationContainer c : containers) {
            if (c == container || c.getName().equals(container.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean addContainer(SupportContainer container) {
        if (containerExists(container)) {
            return false;
        }
        container.setParent(this);
        return getContainers().add(container);
    }

    /**
     * A null list gives false; otherwise each element goes through addContainer, so name
     * duplicates are dropped quietly and true is returned.
     */
    public boolean addContainers(List<SupportContainer> containers) {
        if (containers == null) {
            return false;
        }
        for (SupportContainer c : containers) {
            addContainer(c);
        }
        return true;
    }

    @Override
    public boolean removeFromParent() {
        if (getParent() == null) {
            return false;
        } else if (getParent() instanceof SupportLocation) {
            return ((SupportLocation) getParent()).getLandmarks().remove(this);
        }
        return false;
    }

    @Override
    public Type getType() {
        return Type.LOCATION_LANDMARK;
    }

}
