// Stand-in for the Facebook Audience Network InterstitialAdListener: callbacks of an
// InterstitialAd, on top of those of AdListener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
