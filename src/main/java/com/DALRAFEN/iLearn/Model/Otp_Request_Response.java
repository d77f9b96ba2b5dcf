/*
 * Collects the fields of a response: an error string, two tokens, a user id, a registration-skip
 * value, four verification URLs and three flags. Each field is read and written through its own
 * getter and setter, with no checks.
 */
package com.DALRAFEN.iLearn.Model;

public class Otp_Request_Response {
    private String error;
    private String token;
    private String registration_skip;
    private String privatetoken;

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

    /**
     * These URL fields are declared together on one line, between accessors; their position in the
     * class has no effect on behaviour.
     */
    private String face_base_verify_url,face_quiz_verify_url,face_base_add_url,face_quiz_verify_ios_url;
    /**
     * These flags are Boolean objects, so each can be null as well as true or false. Unboxing a
     * null one into a boolean, for example in an if test, throws NullPointerException.
     */
    private Boolean is_registered,is_monthly_reverified,is_reverified;
    public Boolean getIs_reverified() {
        return is_reverified;
    }

    public void setIs_reverified(Boolean is_reverified) {
        this.is_reverified = is_reverified;
    }

    public Boolean getIs_monthly_reverified() {
        return is_monthly_reverified;
    }

    public void setIs_monthly_reverified(Boolean is_monthly_reverified) {
        this.is_monthly_reverified = is_monthly_reverified;
    }



    public String getPrivatetoken() {
        return privatetoken;
    }

    public void setPrivatetoken(String privatetoken) {
        this.privatetoken = privatetoken;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * userid is declared after its accessors. Like every field here, it is null until set.
     */
    private String userid;

    /**
     * error and token are independent fields, so nothing here prevents both from being set at
     * once.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
