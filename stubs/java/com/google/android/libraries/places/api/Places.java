// Stand-in for com.google.android.libraries.places:places (served by no Maven registry this build
// can reach): only the members the chat-bot module calls.
package com.google.android.libraries.places.api;

import android.content.Context;

/** Keeps the API key the host initialised Places with. */
public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (context == null || key == null || key.trim().isEmpty()) {
            throw new IllegalArgumentException("Places must be initialized with a context and a non-empty API key");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
