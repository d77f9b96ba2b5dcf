package com.DALRAFEN.iLearn.Activity.Main.NewBaleno;

import android.webkit.WebSettings;

/**
 * A most-viewed or most-liked video from Content Ranking (GramxFragment): the "media_url" extra
 * (the video file's URL) played in a WebView.
 */
public class TeaserWebviewActivity extends RankedContentWebviewActivity {

    @Override
    protected String contentUrl(String mediaUrl) {
        return mediaUrl;
    }

    @Override
    protected void configure(WebSettings settings) {
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
