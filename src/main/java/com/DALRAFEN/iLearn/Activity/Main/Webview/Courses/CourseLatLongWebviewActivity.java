package com.DALRAFEN.iLearn.Activity.Main.Webview.Courses;

import com.DALRAFEN.iLearn.util.LocationGateActivity;

/**
 * Course module tied to a place: opens CourseWebviewActivity once LocationGate confirms the
 * device is at the stored place (see LocationGateActivity).
 */
public class CourseLatLongWebviewActivity extends LocationGateActivity {

    @Override
    protected Class<?> contentScreen() {
        return CourseWebviewActivity.class;
    }
}
