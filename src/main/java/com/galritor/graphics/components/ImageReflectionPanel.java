package com.galritor.graphics.components;

public class ImageReflectionPanel {
}
