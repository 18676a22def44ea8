package com.galritor.h2m.data;

public class SupportDataBase {
}
