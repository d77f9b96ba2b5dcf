package com.DALRAFEN.iLearn.Model;

/**
 * Reply of login, import_user_data and import_user_data_myapp. status is "TRUE" on success;
 * otherwise errorMessage or error is shown.
 */
public class Login_Request_Response {
    private String status;
    private String errorMessage;
    private String error;
    private String pin;
    private String phone;

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getError() {
        return error;
    }

    public String getPin() {
        return pin;
    }

    public String getPhone() {
        return phone;
    }
}
