package com.DALRAFEN.iLearn.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Push-notification helper: the splash screen clears the notification area when it is shown.
 */
public class NotificationUtils {

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
