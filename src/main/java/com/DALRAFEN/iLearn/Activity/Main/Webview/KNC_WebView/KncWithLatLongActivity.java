package com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView;

import com.DALRAFEN.iLearn.util.LocationGateActivity;

/**
 * Knowledge-centre file tied to a place: opens KncPDFActivity once LocationGate confirms the
 * device is at the stored place (see LocationGateActivity).
 */
public class KncWithLatLongActivity extends LocationGateActivity {

    @Override
    protected Class<?> contentScreen() {
        return KncPDFActivity.class;
    }
}
