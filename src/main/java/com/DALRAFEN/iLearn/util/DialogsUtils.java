package com.DALRAFEN.iLearn.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialogs shown while a request runs; the caller keeps the dialog and dismisses it.
 */
public class DialogsUtils {

    /**
     * Shows a non-cancelable spinner with the message and returns it, already showing.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
