package com.galritor.utils.text;

public class StringUtils {
}
