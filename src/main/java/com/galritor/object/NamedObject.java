package com.galritor.object;

public class NamedObject {
}
