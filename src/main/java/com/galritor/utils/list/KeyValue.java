package com.galritor.utils.list;

public class KeyValue {
}
