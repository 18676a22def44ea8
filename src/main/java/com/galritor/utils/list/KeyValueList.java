package com.galritor.utils.list;

import java.util.ArrayList;

/**
 * Ordered list of key/value pairs.
 */
public class KeyValueList extends ArrayList<KeyValue> {

    private static final long serialVersionUID = 1L;
}
