/*
 * Read-only assessment row parsed from the list reply. No setter or constructor touches a field,
 * so every value comes from the reply, and a missing key leaves a string null or an int 0. Dates,
 * coordinates and flags stay as text, so callers parse them themselves.
 */
package com.DALRAFEN.iLearn.Model.NewAssesment_Model;

/**
 * One assessment of the pending/history assessment lists. viewtype 0 is a row with
 * sub-assessments, 1 opens the assessment directly. enrolenddate "0" means no end date.
 * face_proctoring is read directly as a public field and compared with "yes".
 */
public class NewAssessment_Response {
    private int id;
    private String fullname;
    private String subtitle;
    private String url;
    private String progress;
    /**
     * The class comment gives a meaning only to 0 and 1; an absent key also reads as 0, which
     * gives the row with sub-assessments.
     */
    private int viewtype;
    private int totalsubcourses;
    private String enroldate;
    /**
     * Kept as text, so the "0" marker for no end date can be compared as a string before any date
     * parsing.
     */
    private String enrolenddate;
    private String startdate;
    private String created;
    private String created_date;
    /**
     * geofencing_enabled, latitude and longitude are all text; turning the coordinates into
     * numbers is left to the caller.
     */
    private String geofencing_enabled;
    private String latitude;
    private String longitude;
    private String assessment_status;
    private String proctoring;
    private String assessment_type;
    private String scorm_duration;
    public String face_proctoring;

    public int getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getProgress() {
        return progress;
    }

    public int getViewtype() {
        return viewtype;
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

    public String getAssessment_status() {
        return assessment_status;
    }

    public String getProctoring() {
        return proctoring;
    }

    public String getAssessment_type() {
        return assessment_type;
    }

    public String getScorm_duration() {
        return scorm_duration;
    }
}
