package com.galritor.h2m.beans;

public class Borrower {
}
