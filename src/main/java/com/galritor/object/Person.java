package com.galritor.object;

public class Person {
    public static class PersonListGenerator {}
    public static class PersonListManager {}
}
