// Stand-in for Google Sign-In's GoogleSignInClient: getSignInIntent() gives an Intent with action
// GoogleSignIn.ACTION_SIGN_IN. Nothing here answers it: the Intent that comes back to
// onActivityResult is read by GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
