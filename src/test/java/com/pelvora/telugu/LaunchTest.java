/*
 * Launches the main activity from the sample config, as if it had been cached by an earlier run,
 * and checks what the launch builds: a nine-group drawer, the version label, and the home fragment
 * with its titled bar and filled paper list.
 */
package com.pelvora.telugu;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The launch, with the config cached by an earlier run. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchFillsTheDrawerAndShowsHome() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());

        assertFalse(activity.isFinishing());
        ExpandableListView drawer = activity.findViewById(R.id.menuExpandable);
        // Group 0 is the Andhra Pradesh main list and the last group, at index 8, is Live News.
        assertEquals(9, drawer.getExpandableListAdapter().getGroupCount());
        assertEquals("Andhra Pradesh Main", drawer.getExpandableListAdapter().getGroup(0));
        assertEquals("Live News", drawer.getExpandableListAdapter().getGroup(8));
        assertEquals("Version 6.7", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
        assertEquals("HOME", ((TextView) activity.findViewById(R.id.titleBar)).getText().toString());
        RecyclerView home = TestApp.shown(activity).getView().findViewById(R.id.recyclerView);
        // The 18 papers plus 3 extra rows, namely the promo and the two state headers, give 21
        // items.
        assertEquals(18 + 3, home.getAdapter().getItemCount());
        assertEquals("Eenadu", TestApp.rowText(home, 2, R.id.textView));
    }
}
