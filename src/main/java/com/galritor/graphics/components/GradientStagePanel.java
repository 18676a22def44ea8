package com.galritor.graphics.components;

public class GradientStagePanel {
}
