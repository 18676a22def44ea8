package com.galritor.utils.io;

public class PropertiesReader {
}
