package com.galritor.ihm.dialog;

public class ProgressPanel {
    public static class ProgressDialog {}
}
