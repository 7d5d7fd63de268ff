/*
 * Checks the Downloads screen for the shown date. With nothing saved, it shows a placeholder
 * naming the date. After two PDFs and a Screenshots folder are saved, reopening lists only the two
 * PDFs. A "_DNP_<date>.pdf" name is listed by its prefix, any other name is listed whole, and
 * tapping a row opens NativePdf with its page count.
 */
package com.pelvora.telugu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;

/** The papers saved for the date, opened from the drawer's Downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void downloadsListsTheSavedPapersWithoutScreenshotsAndOpensOne() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        String date = TestApp.date(activity);

        TestApp.tapGroup(activity, 6);
        assertTrue(TestApp.shown(activity) instanceof FragmentDownloads);
        assertEquals("Downloads", TestApp.title(activity));
        View screen = TestApp.shown(activity).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.placeholder).getVisibility());
        assertEquals("No downloads on " + date, ((TextView) screen.findViewById(R.id.no_downloads_text)).getText().toString());

        TestApp.pdf(TestApp.saved(date, "Eenadu_AP_DNP_" + date + ".pdf"), 3);
        TestApp.pdf(TestApp.saved(date, "clipping.pdf"), 2);
        TestApp.saved(date, "Screenshots").mkdirs();
        // Downloads is opened again so that its list is rebuilt from the files just written.
        TestApp.tapGroup(activity, 6);
        RecyclerView list = TestApp.list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        String first = TestApp.rowText(list, 0, R.id.title);
        // The titles are compared as a set because the test does not fix the row order.
        assertEquals(new HashSet<>(Arrays.asList("Eenadu_AP", "clipping.pdf")), new HashSet<>(Arrays.asList(first, TestApp.rowText(list, 1, R.id.title))));

        // Picks the two-page clipping row, so "Pg. 1/2" confirms that this file, not the
        // three-page one, was opened.
        TestApp.tap(TestApp.row(list, first.equals("clipping.pdf") ? 0 : 1).findViewById(R.id.card));
        assertTrue(TestApp.shown(activity) instanceof NativePdf);
        TestApp.waitForTitle(activity, "Pg. 1/2");
    }
}
