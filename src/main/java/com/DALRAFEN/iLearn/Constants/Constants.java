package com.DALRAFEN.iLearn.Constants;

/**
 * Server endpoints handed to RestAdapter.Builder.setEndpoint(...). Each is scheme + host (+ base
 * path) without a trailing slash, since every ApiService path starts with "/".
 * All three point at the replacement server on this machine; the "ilearn.server" system property
 * overrides the default.
 */
public class Constants {

    private static final String SERVER = System.getProperty("ilearn.server", "http://127.0.0.1:8080");

    /** Moodle REST and the /login, /import_user_data and /object endpoints. */
    public static final String Arena_BASE_URL = SERVER;

    /** Force update, knowledge-centre tracking, leaderboard and performance points. */
    public static final String BASE_URL = SERVER;

    /** Knowledge-centre folders and file lists. */
    public static final String Main_BASE_URL = SERVER;

    /**
     * Google's key for the chat-bot's geolocation field (Places; the map reads the manifest's
     * com.google.android.geo.API_KEY, string google_api_key). Empty by default: the field stays inert.
     */
    public static final String GOOGLE_API_KEY = System.getProperty("ilearn.google_api_key", "");
}
