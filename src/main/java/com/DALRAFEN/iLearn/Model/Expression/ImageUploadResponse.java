package com.DALRAFEN.iLearn.Model.Expression;

/**
 * Reply of the profile photo upload and removal calls. status is "success" when done;
 * photourl is the new picture address.
 */
public class ImageUploadResponse {
    private String status;
    private String message;
    private String photourl;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPhotourl() {
        return photourl;
    }
}
