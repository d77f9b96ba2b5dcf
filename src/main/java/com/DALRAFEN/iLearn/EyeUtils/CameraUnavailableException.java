package com.DALRAFEN.iLearn.EyeUtils;

/**
 * An exception that signals that we could not open the camera.
 */
public class CameraUnavailableException extends RuntimeException {
    /**
     * A fixed value keeps the serialized form stable across rebuilds.
     */
    private static final long serialVersionUID = 1L;
}
