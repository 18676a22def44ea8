package com.galritor.utils.common;

public interface HasMultipleCodes<T> {
}
