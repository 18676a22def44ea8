package com.galritor.object;

/**
 * Pairs a display name with a value; combo boxes show the name.
 */
public class NamedObject<T> {

    private final String name;
    private final T object;

    public NamedObject(String name, T object) {
        this.name = name;
        this.object = object;
    }

    public T get() {
        return object;
    }

    @Override
    public String toString() {
        return name;
    }
}
