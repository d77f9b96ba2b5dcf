/*
 * Carries the details of one meeting as text fields: title, time, platform, link, video id, status
 * and creation date. Each field has a getter and a setter, and the class does nothing beyond
 * storing values.
 */
package com.DALRAFEN.iLearn.Model;

public class ConfrenceMeeting {


    /**
     * The id is a String, not a number, so equality checks must use equals rather than ==.
     */
    private String id;

    private String meeting_title;
    /**
     * meeting_time and created_date are stored exactly as given; nothing here parses them or
     * checks their format.
     */
    private String meeting_time;

    private String meeting_plateform;

    private String meeting_link;

    private String video_id;

    /**
     * meeting_status is free text and no set of allowed values is enforced here. Like every field
     * in this class, it is null until set.
     */
    private String meeting_status;

    private String created_date;

    public String getId() {

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeeting_title() {
        return meeting_title;
    }

    public void setMeeting_title(String meeting_title) {
        this.meeting_title = meeting_title;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public String getMeeting_plateform() {
        return meeting_plateform;
    }

    public void setMeeting_plateform(String meeting_plateform) {
        this.meeting_plateform = meeting_plateform;
    }

    public String getMeeting_link() {
        return meeting_link;
    }

    public void setMeeting_link(String meeting_link) {
        this.meeting_link = meeting_link;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getMeeting_status() {
        return meeting_status;
    }

    public void setMeeting_status(String meeting_status) {
        this.meeting_status = meeting_status;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
