package com.DALRAFEN.iLearn.DataHolder;

import android.content.Context;
import android.content.SharedPreferences;

import com.DALRAFEN.iLearn.Constants.Key;

/**
 * Key/value store of the app, kept in the preferences file Key.APP_PREFS. Every instance works on
 * the same file, so a value written through one instance is read by all the others.
 */
public class DataHandler {

    private final SharedPreferences preferences;
    /**
     * Shared editor. addData applies its change at once; clearAll only stages the wipe, which the
     * caller writes out with editor.apply().
     */
    public SharedPreferences.Editor editor;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences(Key.APP_PREFS, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Stores the value under the key and applies it, so the next getData sees it. A null value is
     * accepted and reads back as "".
     */
    public void addData(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns the stored value, or "" when the key was never written (or was written as null).
     */
    public String getData(String key) {
        String value = preferences.getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * Stages the removal of every key; written out by the next editor.apply().
     */
    public void clearAll() {
        editor.clear();
    }
}
