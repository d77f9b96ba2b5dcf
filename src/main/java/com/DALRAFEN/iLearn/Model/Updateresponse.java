/*
 * Holds a reply made of version, status and URL strings plus three Boolean flags, each with a
 * plain getter and setter. Nothing here parses a URL, compares versions or maps a status to an
 * action; each field is stored and returned as given.
 */
package com.DALRAFEN.iLearn.Model;

public class Updateresponse {

    private String error;
    /**
     * The version is a String, so comparing two versions as text puts "10" before "9"; a numeric
     * comparison needs the text split and parsed first.
     */
    private String version;
    private String appname;
    private String url;
    /**
     * Status values stay free text; callers that compare them should use equals and handle null,
     * since an unset field reads as null.
     */
    private String status;
    private String chatbot_status;

    private String face_base_verify_url;
    private String face_quiz_verify_url;
    /**
     * Though it reads like a yes or no, this field is a String, not a Boolean, so any check must
     * compare its text.
     */
    private String registration_skip;
    private String face_base_add_url;

    private String face_quiz_verify_ios_url;
    /**
     * Three boxed flags, each true, false or null when unset; Boolean.TRUE.equals(flag) treats
     * null as false, while unboxing a null flag in a condition throws NullPointerException.
     */
    private Boolean is_registered;
    private Boolean is_reverified;
    private Boolean is_month_reverified;

    /**
     * Set and read independently of the other URL fields; no URL is built from another in this
     * class.
     */
    private String face_base_url;


    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChatbot_status() {
        return chatbot_status;
    }

    public void setChatbot_status(String chatbot_status) {
        this.chatbot_status = chatbot_status;
    }

    public String getFace_base_verify_url() {
        return face_base_verify_url;
    }

    public void setFace_base_verify_url(String face_base_verify_url) {
        this.face_base_verify_url = face_base_verify_url;
    }

    public String getFace_quiz_verify_url() {
        return face_quiz_verify_url;
    }

    public void setFace_quiz_verify_url(String face_quiz_verify_url) {
        this.face_quiz_verify_url = face_quiz_verify_url;
    }

    public String getRegistration_skip() {
        return registration_skip;
    }

    public void setRegistration_skip(String registration_skip) {
        this.registration_skip = registration_skip;
    }

    public String getFace_base_add_url() {
        return face_base_add_url;
    }

    public void setFace_base_add_url(String face_base_add_url) {
        this.face_base_add_url = face_base_add_url;
    }

    public String getFace_quiz_verify_ios_url() {
        return face_quiz_verify_ios_url;
    }

    public void setFace_quiz_verify_ios_url(String face_quiz_verify_ios_url) {
        this.face_quiz_verify_ios_url = face_quiz_verify_ios_url;
    }

    public Boolean getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(Boolean is_registered) {
        this.is_registered = is_registered;
    }

    public Boolean getIs_reverified() {
        return is_reverified;
    }

    public void setIs_reverified(Boolean is_reverified) {
        this.is_reverified = is_reverified;
    }

    public Boolean getIs_month_reverified() {
        return is_month_reverified;
    }

    public void setIs_month_reverified(Boolean is_month_reverified) {
        this.is_month_reverified = is_month_reverified;
    }

    public String getFace_base_url() {
        return face_base_url;
    }

    public void setFace_base_url(String face_base_url) {
        this.face_base_url = face_base_url;
    }
}
