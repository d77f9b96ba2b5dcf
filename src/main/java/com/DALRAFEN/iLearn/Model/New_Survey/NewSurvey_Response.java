/*
 * Read-only survey row holding a title, an address, progress, schedule dates and a location, all
 * as text except the count of sub-items.
 */
package com.DALRAFEN.iLearn.Model.New_Survey;

/**
 * One survey of the pending survey lists. latitude and longitude are read both as public
 * fields and through getLatitude().
 */
public class NewSurvey_Response {
    private String fullname;
    private String url;
    private String progress;
    private int totalsubcourses;
    private String enroldate;
    private String enrolenddate;
    private String startdate;
    private String created;
    private String geofencing_enabled;
    /**
     * latitude and longitude are public while the other fields are private; longitude has no
     * getter, so it can only be read as a field.
     */
    public String latitude;
    public String longitude;

    public String getFullname() {
        return fullname;
    }

    public String getUrl() {
        return url;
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

    public String getGeofencing_enabled() {
        return geofencing_enabled;
    }

    /**
     * Returns the same public latitude field, so both ways of reading it give one value.
     */
    public String getLatitude() {
        return latitude;
    }
}
