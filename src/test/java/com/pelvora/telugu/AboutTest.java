/*
 * Checks the About screen from end to end. Tapping the home screen's about view must start
 * SettingsActivity. That activity must then show its title, app name, version and developer lines,
 * and finish when its up item is clicked.
 */
package com.pelvora.telugu;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The About screen, SettingsActivity. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsNameVersionAndDeveloperAndCloses() throws Exception {
        MenuNavigation7Activity home = TestApp.launch(TestApp.sampleConfig());
        TestApp.tap(home.findViewById(R.id.about));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the started intent, so the test builds SettingsActivity itself
        // from that recorded intent.
        SettingsActivity about = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertEquals("DNP Telugu", ((TextView) about.findViewById(R.id.appName)).getText().toString());
        assertEquals("Version 6.7", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        assertEquals("Developed by the DNP Telugu team", ((TextView) about.findViewById(R.id.appDev)).getText().toString());
        // android.R.id.home is the menu id of the action bar's up arrow.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
