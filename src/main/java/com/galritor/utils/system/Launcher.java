package com.galritor.utils.system;

public class Launcher {
}
