/*
 * Feeds sign-in results straight into onActivityResult and checks what they change. A Facebook
 * token makes the dialog's logout button visible. A Google ID token signs into FirebaseAuth and
 * stores the name, email and photo in the default preferences. LoginManager.logOut then blanks all
 * three and hides the button again.
 */
package com.pelvora.telugu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/**
 * The Google and Facebook sign-in results, the stored profile, and the sign-out by the
 * token tracker. The app builds the sign-in dialog but never shows it, so its logout button is
 * read from the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInResultsStoreTheProfileAndSignOutClearsIt() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        // The dialog field is private, so it is read by reflection; renaming that field makes this
        // lookup throw.
        Field signIn = MenuNavigation7Activity.class.getDeclaredField("dialog");
        signIn.setAccessible(true);
        View logout = ((Dialog) signIn.get(activity)).findViewById(R.id.dialogbtnLogout);
        assertEquals(View.GONE, logout.getVisibility());
        // A non-empty token under LOGIN_REQUEST_CODE takes the success path and becomes the
        // current AccessToken, which tells every live AccessTokenTracker.
        activity.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(CallbackManager.EXTRA_TOKEN, "fb-token"));
        TestApp.idle();
        assertEquals(View.VISIBLE, logout.getVisibility());

        String claims = "{\"sub\":\"7\",\"name\":\"Ravi Kumar\",\"email\":\"ravi@example.com\",\"picture\":\"https://thumbs.example/ravi.png\"}";
        // Dot-joined header, claims and signature, as a JWT is laid out; the first two parts are
        // URL-safe Base64 of JSON.
        String idToken = url("{\"alg\":\"none\"}") + "." + url(claims) + ".sig";

        activity.onActivityResult(34, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken));
        TestApp.idle();

        assertEquals("ravi@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Ravi Kumar", prefs.getString("userName", null));
        assertEquals("ravi@example.com", prefs.getString("userEmail", null));
        assertEquals("https://thumbs.example/ravi.png", prefs.getString("userPhoto", null));

        // Clearing the current token reaches the activity's tracker; the assertions expect empty
        // strings stored, not removed keys.
        LoginManager.getInstance().logOut();
        TestApp.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", prefs.getString("userName", null));
        assertEquals("", prefs.getString("userEmail", null));
        assertEquals("", prefs.getString("userPhoto", null));
        assertEquals(View.GONE, logout.getVisibility());
    }

    private static String url(String json) {
        // NO_WRAP and NO_PADDING drop line breaks and trailing '=', so no part contains characters
        // that break the dot-separated format.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
