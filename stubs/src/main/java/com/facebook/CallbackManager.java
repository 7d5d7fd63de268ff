// Stand-in for the Facebook SDK CallbackManager: hands the result of a Facebook login to the
// callback registered through LoginButton. No Facebook app or service is here: the login
// "screen" is whatever answers LoginButton's Intent (action ACTION_LOG_IN, request code
// LOGIN_REQUEST_CODE); onActivityResult reads the returned Intent:
//   EXTRA_TOKEN "signin.facebook.token" (String)  - a token: onSuccess(LoginResult) and the
//                                                   token becomes the current AccessToken;
//   EXTRA_ERROR "signin.facebook.error" (String)  - no token but an error text: onError;
//   neither (or no Intent)                        - onCancel.
// Results under other request codes are left alone (returns false).
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

    public static final int LOGIN_REQUEST_CODE = 0xFB0;
    public static final String ACTION_LOG_IN = "signin.facebook.LOG_IN";
    public static final String EXTRA_TOKEN = "signin.facebook.token";
    public static final String EXTRA_ERROR = "signin.facebook.error";

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final List<FacebookCallback<LoginResult>> loginCallbacks = new ArrayList<>();

    private CallbackManager() {
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallbacks.add(callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (token != null && !token.isEmpty()) {
            AccessToken accessToken = new AccessToken(token);
            AccessToken.setCurrentAccessToken(accessToken);
            LoginResult loginResult = new LoginResult(accessToken);
            for (FacebookCallback<LoginResult> callback : new ArrayList<>(loginCallbacks)) {
                callback.onSuccess(loginResult);
            }
        } else if (error != null) {
            for (FacebookCallback<LoginResult> callback : new ArrayList<>(loginCallbacks)) {
                callback.onError(new FacebookException(error));
            }
        } else {
            for (FacebookCallback<LoginResult> callback : new ArrayList<>(loginCallbacks)) {
                callback.onCancel();
            }
        }
        return true;
    }
}
