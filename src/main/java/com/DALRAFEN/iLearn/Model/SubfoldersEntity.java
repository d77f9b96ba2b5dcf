/*
 * Parsed sub-folder record whose private fields are read through getters; latitude and longitude
 * are the exception, being public and also having getters. id and folder_id arrive here as ints,
 * but SubFolderData keeps them as strings, so the copy turns them into text, for example id 42
 * becomes "42".
 */
package com.DALRAFEN.iLearn.Model;

/**
 * One sub-folder of KnowldegeCenterResponse.subfolders. Its values are copied into
 * SubFolderData, so the types match. latitude and longitude are also read directly.
 */
public class SubfoldersEntity {
    private int id;
    private int folder_id;
    private String subfoldername;
    private String duration;
    private String itemcount;
    /**
     * The eight reaction counters match SubFolderData's int fields one to one, and a missing key
     * leaves 0.
     */
    private int view;
    private int like;
    private int comment;
    private int exciting;
    private int celebrate;
    private int insightful;
    private int inquisitive;
    private int support;
    private String created_date;
    /**
     * Public, so callers can read or change the coordinates without the getters; they stay text,
     * so any numeric use needs parsing.
     */
    public String latitude;
    public String longitude;

    public int getId() {
        return id;
    }

    public int getFolder_id() {
        return folder_id;
    }

    public String getSubfoldername() {
        return subfoldername;
    }

    public String getDuration() {
        return duration;
    }

    public String getItemcount() {
        return itemcount;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
