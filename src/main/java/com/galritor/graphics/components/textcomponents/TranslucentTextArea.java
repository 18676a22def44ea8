package com.galritor.graphics.components.textcomponents;

public class TranslucentTextArea {
}
