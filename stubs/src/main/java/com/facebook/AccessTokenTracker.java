// Stand-in for the Facebook SDK AccessTokenTracker: tracks from its creation until stopTracking(),
// and is told of every change of AccessToken's current token (a Facebook login sets it,
// LoginManager.logOut() clears it).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> TRACKERS = new ArrayList<>();

    public AccessTokenTracker() {
        synchronized (TRACKERS) {
            TRACKERS.add(this);
        }
    }

    public void stopTracking() {
        synchronized (TRACKERS) {
            TRACKERS.remove(this);
        }
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                        AccessToken currentAccessToken);

    static void notifyAll(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        List<AccessTokenTracker> trackers;
        synchronized (TRACKERS) {
            trackers = new ArrayList<>(TRACKERS);
        }
        for (AccessTokenTracker tracker : trackers) {
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
        }
    }
}
