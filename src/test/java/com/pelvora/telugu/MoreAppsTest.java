/*
 * The more-apps button starts GridFeature as its own activity, and the test builds that activity
 * from the started intent before tapping its rows. A row whose package has a launcher activity
 * registered starts that activity. A row for a package that is not present starts a view intent
 * for its store page. The package manager shadow is set up before the tap so the list sees the
 * first app as launchable.
 */
package com.pelvora.telugu;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** More apps in GridFeature, launched when installed, else their store page. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void moreAppsLaunchesAnInstalledAppOrOpensTheStore() throws Exception {
        MenuNavigation7Activity home = TestApp.launch(TestApp.sampleConfig());
        ComponentName english = new ComponentName("com.pelvora.english", "com.pelvora.english.Main");
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        // Registering an activity with a MAIN/LAUNCHER filter lets the package manager return a
        // launch intent for this package.
        packages.addActivityIfNotPresent(english);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(english, launcher);

        TestApp.tap(home.findViewById(R.id.engPapers));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GridFeature.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent without creating the activity, so the activity is
        // built and set up here from that intent.
        GridFeature apps = Robolectric.buildActivity(GridFeature.class, intent).setup().get();

        RecyclerView list = apps.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("DNP Hindi", TestApp.rowText(list, 1, R.id.textView));

        TestApp.tap(TestApp.row(list, 0).findViewById(R.id.lyt_parent));
        assertEquals(english, shadowOf(apps).getNextStartedActivity().getComponent());

        // No package is registered for the second row, so its tap falls back to the store page
        // with that package id.
        TestApp.tap(TestApp.row(list, 1).findViewById(R.id.lyt_parent));
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.pelvora.hindi"), store.getData());
    }
}
