// Stand-in for the Facebook Audience Network AdSize: the banner size the app asks for.
// It only names the size; no banner is ever drawn.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
