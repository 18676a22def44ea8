package com.galritor.h2m.beans;

public class Medium {
    public enum Fields { MEDIUM_ID }
}
