/*
 * Gson fills features from the "FEATURES" array; with that key absent the field stays null, so
 * getFEATURES may return null.
 */
package com.pelvora.telugu.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of features.json: {"FEATURES": [ ... ]}.
 */
public class PojoFeature {

    @SerializedName("FEATURES")
    @Expose
    private List<FEATURE> features = null;

    public List<FEATURE> getFEATURES() {
        return features;
    }
}
