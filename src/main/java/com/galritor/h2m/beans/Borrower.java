package com.galritor.h2m.beans;

/**
 * Someone who borrows supports, known by a full name and an e-mail address.
 */
public class Borrower {

    private final String name;
    private String emailAddress = "";

    public Borrower(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public String toString() {
        return name;
    }
}
