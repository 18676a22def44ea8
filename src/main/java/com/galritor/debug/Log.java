package com.galritor.debug;

public class Log {
    public enum Level { DEBUG }
}
