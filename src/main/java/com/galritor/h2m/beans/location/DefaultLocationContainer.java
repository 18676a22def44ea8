/*
 * Base for a tree of named location nodes that each hold a list of MediumSupport objects and point
 * up to a parent node. Adding a support records this node as that support's container, and
 * removing a support clears that link. Subclasses supply their type and how they detach from their
 * parent, and equality combines name and type.
 */
package com.galritor.h2m.beans.location;

import com.galritor.h2m.beans.MediumSupport;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultLocationContainer {

    private String name;
    private List<MediumSupport> supports = null;
    private DefaultLocationContainer parent;

    public static enum Type {
        LOCATION_LANDMARK, SUPPORT_LOCATION, SUPPORT_CONTAINER
    }

    /**
     * The list passed in becomes the live store, so later adds and removes change it; parent stays
     * null until a holder adopts this node.
     */
    public DefaultLocationContainer(List<MediumSupport> supports, String name) {
        this.supports = supports;
        this.name = name;
        parent = null;
    }

    public DefaultLocationContainer(String name) {
        this(new ArrayList<>(), name);
    }

    public String getName() {
        return name;
    }

    public List<MediumSupport> getSupports() {
        return supports;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSupportsCount() {
        return getSupports().size();
    }

    /**
     * A support already held, whether the same reference or one with an equal id, is rejected with
     * false and its container is left unchanged.
     */
    public boolean addSupport(MediumSupport s) {
        if (containsSupport(s)) {
            return false;
        }
        s.setContainer(this);
        return supports.add(s);
    }

    public boolean removeSupport(MediumSupport s) {
        s.setContainer(null);
        return supports.remove(s);
    }

    /**
     * Returns false only for a null list; duplicates inside the list are skipped without notice
     * and true is still returned.
     */
    public boolean addSupports(List<MediumSupport> o) {
        if (o == null) {
            return false;
        }
        for (MediumSupport s : o) {
            addSupport(s);
        }
        return true;
    }

    public boolean containsSupport(MediumSupport s) {
        for (MediumSupport is : getSupports()) {
            if (is == s || is.getId().equals(s.getId())) {
                return true;
            }
        }
        return false;
    }

    public DefaultLocationContainer getParent() {
        return parent;
    }

    public void setParent(DefaultLocationContainer parent) {
        this.parent = parent;
    }

    public abstract boolean removeFromParent();

    public abstract Type getType();

    @Override
    public boolean equals(Object o) {
        if (o instanceof DefaultLocationContainer) {
            DefaultLocationContainer dlc = (DefaultLocationContainer) o;
            return dlc.getName().equals(name) && dlc.getType() == getType();
        } else {
            return o != null && o.equals(this);
        }
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + (this.name != null ? this.name.hashCode() : 0);
        return hash;
    }

}
