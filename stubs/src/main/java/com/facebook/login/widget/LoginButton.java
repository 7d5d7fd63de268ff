// Stand-in for the Facebook SDK LoginButton: a plain Button. A tap starts, for a result, an
// Intent with action CallbackManager.ACTION_LOG_IN, under CallbackManager.LOGIN_REQUEST_CODE;
// nothing here answers it. The result, forwarded by the activity to the CallbackManager, reaches the callback
// given to registerCallback (see CallbackManager for the Intent extras it reads).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private static final String TAG = "StubFbLoginButton";

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });
    }

    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    private void startLogin() {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            Log.w(TAG, "no activity to start the login from");
            return;
        }
        activity.startActivityForResult(new Intent(CallbackManager.ACTION_LOG_IN),
                CallbackManager.LOGIN_REQUEST_CODE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
