/*
 * Bundles a user's designation, login and activity flags, status and two counts in one holder,
 * with a getter and a setter per field.
 */
package com.DALRAFEN.iLearn.Model;

public class GenralResponse {
    private String designation;

    private String is_current_login;
    /**
     * The notification and unread counts are kept as strings. Callers must parse them and handle
     * null or non-numeric text themselves.
     */
    private String pending_notification_count;


    /**
     * is_active is a primitive int, so it defaults to 0 when never set, whereas the String fields
     * default to null.
     */
    private int is_active;

    private String status;

    private String unreadcnt;

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getIs_current_login() {
        return is_current_login;
    }

    public void setIs_current_login(String is_current_login) {
        this.is_current_login = is_current_login;
    }

    public String getPending_notification_count() {
        return pending_notification_count;
    }

    public void setPending_notification_count(String pending_notification_count) {
        this.pending_notification_count = pending_notification_count;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnreadcnt() {
        return unreadcnt;
    }

    public void setUnreadcnt(String unreadcnt) {
        this.unreadcnt = unreadcnt;
    }
}
