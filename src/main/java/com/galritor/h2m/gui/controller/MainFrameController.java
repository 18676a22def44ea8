package com.galritor.h2m.gui.controller;

public class MainFrameController {
}
