/*
 * Exercises the options sheet of an open paper. Each test first writes a two-page PDF as the saved
 * copy of the home list's row 2 paper under the shown date and opens it, so the reader shows "Pg.
 * 1/2" without any download. The date found then is kept in a field for the file names checked
 * later. The option helper opens the sheet through the menu and taps one entry, and chosen unwraps
 * the intent offered through a chooser. The tests cover full screen, sharing the paper, a page or
 * a clipping, viewer switches stored as "TRUE"/"FALSE", and a refresh that either replaces the
 * copy or, when it fails, leaves it.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The options sheet of a paper being read. */
@RunWith(RobolectricTestRunner.class)
public class PdfOptionsTest {

    /**
     * Set by openSavedPaper to the date the activity shows; every saved file name in these tests
     * is built from it.
     */
    private String date;

    @Test
    public void sheetOpensFullScreenAndSharesThePaperAPageAndAClipping() throws Exception {
        MenuNavigation7Activity activity = openSavedPaper();

        option(activity, R.id.fullScreen);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullPDF.class.getName(), full.getComponent().getClassName());
        // The full-screen intent carries the path relative to the save folder: the date folder,
        // then the file name without its .pdf suffix.
        assertEquals(date + "/Eenadu_AP_DNP_" + date, full.getStringExtra("file"));

        option(activity, R.id.share);
        Intent share = chosen(activity);
        assertEquals("application/pdf", share.getType());
        Uri paper = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The paper is shared as a content URI under the app's provider authority, ending in the
        // saved file name.
        assertEquals("com.pelvora.telugu.provider", paper.getAuthority());
        assertEquals("Eenadu_AP_DNP_" + date + ".pdf", paper.getLastPathSegment());

        option(activity, R.id.share_whatsapp);
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(paper, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));

        option(activity, R.id.extract);
        AlertDialog pageDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Asking for page 2 is expected to write a one-page PDF holding only that page, then offer
        // it through a chooser.
        editText(pageDialog.getWindow().getDecorView()).setText("2");
        TestApp.tap(pageDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        String page = "Eenadu_AP_Pg_2_" + date + ".pdf";
        assertEquals(1, new PdfReader(TestApp.saved(date, page).getPath()).getNumberOfPages());
        assertEquals(page, ((Uri) chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // Robolectric's media player needs media info for each source it is given, so a default is
        // supplied for any source before the clipping step.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        option(activity, R.id.crop);
        TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(TestApp.saved(date, "Screenshots/Eenadu_AP.jpg").exists());
        // The first dialog saves the screenshot; the negative button of the next dialog is
        // expected to share that image through a chooser.
        TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("image/*", chosen(activity).getType());
    }

    @Test
    public void viewerSettingsAreSavedAsTrueFalseAndRefreshDownloadsAgain() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestApp.app());
        // The setting is stored as the string "TRUE", not as a boolean, and with it the horizontal
        // switch must start checked.
        prefs.edit().putString("Horizontal", "TRUE").commit();
        MenuNavigation7Activity activity = openSavedPaper();

        option(activity, R.id.pdfOptions);
        Dialog settings = TestApp.dialogWith(R.id.nightMode);
        SwitchButton horizontal = settings.findViewById(R.id.scrollHorizonatally);
        assertTrue(horizontal.isChecked());
        horizontal.toggle();
        ((SwitchButton) settings.findViewById(R.id.nightMode)).toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the switches' animation
        ((TextView) activity.findViewById(R.id.titleBar)).setText("");
        TestApp.tap(settings.findViewById(R.id.save));
        assertFalse(settings.isShowing());
        assertEquals("FALSE", prefs.getString("Horizontal", null));
        assertEquals("TRUE", prefs.getString("NightMode", null));
        assertEquals("Pg. 1/2", TestApp.title(activity));

        option(activity, R.id.refresh);
        TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The refresh downloads the served three-page paper, so the counter changes from two pages
        // to three.
        TestApp.waitForTitle(activity, "Pg. 1/3");
    }

    @Test
    public void aRefreshThatFailsKeepsTheSavedCopy() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // Pointing the paper's link at a file the server lacks makes the refresh download fail.
        config.getJSONArray("homeLinksNew").put(2, "https://papers.example/editions/gone.pdf");
        MenuNavigation7Activity activity = openSavedPaper(config);

        option(activity, R.id.refresh);
        TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.finishTasks();
        TestApp.idle();

        assertEquals("Download cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
        // The saved copy still has two pages, so the failed download did not overwrite it.
        assertEquals(2, new PdfReader(TestApp.saved(date, "Eenadu_AP_DNP_" + date + ".pdf").getPath()).getNumberOfPages());
    }

    private MenuNavigation7Activity openSavedPaper() throws Exception {
        return openSavedPaper(TestApp.sampleConfig());
    }

    /** A saved copy of Eenadu AP (2 pages), opened from home. */
    private MenuNavigation7Activity openSavedPaper(JSONObject config) throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(config);
        date = TestApp.date(activity);
        // The file is written after launch because its folder and name depend on the date the
        // activity shows.
        TestApp.pdf(TestApp.saved(date, "Eenadu_AP_DNP_" + date + ".pdf"), 2);
        TestApp.tapPaper(activity, 2);
        TestApp.waitForTitle(activity, "Pg. 1/2");
        return activity;
    }

    /** Opens the options sheet from the menu and taps one of its entries. */
    private static void option(MenuNavigation7Activity activity, int id) {
        // clickMenuItem returns false when the item is not handled, which fails the test here
        // before any dialog is looked up.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.options));
        TestApp.idle();
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Depth-first search that returns the first EditText under the given view in child order, or
     * null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check in the loop condition means a plain view gets no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The intent offered in the chooser just started. */
    private static Intent chosen(MenuNavigation7Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Shares go through a chooser, so the intent actually offered is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
