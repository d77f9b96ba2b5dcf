package com.DALRAFEN.iLearn.Model;

import java.util.ArrayList;

/**
 * One notification of GET_NOTIFICATIONS, read through its public fields. urlname null means
 * the notification opens nothing; urltype picks what it opens.
 */
public class NotificationResponse {
    public int notifid;
    public String notifation_msg;
    public String urlname;
    public int urltype;

    /**
     * A concrete list type, so Retrofit can be handed Callback<NotificationResponse.List> (same
     * pattern as CourseResponse.List).
     */
    public static class List extends ArrayList<NotificationResponse> {
    }
}
