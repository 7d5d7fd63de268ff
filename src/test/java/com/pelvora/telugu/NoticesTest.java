/*
 * Covers the prompts shown around start-up: the AppRate rating dialog, the update notices driven
 * by the config's versionShanthi and mayday fields, the greeting toast, and a notification opened
 * through OneSignal. Each test changes preferences or the config before launch, because these
 * checks run while the activity starts. The notification test registers packages on the shadow
 * package manager so that an installed app is launched and an absent one leads to its store page.
 */
package com.pelvora.telugu;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.onesignal.OneSignal;
import com.tjeannin.apprate.AppRate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt, the config's update notices and greeting, an opened notification. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void aDayAfterTheFirstLaunchAsksForARating() throws Exception {
        // 25 * 60 * 60 * 1000 = 90,000,000 ms, which is 25 hours before now, so more than a day
        // has passed since the stored first launch.
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
                .putLong(AppRate.PREF_FIRST_LAUNCH, System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();

        TestApp.launch(TestApp.sampleConfig());

        assertNotNull(TestApp.dialogShowing("Rate this app"));
    }

    @Test
    public void aMaydayUpdateCannotBeDismissedAndOpensTheLink() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // A versionShanthi of 6.8 differs from the running version, and mayday "mayday" asks for a
        // blocking dialog whose message and link come from scrollingText and scrollingLink.
        TestApp.status(config).put("versionShanthi", "6.8").put("mayday", "mayday")
                .put("scrollingText", "Update to 6.8 to go on reading.").put("scrollingLink", "https://play.google.com/store/apps/details?id=com.pelvora.telugu&v=6.8");
        MenuNavigation7Activity activity = TestApp.launch(config);

        AlertDialog update = (AlertDialog) TestApp.dialogShowing("Update to 6.8 to go on reading.");
        assertFalse(shadowOf(update).isCancelable());
        // The positive button opens the link and finishes the activity, so reading cannot go on
        // without updating.
        TestApp.tap(update.getButton(AlertDialog.BUTTON_POSITIVE));

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelvora.telugu&v=6.8", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aToastUpdateAndTheGreetingAreToasts() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // With mayday and toast both set to "toast", the update becomes a toast naming the
        // version, and greetingsThumb becomes a toast with a custom view.
        TestApp.status(config).put("versionShanthi", "6.8").put("mayday", "toast")
                .put("toast", "toast").put("greetingsThumb", "Happy Ugadi!");
        TestApp.launch(config);

        assertTrue(ShadowToast.showedToast("New Update V 6.8 Available"));
        boolean greeted = false;
        // The greeting is shown through a custom view rather than toast text, so each shown
        // toast's view is searched for the greeting.
        for (Toast toast : shadowOf(TestApp.app()).getShownToasts()) {
            greeted |= toast.getView() != null && TestApp.withText(toast.getView(), "Happy Ugadi!") != null;
        }
        assertTrue(greeted);
    }

    @Test
    public void theSameVersionShowsNoUpdate() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // versionShanthi keeps the sample's value, so setting mayday alone is expected to show no
        // dialog.
        TestApp.status(config).put("mayday", "mayday").put("scrollingText", "Update now.");
        MenuNavigation7Activity activity = TestApp.launch(config);

        assertNull(TestApp.dialogShowing("Update now."));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNotificationOpensItsAppOrItsStorePage() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.other.reader";
        packages.installPackage(reader);
        ComponentName main = new ComponentName("com.other.reader", "com.other.reader.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        // The payload's app key names the package to open, and the launcher activity registered
        // above is expected to be the one started.
        assertTrue(OneSignal.openNotification(new JSONObject().put("app", "com.other.reader")));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        // For a package that is not installed, the return value goes unchecked; only the store
        // intent is asserted.
        OneSignal.openNotification(new JSONObject().put("app", "com.absent.app"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.absent.app", store.getDataString());
    }
}
