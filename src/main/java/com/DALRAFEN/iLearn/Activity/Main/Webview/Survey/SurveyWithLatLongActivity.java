package com.DALRAFEN.iLearn.Activity.Main.Webview.Survey;

import com.DALRAFEN.iLearn.util.LocationGateActivity;

/**
 * Survey tied to a place: opens SurveyWebviewActivity once LocationGate confirms the
 * device is at the stored place (see LocationGateActivity).
 */
public class SurveyWithLatLongActivity extends LocationGateActivity {

    @Override
    protected Class<?> contentScreen() {
        return SurveyWebviewActivity.class;
    }
}
