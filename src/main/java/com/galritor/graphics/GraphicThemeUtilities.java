package com.galritor.graphics;

public class GraphicThemeUtilities {
}
