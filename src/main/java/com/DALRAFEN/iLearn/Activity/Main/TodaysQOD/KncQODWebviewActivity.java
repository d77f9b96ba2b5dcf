package com.DALRAFEN.iLearn.Activity.Main.TodaysQOD;

/**
 * Today's content when it is not a course (any other question status type, not yet attempted):
 * the page in a WebView under its title and description.
 */
public class KncQODWebviewActivity extends TodaysContentWebviewActivity {

    @Override
    protected String contentUrl(String mediaUrl) {
        return mediaUrl;
    }
}
