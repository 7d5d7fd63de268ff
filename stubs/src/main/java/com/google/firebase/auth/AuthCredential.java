// Stand-in for Firebase Auth's AuthCredential: a sign-in provider and the token it gave
// (made by GoogleAuthProvider or FacebookAuthProvider).
package com.google.firebase.auth;

public class AuthCredential {

    static final String GOOGLE = "google.com";
    static final String FACEBOOK = "facebook.com";

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
