package com.galritor.ihm.dialog.security;

public class LicenseActivationDialog {
}
