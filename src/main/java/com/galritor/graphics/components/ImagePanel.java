package com.galritor.graphics.components;

public class ImagePanel {
}
