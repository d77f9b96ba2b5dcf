/*
 * Read-only video link with a display name, a thumbnail address and the address to play; each is
 * null when the reply omits its key.
 */
package com.DALRAFEN.iLearn.Model.Gramx;

/**
 * One row of mobile_webservices_get_youtube_video.
 */
public class YoutubeVideoLinks {
    private String name;
    private String thumbnail;
    private String url;

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
