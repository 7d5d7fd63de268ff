// Stand-in for the Facebook Audience Network Ad type: the ad object handed to listeners.
// The app calls nothing on it, so it carries no members.
package com.facebook.ads;

public interface Ad {
}
