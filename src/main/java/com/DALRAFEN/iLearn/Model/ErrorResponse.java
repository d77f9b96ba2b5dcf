/*
 * Holds a single error message string, which is null until setMessage is called.
 */
package com.DALRAFEN.iLearn.Model;

public class ErrorResponse {

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
