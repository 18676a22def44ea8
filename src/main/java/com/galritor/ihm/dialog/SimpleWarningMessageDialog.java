package com.galritor.ihm.dialog;

public class SimpleWarningMessageDialog {
}
