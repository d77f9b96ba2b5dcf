package com.DALRAFEN.iLearn.Model.Emojis;

/**
 * Reply of the emoji and attempt calls; callers only read its message.
 */
public class EmojisResponseMain {
    private String message;

    public String getMessage() {
        return message;
    }
}
