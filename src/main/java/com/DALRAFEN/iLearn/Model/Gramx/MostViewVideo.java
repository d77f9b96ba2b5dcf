/*
 * Read-only video entry holding a folder, a thumbnail address, a file name and two totals; nothing
 * in the class sets them, so they come only from the parsed reply.
 */
package com.DALRAFEN.iLearn.Model.Gramx;

/**
 * One video of GramXFeedResponse.videos / videos_view, ranked by views or likes.
 */
public class MostViewVideo {
    private String folder;
    private String image_url;
    private String video_file_name;
    /**
     * Stays 0 when the reply has no such key.
     */
    private int total_view;
    private int total_like;

    public String getFolder() {
        return folder;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_file_name() {
        return video_file_name;
    }

    public int getTotal_view() {
        return total_view;
    }

    public int getTotal_like() {
        return total_like;
    }
}
