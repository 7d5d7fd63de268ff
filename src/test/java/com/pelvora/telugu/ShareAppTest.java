/*
 * Launches the main activity with the sample config and taps the toolbar's share view. It then
 * checks that a chooser was started around a plain-text send intent, with the app name as subject
 * and a Telugu line plus the store link as text.
 */
package com.pelvora.telugu;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the app from the toolbar's share icon. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    @Test
    public void shareIconOffersTheTeluguTextAndStoreLink() throws Exception {
        MenuNavigation7Activity home = TestApp.launch(TestApp.sampleConfig());

        TestApp.tap(home.findViewById(R.id.sharing));

        // The tap starts the chooser, not the send intent itself; the send intent sits inside the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("DNP Telugu", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("అన్ని తెలుగు వార్తాపత్రికలను పిడిఎఫ్లో చదవండి\n\"DNP Telugu\" \n"
                + "https://play.google.com/store/apps/details?id=com.pelvora.telugu", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
