package com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview;

import com.DALRAFEN.iLearn.util.LocationGateActivity;

/**
 * Video tied to a place: opens VideoHubMediaActivity once LocationGate confirms the
 * device is at the stored place (see LocationGateActivity).
 */
public class VideoWithLatLongActivity extends LocationGateActivity {

    @Override
    protected Class<?> contentScreen() {
        return VideoHubMediaActivity.class;
    }
}
