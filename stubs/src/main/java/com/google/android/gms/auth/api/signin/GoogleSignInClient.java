// Stand-in for Google Sign-In's GoogleSignInClient: getSignInIntent() gives an Intent with action
// GoogleSignIn.ACTION_SIGN_IN carrying the requested options (GoogleSignIn.EXTRA_SERVER_CLIENT_ID,
// GoogleSignIn.EXTRA_REQUEST_EMAIL). Nothing here answers it: the Intent that comes back to
// onActivityResult is read by GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }
}
