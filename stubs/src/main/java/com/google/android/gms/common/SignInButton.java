// Stand-in for the Google Sign-In button: a plain Button; what a tap does is up to the app's
// click listener.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("Sign in with Google");
        }
    }
}
