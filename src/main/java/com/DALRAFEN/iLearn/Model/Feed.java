/*
 * Wraps a list of FeedWall items; the list stays null until setFeed supplies one.
 */
package com.DALRAFEN.iLearn.Model;

import java.util.List;

public class Feed {



    private List<FeedWall> feed = null;

    public List<FeedWall> getFeed() {
        return feed;
    }

    public void setFeed(List<FeedWall> feed) {
        this.feed = feed;
    }


}
