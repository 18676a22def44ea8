package com.galritor.h2m.communication.manager;

public class MovieContentImporter {
}
