// Stand-in for the Facebook Audience Network NativeAd. No native ad is ever handed out (see
// NativeAdsManager), and the app calls nothing on it, so it carries no members.
package com.facebook.ads;

public class NativeAd implements Ad {
}
