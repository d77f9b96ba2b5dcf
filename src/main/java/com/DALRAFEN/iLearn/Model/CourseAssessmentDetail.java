package com.DALRAFEN.iLearn.Model;

/**
 * One module of SubCourseResponse.modules (core_course_get_contents_new): a course or
 * assessment activity. modulestatus is text such as "Completed" or "Not Started"; uservisible false
 * means the module is locked and only its name and availabilityinfo are shown.
 * face_proctoring is read directly as a public field and compared with "yes".
 */
public class CourseAssessmentDetail {
    private int id;
    private String name;
    private String url;
    private String modulestatus;
    private boolean uservisible;
    private String availabilityinfo;
    private int comment;
    private int like;
    private int views;
    private int celebrate;
    private String proctoring;
    private String assessment_type;
    private String scorm_duration;
    public String face_proctoring;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getModulestatus() {
        return modulestatus;
    }

    public boolean getUservisible() {
        return uservisible;
    }

    public String getAvailabilityinfo() {
        return availabilityinfo;
    }

    public int getComment() {
        return comment;
    }

    public int getLike() {
        return like;
    }

    public int getViews() {
        return views;
    }

    public int getCelebrate() {
        return celebrate;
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
