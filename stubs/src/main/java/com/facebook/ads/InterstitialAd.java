// Stand-in for the Facebook Audience Network InterstitialAd: no ad service here, so it is never
// loaded. loadAd() reports an AdError to the listener set at that moment (if any), isAdLoaded()
// stays false and show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private static final String TAG = "StubFbInterstitial";

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: no ad service");
        if (adListener != null) {
            adListener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
