// Stand-in for the Facebook Audience Network AdError: the reason an ad did not load.
// Here it always says that no ad service is reachable.
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
