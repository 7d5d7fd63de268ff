// Stand-in for the Google Play services ApiException: a failed Google call, here a Google
// sign-in whose returned Intent carries no account.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
