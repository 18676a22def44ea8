package com.galritor.graphics.components;

public class TranslucentScrollPane {
}
