package com.galritor.utils.io;

public class TextFileManager {
}
