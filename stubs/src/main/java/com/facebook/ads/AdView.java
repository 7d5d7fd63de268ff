// Stand-in for the Facebook Audience Network AdView: no ad service here; loadAd() reports an
// AdError to its listener at once, so the app's fallback (the AppBrain banner) runs. The view
// stays empty and takes no height unless its layout gives it one.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {

    private static final String TAG = "StubFbAdView";

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd: no ad service");
        if (adListener != null) {
            adListener.onError(this, new AdError());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
