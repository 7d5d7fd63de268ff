/*
 * Covers education papers. A drawer child opens EducationFragment with its list of titles. Tapping
 * a title opens EducationPdf, which saves the PDF into a folder named after the month of the shown
 * date and shows the page count in the title bar. Offline, a title with no saved copy only toasts
 * "Connect to internet". A title already saved in that month folder opens from disk.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Education, titles in EducationFragment and the PDF in EducationPdf. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    @Test
    public void educationTitleDownloadsIntoTheMonthFolderAndShowsPages() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());

        TestApp.tapChild(activity, 7, 0);
        assertTrue(TestApp.shown(activity) instanceof EducationFragment);
        TextView titleBar = activity.findViewById(R.id.titleBar);
        assertEquals("Education AP", titleBar.getText().toString());
        RecyclerView list = TestApp.shown(activity).getView().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("AP EAPCET Practice Set", TestApp.rowText(list, 1, R.id.title));

        TestApp.tap(TestApp.row(list, 1));
        assertTrue(TestApp.shown(activity) instanceof EducationPdf);
        TestApp.finishTasks();
        // The latest toast goes into the failure message, so a download error explains why the
        // page counter never appeared.
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), "Pg. 1/2", titleBar.getText().toString());
        // The saved file is named after the row title with an "_AP" suffix, inside
        // Education/<month>.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DNP Telugu/Education/" + month(activity) + "/AP EAPCET Practice Set_AP.pdf").isFile());
    }

    @Test
    public void offlineASavedCopyOpensAndNoCopyToasts() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        // A null active network makes the app see the device as offline before any title is
        // tapped.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Files.copy(new File("stubs/server/sites.google.com/site/dnp-papers/magazines/magazine.pdf").toPath(),
                new File(Environment.getExternalStorageDirectory(), "DNP Telugu/Education/" + month(activity) + "/AP EAPCET Practice Set_AP.pdf").toPath());
        TextView titleBar = activity.findViewById(R.id.titleBar);

        TestApp.tapChild(activity, 7, 0);
        TestApp.tap(TestApp.row(TestApp.shown(activity).getView().findViewById(R.id.recyclerView), 0));
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast());
        // After the refusal, the title bar shows the tapped row's title.
        assertEquals("APPSC Group II Model Paper", titleBar.getText().toString());

        // The child is tapped again to get a fresh list, then row 1 is opened; its copy was placed
        // in the month folder above.
        TestApp.tapChild(activity, 7, 0);
        TestApp.tap(TestApp.row(TestApp.shown(activity).getView().findViewById(R.id.recyclerView), 1));
        assertEquals("Pg. 1/2", titleBar.getText().toString());
    }

    /** The month folder of the date the app shows, e.g. "March". */
    private static String month(MenuNavigation7Activity activity) throws Exception {
        // Both formats use the default locale, and the input pattern must match the way the shown
        // date is written.
        return new SimpleDateFormat("MMMM").format(new SimpleDateFormat("dd-MM-yyyy").parse(TestApp.date(activity)));
    }
}
