/*
 * Wraps one list of VideoList items, which stays null until setVideo stores the caller's list.
 */
package com.DALRAFEN.iLearn.Model;

import java.util.List;

public class VideoResponse
{
    private List<VideoList> Video=null;

    public List<VideoList> getVideo() {
        return Video;
    }

    public void setVideo(List<VideoList> video) {
        Video = video;
    }
}
