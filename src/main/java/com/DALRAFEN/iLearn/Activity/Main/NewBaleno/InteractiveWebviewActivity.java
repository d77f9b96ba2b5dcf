package com.DALRAFEN.iLearn.Activity.Main.NewBaleno;

import android.webkit.WebSettings;

/**
 * A most-viewed or most-liked course from Content Ranking (GramxFragment), opened in a WebView.
 * The "media_url" extra already carries "&token="; as in CourseWebviewActivity "&theme=more" is
 * appended.
 */
public class InteractiveWebviewActivity extends RankedContentWebviewActivity {

    @Override
    protected String contentUrl(String mediaUrl) {
        return mediaUrl + "&theme=more";
    }

    @Override
    protected void configure(WebSettings settings) {
        settings.setDomStorageEnabled(true);
    }
}
