/*
 * Checks that drawer groups and children, addressed by index, open GridSingleLine with the
 * expected title bar, row count, and first and last edition names.
 */
package com.pelvora.telugu;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The drawer's groups and children open their editions. */
@RunWith(RobolectricTestRunner.class)
public class BrowseEditionsTest {

    @Test
    public void drawerOpensTheEditionListsWithTheirTitles() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());

        TestApp.tapGroup(activity, 0);
        assertEditions(activity, "Andhra Pradesh", 10, "Eenadu", "Manam");
        TestApp.tapChild(activity, 2, 0);
        assertEditions(activity, "Eenadu AP", 4, "Eenadu Visakhapatnam", "Eenadu Tirupati");
        TestApp.tapGroup(activity, 5);
        assertEditions(activity, "Sunday Books", 3, "Eenadu Sunday", "Jyothi Navya");
    }

    /**
     * Checks the adapter's item count as well as the text of rows 0 and rows - 1. An entry added
     * or lost in the middle of the list therefore still fails the test.
     */
    private static void assertEditions(MenuNavigation7Activity activity, String title, int rows, String first, String last) {
        assertTrue(TestApp.shown(activity) instanceof GridSingleLine);
        assertEquals(title, TestApp.title(activity));
        RecyclerView list = TestApp.list(activity);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(first, TestApp.rowText(list, 0, R.id.textView));
        assertEquals(last, TestApp.rowText(list, rows - 1, R.id.textView));
    }
}
