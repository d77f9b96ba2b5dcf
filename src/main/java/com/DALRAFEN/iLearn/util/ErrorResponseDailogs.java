package com.DALRAFEN.iLearn.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for server replies: customToast for information, errorcustomToast for failures. A null
 * message shows an empty toast.
 */
public class ErrorResponseDailogs {

    public static void customToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void errorcustomToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
