/*
 * Read-only course row of the course lists: schedule and location fields as text, a status with
 * its message, and eight reaction counters. Nothing in the class sets a field, so values come only
 * from the parsed reply; a missing key leaves a string null and a counter 0.
 */
package com.DALRAFEN.iLearn.Model.NewCourse_Model;

/**
 * One course of the pending/history course lists, with its social counters.
 * status "Expired" (history) comes with msg to show instead of opening the course.
 */
public class NewCourseResponse {
    private int id;
    private String fullname;
    private String progress;
    private int totalsubcourses;
    private String enroldate;
    private String enrolenddate;
    /**
     * startdate, enrolenddate and the two created fields stay text, so any date arithmetic is up
     * to the reader.
     */
    private String startdate;
    private String created;
    private String created_date;
    /**
     * geofencing_enabled and the coordinates are strings, not a boolean or numbers.
     */
    private String geofencing_enabled;
    private String latitude;
    private String longitude;
    private String status;
    private String msg;
    /**
     * The eight counters from like through exciting are plain ints, so a course with no reactions
     * looks the same as one whose counts were left out of the reply.
     */
    private int like;
    private int view;
    private int comment;
    private int celebrate;
    private int support;
    private int insightful;
    private int inquisitive;
    private int exciting;

    public int getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getProgress() {
        return progress;
    }

    public int getTotalsubcourses() {
        return totalsubcourses;
    }

    public String getEnroldate() {
        return enroldate;
    }

    public String getEnrolenddate() {
        return enrolenddate;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getCreated() {
        return created;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getGeofencing_enabled() {
        return geofencing_enabled;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getLike() {
        return like;
    }

    public int getView() {
        return view;
    }

    public int getComment() {
        return comment;
    }

    public int getCelebrate() {
        return celebrate;
    }

    public int getSupport() {
        return support;
    }

    public int getInsightful() {
        return insightful;
    }

    public int getInquisitive() {
        return inquisitive;
    }

    public int getExciting() {
        return exciting;
    }
}
