package com.galritor.utils.io;

public class FileUtils {
}
