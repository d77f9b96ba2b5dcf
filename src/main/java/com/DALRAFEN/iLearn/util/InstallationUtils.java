package com.DALRAFEN.iLearn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.raldatia.davechatbot.data.database.RoomManager;

import java.io.File;

/**
 * First-run detection and the wipe of local files done at first run and at logout.
 */
public class InstallationUtils {

    /** Kept in its own preferences file, which clearAppData does not touch. */
    private static final String PREFS = "installation";
    private static final String KEY_INSTALL_TIME = "first_install_time";

    /**
     * True on the first call after this install of the app (the package's first-install time
     * differs from the one recorded at the last first run), false on every later call.
     */
    public static boolean isFirstInstallNow(Context context) {
        long installTime;
        try {
            installTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            installTime = 0;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.contains(KEY_INSTALL_TIME) && prefs.getLong(KEY_INSTALL_TIME, 0) == installTime) {
            return false;
        }
        prefs.edit().putLong(KEY_INSTALL_TIME, installTime).apply();
        return true;
    }

    /**
     * Deletes the app's cache, private files and databases but the chat-bot's. Preferences are left
     * to the callers, which clear their own files before calling this.
     */
    public static void clearAppData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getFilesDir());
        for (String database : context.databaseList()) {
            // The chat-bot's Room database may be open; TestssActivity empties it for the next user.
            if (database.startsWith(RoomManager.DATABASE_NAME)) continue;
            context.deleteDatabase(database);
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
