// Stand-in for Google Sign-In's GoogleSignIn. No Google service is here: the sign-in "screen" is
// whatever answers GoogleSignInClient's Intent (action ACTION_SIGN_IN), and
// getSignedInAccountFromIntent(data) reads the account from the Intent that came back:
//   EXTRA_ID       "signin.google.id"      (String) the account id
//   EXTRA_ID_TOKEN "signin.google.idToken" (String) the id token; FirebaseAuth reads the user's
//                                          name, email and picture from it (a JWT-shaped token,
//                                          see FirebaseAuth)
// The Intent carries an account when it has a non-empty id or id token: the task completes with
// it. Otherwise (or with no Intent) the task fails with an ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "signin.google.SIGN_IN";

    public static final String EXTRA_ID = "signin.google.id";
    public static final String EXTRA_ID_TOKEN = "signin.google.idToken";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (isEmpty(id) && isEmpty(idToken)) {
            return Task.forException(new ApiException("the sign-in result carries no account"));
        }
        return Task.forResult(new GoogleSignInAccount(id, idToken));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
