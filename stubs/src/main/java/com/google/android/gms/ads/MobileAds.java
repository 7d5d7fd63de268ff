// Stand-in for Google Mobile Ads' MobileAds: no ad service here; initialize() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.d("StubMobileAds", "initialize " + applicationId + ": no ad service");
    }
}
