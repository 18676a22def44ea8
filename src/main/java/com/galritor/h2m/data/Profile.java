package com.galritor.h2m.data;

public class Profile {
    public static class LoadDataBaseDialog {}
}
