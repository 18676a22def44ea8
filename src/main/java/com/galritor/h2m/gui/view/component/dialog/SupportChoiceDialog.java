package com.galritor.h2m.gui.view.component.dialog;

public class SupportChoiceDialog {
}
