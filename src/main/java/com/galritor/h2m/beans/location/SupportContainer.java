/*
 * Leaf node of the location tree that holds supports only; it detaches itself from a
 * LocationLandmark parent, and any other parent or none makes removeFromParent return false.
 */
package com.galritor.h2m.beans.location;

public class SupportContainer extends DefaultLocationContainer {

    public SupportContainer(String name) {
        super(name);
    }

    @Override
    public boolean removeFromParent() {
        if (getParent() == null) {
            return false;
        } else if (getParent() instanceof LocationLandmark) {
            return ((LocationLandmark) getParent()).getContainers().remove(this);
        }
        return false;
    }

    @Override
    public Type getType() {
        return Type.SUPPORT_CONTAINER;
    }

}
