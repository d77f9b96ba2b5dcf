package com.DALRAFEN.iLearn.ConnectionDetector;

import android.content.Context;

import com.DALRAFEN.iLearn.util.NetworkUtil;

/**
 * Connectivity check held by screens as a field; the check itself is NetworkUtil's.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return NetworkUtil.isNetworkConnected(context);
    }
}
