// Stand-in for the Facebook SDK AccessToken: the token a Facebook login gives. The current token
// is kept in memory for the process; changing it tells every AccessTokenTracker.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        if (oldAccessToken != accessToken) {
            AccessTokenTracker.notifyAll(oldAccessToken, accessToken);
        }
    }

    @Override
    public String toString() {
        return "AccessToken{token=" + token + "}";
    }
}
