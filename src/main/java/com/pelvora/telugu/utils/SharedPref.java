package com.pelvora.telugu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default shared preferences, such as the signed-in user's name,
 * email and photo.
 */
public class SharedPref {

    private SharedPreferences preferences;

    private SharedPref(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call wraps the preferences of context's app; every wrapper reads and writes the same
     * stored values.
     */
    public static SharedPref getPreferences(Context context) {
        return new SharedPref(context);
    }

    /**
     * Returns the stored value, or defaultValue when nothing is stored under key.
     */
    public String getStringData(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Stores value under key, replacing any earlier value. The write to disk happens in the
     * background; reads see the new value at once.
     */
    public void setStringData(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
