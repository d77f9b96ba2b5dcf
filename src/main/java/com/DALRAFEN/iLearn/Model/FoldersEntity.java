/*
 * Read-only folder record with a numeric id and a name, set only when the reply is parsed.
 */
package com.DALRAFEN.iLearn.Model;

/**
 * One folder of KnowldegeCenterResponse.folders.
 */
public class FoldersEntity {
    private int id;
    private String foldername;

    public int getId() {
        return id;
    }

    public String getFoldername() {
        return foldername;
    }
}
