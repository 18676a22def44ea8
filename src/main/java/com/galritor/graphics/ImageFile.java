package com.galritor.graphics;

public class ImageFile {
}
