package com.galritor.ihm.dialog;

public class ProgressDialog {
}
