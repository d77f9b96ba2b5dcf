package com.DALRAFEN.iLearn.Model.NewAssesment_Model;

/**
 * Reply of mobile_webservices_face_trigger and mobileWebservicesFetchStatus.
 * activty_duration (spelt as the key) is the activity length; 0 means none.
 */
public class TriggerAssesment {
    private int activty_duration;
    private String msg;
    private boolean status;

    public int getActivty_duration() {
        return activty_duration;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }
}
