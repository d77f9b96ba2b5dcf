/*
 * Wraps a list of NotificationResponse items in feed. The list is null until setFeed is called, so
 * callers must check it before iterating.
 */
package com.DALRAFEN.iLearn.Model;

import java.util.List;

public class Conference_Dummy {

    private List<NotificationResponse> feed = null;

    public List<NotificationResponse> getFeed() {
        return feed;
    }

    public void setFeed(List<NotificationResponse> feed) {
        this.feed = feed;
    }

}
