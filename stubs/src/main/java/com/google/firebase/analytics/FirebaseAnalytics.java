// Stand-in for Firebase Analytics: no analytics service here; logEvent() writes the event and its
// parameters to the log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "StubFirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Unlike Firebase Analytics, which drops events whose names or parameters break its limits,
     * this stub logs every event.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            text.append(" {");
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) {
                    text.append(", ");
                }
                text.append(key).append('=').append(params.get(key));
                first = false;
            }
            text.append('}');
        }
        Log.i(TAG, "event " + text);
    }
}
