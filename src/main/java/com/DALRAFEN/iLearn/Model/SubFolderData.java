/*
 * Screen-side sub-folder record whose public fields callers set one by one after construction. Ids
 * are held as strings and the reaction counters as ints, so a copy from the parsed entity must
 * turn ids into text. Every field is a String or an int, so Java serialization of the list needs
 * no extra handling.
 */
package com.DALRAFEN.iLearn.Model;

import java.io.Serializable;

/**
 * A sub-folder as the screens keep it, filled field by field from SubfoldersEntity (ids as
 * text). Serializable because the list is passed in a Bundle under "Data".
 */
public class SubFolderData implements Serializable {
    public String id;
    public String folder_id;
    public String subfoldername;
    /**
     * SubfoldersEntity has no filename field, so a copy from it cannot set this one.
     */
    public String filename;
    public String duration;
    public String itemcount;
    public int view;
    public int like;
    public int comment;
    public int exciting;
    public int celebrate;
    public int insightful;
    public int inquisitive;
    public int support;
    public String created_date;
    public String latitude;
    public String longitude;

    public String getId() {
        return id;
    }

    public String getSubfoldername() {
        return subfoldername;
    }

    public String getFilename() {
        return filename;
    }

    public int getView() {
        return view;
    }

    public int getLike() {
        return like;
    }

    public int getComment() {
        return comment;
    }

    public int getExciting() {
        return exciting;
    }

    public int getCelebrate() {
        return celebrate;
    }

    public int getInsightful() {
        return insightful;
    }

    public int getInquisitive() {
        return inquisitive;
    }

    public int getSupport() {
        return support;
    }

    public String getCreated_date() {
        return created_date;
    }

    /**
     * The no-argument constructor leaves every string null and every count 0 until the caller
     * assigns them.
     */
    public SubFolderData() {
    }
}
