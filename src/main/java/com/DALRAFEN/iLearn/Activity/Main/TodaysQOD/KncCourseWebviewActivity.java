package com.DALRAFEN.iLearn.Activity.Main.TodaysQOD;

/**
 * Today's content when it is a course (question status type "c", not yet attempted): the course
 * page in a WebView under its title and description. As in CourseWebviewActivity, "&theme=more"
 * is appended to the course URL ("media_url" already carries "&token=").
 */
public class KncCourseWebviewActivity extends TodaysContentWebviewActivity {

    @Override
    protected String contentUrl(String mediaUrl) {
        return mediaUrl + "&theme=more";
    }
}
