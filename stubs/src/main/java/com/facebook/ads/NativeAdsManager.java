// Stand-in for the Facebook Audience Network NativeAdsManager: no ad service here, so it never
// has ads. loadAds() reports an AdError to the listener set at that moment (if any), isLoaded()
// stays false and nextNativeAd() gives null.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class NativeAdsManager {

    private static final String TAG = "StubFbNativeAds";

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        Log.d(TAG, "loadAds: no ad service");
        if (listener != null) {
            listener.onAdError(new AdError());
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
