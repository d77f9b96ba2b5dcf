package com.DALRAFEN.iLearn.Model.Expression;

/**
 * Reply of update_user_mobileinfo, SendFeedback and SendBestPractices; only status is read.
 */
public class UserDeviceResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
