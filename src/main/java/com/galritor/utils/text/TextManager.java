package com.galritor.utils.text;

public class TextManager {
    public enum Separator { COMMA }
}
