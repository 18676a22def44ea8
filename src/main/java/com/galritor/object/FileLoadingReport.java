package com.galritor.object;

public class FileLoadingReport {
}
