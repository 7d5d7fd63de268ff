// Stand-in for Firebase Auth: no Firebase service here. signInWithCredential() completes at once
// and makes the current user (kept in memory for the process) from what the credential carries:
// - a Google id token is read as a JWT: three base64url parts joined by dots, the middle one a
//   JSON object whose "name", "email" and "picture" claims become the user's display name, email
//   and photo URL (missing claims stay null; the signature is not checked), e.g.
//   base64url({"alg":"none"}) + "." + base64url({"sub":"1","name":"A","email":"a@b.c",
//   "picture":"https://host/p.png"}) + ".sig";
// - a Facebook token gives a user without name, email and photo.
// A credential with no token, or a Google token that cannot be read that way, fails the task with
// an IllegalArgumentException and leaves the current user as it was. signOut() clears it.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return Task.forException(new IllegalArgumentException("the credential carries no token"));
        }
        FirebaseUser user;
        if (AuthCredential.GOOGLE.equals(credential.provider)) {
            JSONObject claims = readIdToken(credential.token);
            if (claims == null) {
                return Task.forException(new IllegalArgumentException("the Google id token cannot be read"));
            }
            String picture = claim(claims, "picture");
            user = new FirebaseUser(claim(claims, "name"), claim(claims, "email"),
                    picture == null ? null : Uri.parse(picture));
        } else {
            user = new FirebaseUser(null, null, null);
        }
        synchronized (this) {
            currentUser = user;
        }
        return Task.forResult(new AuthResult());
    }

    private static String claim(JSONObject claims, String name) {
        if (claims.isNull(name)) {
            return null;
        }
        String value = claims.optString(name);
        return value.isEmpty() ? null : value;
    }

    private static JSONObject readIdToken(String idToken) {
        String[] parts = idToken.split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new JSONObject(new String(json, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
