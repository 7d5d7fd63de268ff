/*
 * Covers reading a paper from the home list or the drawer. With a network, a tap starts a download
 * behind a progress dialog that can be cancelled, and a finished download saves the file under the
 * date folder and opens it with a page counter. Offline, a saved copy opens, while a missing one
 * leaves the list in place with a toast. The third test checks that placeholders in a config link
 * are replaced by the config's folder value and that the file is fetched from the served overlay.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Reading a paper, downloaded from its server or saved before. */
@RunWith(RobolectricTestRunner.class)
public class ReadPaperTest {

    @Test
    public void tapDownloadsThePaperWithProgressSavesItAndShowsPageCounter() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        String date = TestApp.date(activity);
        File saved = TestApp.saved(date, "Eenadu_AP_DNP_" + date + ".pdf");

        Dialog progress = startDownload(activity);
        // Cancelling must close the dialog, keep home shown and leave no partial file at the saved
        // path.
        TestApp.tap(progress.findViewById(R.id.cancel_btn));
        TestApp.finishTasks();
        assertFalse(progress.isShowing());
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
        assertFalse(saved.exists());

        progress = startDownload(activity);
        // The served paper has three pages, so "Pg. 1/3" marks the download as finished and the
        // paper as opened.
        TestApp.waitForTitle(activity, "Pg. 1/3");
        assertFalse(progress.isShowing());
        assertTrue(saved.exists());
    }

    @Test
    public void offlineOpensASavedCopyOrSendsBackToTheList() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        // With no active network, a paper without a saved copy only gives a toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        TestApp.tapPaper(activity, 2);
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);

        String date = TestApp.date(activity);
        // The paper in row 3 gets a two-page saved copy, which must open offline without any
        // download.
        TestApp.pdf(TestApp.saved(date, "Sakshi_AP_DNP_" + date + ".pdf"), 2);
        TestApp.tapPaper(activity, 3);
        TestApp.waitForTitle(activity, "Pg. 1/2");
    }

    @Test
    public void linkPlaceholdersBecomeTheFolderOnTheMirrorHost() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // The link's folderkeyone and folderkeytwo are expected to become wk07 and its host to
        // change, since the file exists only under the overlay path written below.
        config.getJSONArray("sundayLinks").put(0, "https://mirror-host.example/dnp/folderkeyone/folderkeytwo.pdf");
        config.getJSONArray("UpdateStatus").getJSONObject(0).put("folder", "wk07");
        TestApp.phone();
        TestApp.pdf(new File(TestApp.OVERLAY, "sites.google.com/site/dnp/wk07/wk07.pdf"), 2);
        MenuNavigation7Activity activity = TestApp.start(config);

        // Group 5 of the drawer is expected to list the Sunday papers, whose first entry uses
        // sundayLinks[0].
        TestApp.tapGroup(activity, 5);
        TestApp.tapPaper(activity, 0);
        TestApp.waitForTitle(activity, "Pg. 1/2");
        // The saved folder and file name use the folder value in place of the date.
        assertTrue(TestApp.saved("wk07", "Eenadu_Sunday_DNP_wk07.pdf").exists());
    }

    /** Taps Eenadu on home; its download starts with the progress dialog. */
    private static Dialog startDownload(MenuNavigation7Activity activity) {
        View paper = TestApp.row(TestApp.list(activity), 2).findViewById(R.id.lyt_parent);
        assertTrue(paper.performClick());
        // Executing pending transactions makes the tap's fragment change take effect before the
        // progress dialog is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog progress = TestApp.dialogWith(R.id.cancel_btn);
        assertEquals("Downloading... Eenadu_AP", ((TextView) progress.findViewById(R.id.header)).getText().toString());
        return progress;
    }
}
