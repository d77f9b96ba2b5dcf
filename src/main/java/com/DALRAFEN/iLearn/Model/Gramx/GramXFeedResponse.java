/*
 * Holds two pairs of lists: courses and courses_view share the MostViewdCourse element type, while
 * videos and videos_view share MostViewVideo. Each list is null until set, and each getter returns
 * the stored reference unchanged.
 */
package com.DALRAFEN.iLearn.Model.Gramx;

import java.util.List;

public class GramXFeedResponse {

    private List<MostViewdCourse> courses = null;
    private List<MostViewVideo> videos = null;
    /**
     * Has the same element type as courses but is a separate field, so setting one does not affect
     * the other.
     */
    private List<MostViewdCourse> courses_view = null;
    private List<MostViewVideo> videos_view = null;

    public List<MostViewdCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<MostViewdCourse> courses) {
        this.courses = courses;
    }

    public List<MostViewVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<MostViewVideo> videos) {
        this.videos = videos;
    }

    public List<MostViewdCourse> getCourses_view() {
        return courses_view;
    }

    public void setCourses_view(List<MostViewdCourse> courses_view) {
        this.courses_view = courses_view;
    }

    public List<MostViewVideo> getVideos_view() {
        return videos_view;
    }

    public void setVideos_view(List<MostViewVideo> videos_view) {
        this.videos_view = videos_view;
    }
}
