// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: an account that already exists
// under another sign-in provider. This stand-in keeps no accounts, so it never raises it.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
}
