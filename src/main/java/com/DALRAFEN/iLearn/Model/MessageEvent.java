/*
 * Immutable pair of a message and a menu-visibility value, both fixed in the constructor. The
 * visibility is a String, not a boolean, so callers must compare its text.
 */
package com.DALRAFEN.iLearn.Model;

public class MessageEvent {

    private final String message;
    private final String isMenuVisible;
    public String getIsMenuVisible() {
        return isMenuVisible;
    }


    public MessageEvent(String message, String isMenuVisible) {
        this.message = message;
        this.isMenuVisible = isMenuVisible;
    }

    public String getMessage() {
        return message;
    }
}
