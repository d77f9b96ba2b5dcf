package com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments;

import com.DALRAFEN.iLearn.util.LocationGateActivity;

/**
 * Assessment tied to a place: opens SpecialProctoringActivity once LocationGate confirms the
 * device is at the stored place (see LocationGateActivity).
 */
public class AssesmentLatLongWebviewActivity extends LocationGateActivity {

    @Override
    protected Class<?> contentScreen() {
        return SpecialProctoringActivity.class;
    }
}
