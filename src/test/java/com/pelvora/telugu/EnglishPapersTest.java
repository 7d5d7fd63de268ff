/*
 * Covers English papers. A drawer child opens GridSingleColumn, and tapping a row opens
 * NativePdfDony. The reader downloads the paper into "DNP Hindi|English/<date>" and shares it from
 * the options sheet as a PDF stream from the app's file provider. Cancelling the download dialog
 * must not open the reader and must leave only the Screenshots folder in that day's folder.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** English papers, listed in GridSingleColumn and read in NativePdfDony with its options sheet. */
@RunWith(RobolectricTestRunner.class)
public class EnglishPapersTest {

    @Test
    public void englishPaperDownloadsFromTheRewrittenHostAndShares() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());

        TestApp.tapChild(activity, 4, 1);
        RecyclerView list = TestApp.shown(activity).getView().findViewById(R.id.recyclerView);
        assertEquals("Telangana Today", TestApp.rowText(list, 1, R.id.textView));

        TestApp.tapChild(activity, 4, 0);
        assertTrue(TestApp.shown(activity) instanceof GridSingleColumn);
        assertEquals("DeccanChronicle", ((TextView) activity.findViewById(R.id.titleBar)).getText().toString());
        list = TestApp.shown(activity).getView().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Deccan Chronicle Hyderabad", TestApp.rowText(list, 0, R.id.textView));

        TestApp.tap(TestApp.row(list, 0).findViewById(R.id.lyt_parent));
        assertTrue(TestApp.shown(activity) instanceof NativePdfDony);
        String date = TestApp.date(activity);
        File paper = new File(Environment.getExternalStorageDirectory(), "DNP Hindi|English/" + date + "/Deccan_Hyderabad_DNP_" + date + ".pdf");
        // The test waits for the file to appear, then runs the main looper one more second so the
        // download has finished writing before the bytes are compared.
        TestApp.idleUntil("the paper", paper::exists);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The config's bharathcoupons.com link is read from sites.google.com/site.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/sites.google.com/site/dnp-papers/english-daily.pdf").toPath()),
                Files.readAllBytes(paper.toPath()));
        // The reader must still be the shown fragment once the download is over.
        assertTrue(TestApp.shown(activity) instanceof NativePdfDony);

        // The options item must be handled; the idle afterwards lets the sheet show before it is
        // looked up as the latest dialog.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.options));
        TestApp.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestApp.tap(sheet.findViewById(R.id.share));
        // Sharing goes through a chooser, so the ACTION_SEND intent itself is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's own provider authority, and its path ends
        // with the paper's file name.
        assertEquals("com.pelvora.telugu.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Deccan_Hyderabad_DNP_" + date + ".pdf"));
    }

    @Test
    public void aCancelledDownloadLeavesNoPartOfThePaper() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        TestApp.tapChild(activity, 4, 0);
        RecyclerView list = TestApp.shown(activity).getView().findViewById(R.id.recyclerView);

        // The row is clicked and pending transactions are run directly, so the dialog with the
        // cancel button exists before the lookup.
        assertTrue(TestApp.row(list, 0).findViewById(R.id.lyt_parent).performClick());
        activity.getSupportFragmentManager().executePendingTransactions();
        TestApp.tap(TestApp.dialogWith(R.id.cancel_btn).findViewById(R.id.cancel_btn));
        TestApp.finishTasks();

        assertFalse(TestApp.shown(activity) instanceof NativePdfDony);
        File folder = new File(Environment.getExternalStorageDirectory(), "DNP Hindi|English/" + TestApp.date(activity));
        // Only Screenshots may remain, so a cancelled download must leave no partial PDF behind.
        assertArrayEquals(new String[]{"Screenshots"}, folder.list());
    }
}
