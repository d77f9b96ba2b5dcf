package com.DALRAFEN.iLearn.Model;

/**
 * Reply of CheckStstus (today's question status). status 0 means a question is waiting;
 * is_attempted is "No" or "NA", and a type "c" question opens url with title and description.
 */
public class QuestionList {
    private int status;
    private String is_attempted;
    private String type;
    private String url;
    private String title;
    private String description;

    public int getStatus() {
        return status;
    }

    public String getIs_attempted() {
        return is_attempted;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
