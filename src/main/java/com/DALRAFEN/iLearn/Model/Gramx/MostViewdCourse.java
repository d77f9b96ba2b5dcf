/*
 * Read-only course entry with a name, a thumbnail address, a course address and view and like
 * totals; with no setter, only the parsed reply fills them.
 */
package com.DALRAFEN.iLearn.Model.Gramx;

/**
 * One course of GramXFeedResponse.courses / courses_view, ranked by views or likes.
 */
public class MostViewdCourse {
    private String fullname;
    private String image_url;
    private String url;
    /**
     * Absent totals read as 0.
     */
    private int total_view;
    private int total_like;

    public String getFullname() {
        return fullname;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public int getTotal_view() {
        return total_view;
    }

    public int getTotal_like() {
        return total_like;
    }
}
