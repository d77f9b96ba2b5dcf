/*
 * Holds one video's name, file name, creation date, duration, thumbnail and its like, view,
 * celebrate and comment counts, exposed through getters only; nothing in the class sets them.
 */
package com.DALRAFEN.iLearn.Model;

/**
 * One video of VideoResponse.Video. is_face_applicable is read directly as a public field
 * ("yes" or null).
 */
public class VideoList {
    private int id;
    private String videoname;
    private String video_file_name;
    /**
     * The date and duration are kept as strings, and this class does no parsing or formatting of
     * them.
     */
    private String createddate;
    private String duration;
    private String thumb;
    /**
     * The counters are ints, so any count that is never filled in reads as 0.
     */
    private int like;
    private int view;
    private int celebrate;
    private int comment;
    public String is_face_applicable;

    public int getId() {
        return id;
    }

    public String getVideoname() {
        return videoname;
    }

    public String getVideo_file_name() {
        return video_file_name;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getDuration() {
        return duration;
    }

    public String getThumb() {
        return thumb;
    }

    public int getLike() {
        return like;
    }

    public int getView() {
        return view;
    }

    public int getCelebrate() {
        return celebrate;
    }

    public int getComment() {
        return comment;
    }
}
