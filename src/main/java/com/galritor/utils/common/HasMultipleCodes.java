package com.galritor.utils.common;

/**
 * A constant that answers to several codes.
 */
public interface HasMultipleCodes<T> {

    T[] getCodes();
}
