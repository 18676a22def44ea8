/*
 * Indexes every code of every given constant in a hash map at construction, so get is one map
 * lookup; an unknown code gives null.
 */
package com.galritor.utils.list;

import com.galritor.utils.common.HasMultipleCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a constant by any one of its codes.
 */
public class LookupMultipleCodedManager<C, T extends HasMultipleCodes<C>> {

    private final Map<C, T> lookup = new HashMap<>();

    @SafeVarargs
    public LookupMultipleCodedManager(T... values) {
        for (T value : values) {
            for (C code : value.getCodes()) {
                // putIfAbsent keeps the first listed constant when two share a code.
                lookup.putIfAbsent(code, value);
            }
        }
    }

    public T get(C code) {
        return lookup.get(code);
    }
}
