// Stand-in for the Facebook Audience Network AdError: the reason an ad did not load (here,
// always that no ad service is reachable). The app reads nothing from it, so it carries no members.
package com.facebook.ads;

public class AdError {
}
