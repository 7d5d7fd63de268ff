// Stand-in for Google Sign-In's GoogleSignIn. No Google service is here: the sign-in "screen" is
// whatever answers GoogleSignInClient's Intent (action ACTION_SIGN_IN), and
// getSignedInAccountFromIntent(data) reads the account from the Intent that came back:
//   EXTRA_ID           "signin.google.id"          (String) the account id
//   EXTRA_ID_TOKEN     "signin.google.idToken"     (String) the id token; FirebaseAuth reads
//                                                  the user's name, email and picture from it
//                                                  (a JWT-shaped token, see FirebaseAuth)
//   EXTRA_DISPLAY_NAME "signin.google.displayName" (String)
//   EXTRA_EMAIL        "signin.google.email"       (String)
//   EXTRA_PHOTO_URL    "signin.google.photoUrl"    (String, a URL)
// The Intent carries an account when it has a non-empty id or id token: the task completes with
// it. Otherwise (or with no Intent) the task fails with an ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "signin.google.SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "signin.google.serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "signin.google.requestEmail";

    public static final String EXTRA_ID = "signin.google.id";
    public static final String EXTRA_ID_TOKEN = "signin.google.idToken";
    public static final String EXTRA_DISPLAY_NAME = "signin.google.displayName";
    public static final String EXTRA_EMAIL = "signin.google.email";
    public static final String EXTRA_PHOTO_URL = "signin.google.photoUrl";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (isEmpty(id) && isEmpty(idToken)) {
            return Task.forException(new ApiException("the sign-in result carries no account"));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(id, idToken,
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL),
                isEmpty(photo) ? null : Uri.parse(photo));
        return Task.forResult(account);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
