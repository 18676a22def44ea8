/*
 * Holds a key, a title and an alternative title, read back through getters. toString returns the
 * title alone, so any text rendering of the object shows just that.
 */
package com.galritor.h2m.communication.manager.external.video.example;

public class ModelIMDB {
    private String _key;
    private String _title;
    private String _aka;
    public ModelIMDB(String key, String title, String aka)
    {
        _key = key;
        _title = title;
        _aka = aka;
    }

    ModelIMDB(String key, String movieTitle)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public String getKey() {
        return _key;
    }
    public String getTitle() {
        return _title;
    }
    public String getAka() {
        return _aka;
    }
    @Override
    public String toString() {
        return _title;
    }
}
