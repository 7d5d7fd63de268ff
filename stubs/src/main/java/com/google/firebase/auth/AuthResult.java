// Stand-in for Firebase Auth's AuthResult: what a completed sign-in gives. The app reads the
// signed-in user from FirebaseAuth instead, so it carries no members.
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
