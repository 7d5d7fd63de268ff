// Stand-in for the AppBrain InterstitialBuilder: no ad service here, so preload() loads nothing
// and show() has no ad to show (returns false; the done callback is not run, as nothing was shown).
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class InterstitialBuilder {

    private static final String TAG = "StubAppBrainInter";

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setOnDoneCallback(Runnable onDoneCallback) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        Log.d(TAG, "preload: no ad service");
        return this;
    }

    public boolean show(Context context) {
        Log.d(TAG, "show: no ad to show");
        return false;
    }
}
