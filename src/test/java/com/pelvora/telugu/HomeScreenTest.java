/*
 * Drives the home screen through TestApp helpers: launching with the sample config, reading rows
 * of its RecyclerView and stubbing the server files that home fetches for the promo card and the
 * app settings. Tests that must change preferences or served files call TestApp.phone and then
 * TestApp.start, rather than launch, so that the change is in place before the activity is
 * created. The two private builders assemble the features JSON that the promo tests serve.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its promo card, ticker and update dialogs, and a tap on a paper. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeListsBothStatesShowsTheTickerAndOpensAPaper() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        GridHomeMain home = (GridHomeMain) TestApp.shown(activity);
        RecyclerView list = TestApp.list(activity);

        // Row 0 holds the promo card and row 1 the Andhra Pradesh header, so papers start at row
        // 2; the Telangana header sits at row 12, and its papers follow from row 13.
        assertEquals(View.VISIBLE, TestApp.row(list, 0).findViewById(R.id.promoView).getVisibility());
        assertEquals("Andhra Pradesh", TestApp.rowText(list, 1, R.id.state));
        assertEquals("Eenadu", TestApp.rowText(list, 2, R.id.textView));
        assertEquals("Telangana", TestApp.rowText(list, 12, R.id.state));
        assertEquals("Namasthe Telangana", TestApp.rowText(list, 14, R.id.textView));
        TextView ticker = home.getView().findViewById(R.id.scrollingText);
        // The ticker text arrives some time after launch, so the test idles until it matches
        // instead of reading it at once.
        TestApp.idleUntil("the ticker", () -> ticker.getText().toString().equals("Today's editions are ready. Tap a paper to read it."));
        assertEquals(View.VISIBLE, ticker.getVisibility());

        // Tapping the paper in row 3 opens the download dialog, whose header names that paper's
        // file prefix.
        TestApp.tapPaper(activity, 3);
        assertEquals("Downloading... Sakshi_AP", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.header)).getText().toString());
    }

    @Test
    public void homeLeftBeforeItsServerAnswersIsNoCrash() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        ExpandableListView drawer = activity.findViewById(R.id.menuExpandable);

        // Home again, as after a saved state, and left for Andhra Pradesh Main at once: its
        // features and settings answer only after it is gone.
        activity.homePref();
        activity.getSupportFragmentManager().executePendingTransactions();
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Two seconds of idling let the late answers arrive after the fragment has been replaced;
        // the test passes if handling them does not throw and the new fragment stays shown.
        TestApp.idleFor(2000);

        assertTrue(TestApp.shown(activity) instanceof GridSingleLine);
    }

    @Test
    public void telanganaHomeSaysNotUpdatedYetForStatus1328() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // With tsMain set to 1328 and home set to TS, tapping the first Telangana paper is
        // expected to give a toast and no download.
        config.getJSONArray("UpdateStatus").getJSONObject(0).put("tsMain", "1328");
        TestApp.phone();
        // HOME is written before start so the activity builds the Telangana-first home, which puts
        // the Telangana header at row 1.
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit().putString("HOME", "TS").commit();
        MenuNavigation7Activity activity = TestApp.start(config);
        RecyclerView list = TestApp.list(activity);

        assertEquals("Telangana", TestApp.rowText(list, 1, R.id.state));
        assertEquals("Namasthe Telangana", TestApp.rowText(list, 2, R.id.textView));
        TestApp.tapPaper(activity, 2);
        assertEquals("Not Updated Yet", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
    }

    @Test
    public void promoSkipsFeaturesWithStatus0AndAppsAlreadyInstalled() throws Exception {
        TestApp.phone();
        // The first feature has status 0 and must be skipped, so a click on the promo has to lead
        // to the second feature's link.
        TestApp.serveFile(FEATURES, features(feature("0", "", "https://promo.example/hidden"), feature("1", "", "https://promo.example/a")));
        MenuNavigation7Activity activity = TestApp.start(TestApp.sampleConfig());
        View promo = TestApp.shown(activity).getView().findViewById(R.id.imageView);
        // The click listener is attached only after the features answer is handled, so its
        // presence marks the promo as ready.
        TestApp.idleUntil("the promo", promo::hasOnClickListeners);
        assertEquals(View.VISIBLE, promo.getVisibility());
        TestApp.tap(promo);
        assertEquals("https://promo.example/a", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo english = new PackageInfo();
        english.packageName = "com.pelvora.english";
        // Installing the package named by the only feature makes the promo skip it: the card still
        // shows but gets no click listener.
        shadowOf(TestApp.app().getPackageManager()).installPackage(english);
        TestApp.serveFile(FEATURES, features(feature("1", "com.pelvora.english", "https://promo.example/english")));
        // A second activity is started so that home fetches the newly served features file.
        View promo2 = TestApp.shown(TestApp.start()).getView().findViewById(R.id.imageView);
        TestApp.idleUntil("the promo", () -> promo2.getVisibility() == View.VISIBLE);
        assertFalse(promo2.hasOnClickListeners());
    }

    @Test
    public void forcedUpdateCannotBeClosedAndOptionalUpdateCan() throws Exception {
        // The stub settings file is read and edited, so only the version and the two update flags
        // differ from the usual stub.
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/" + SETTINGS).toPath()), StandardCharsets.UTF_8));
        // Version 7.0 is set with forceUpdate and optionalUpdate both on, so both update dialogs
        // are expected at the same time.
        settings.getJSONArray("APPSETTINGS").getJSONObject(0).put("appVersion", "7.0").put("forceUpdate", "yes").put("optionalUpdate", "yes");
        TestApp.phone();
        TestApp.serveFile(SETTINGS, settings.toString());
        TestApp.start(TestApp.sampleConfig());
        // Both dialogs appear only after the settings answer is handled, so the test idles until
        // each one is found by its message.
        TestApp.idleUntil("the update dialogs", () -> TestApp.dialogShowing("This version is no longer supported. Please update DNP Telugu.") != null
                && TestApp.dialogShowing("A new version of DNP Telugu is available.") != null);

        Dialog forced = TestApp.dialogShowing("This version is no longer supported. Please update DNP Telugu.");
        assertEquals("New Update Avalable", ((TextView) forced.findViewById(R.id.headerText)).getText().toString());
        assertEquals("Update", ((TextView) forced.findViewById(R.id.read)).getText().toString());
        // The forced dialog hides its cancel button and cannot be cancelled, so the update button
        // is its only way out.
        assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        Dialog optional = TestApp.dialogShowing("A new version of DNP Telugu is available.");
        // Closing the optional dialog must leave the forced one still showing.
        TestApp.tap(optional.findViewById(R.id.cancel));
        assertFalse(optional.isShowing());
        assertTrue(forced.isShowing());
    }

    private static final String FEATURES = "appserver.example/json/features.json";
    private static final String SETTINGS = "appserver.example/json/appsettings.json";

    /**
     * Builds one feature object; status, package and link vary per test, while the name and image
     * stay fixed.
     */
    private static String feature(String status, String pkg, String link) {
        return "{\"featureName\":\"F\",\"featurePackage\":\"" + pkg + "\",\"featureStatus\":\"" + status
                + "\",\"featureImage\":\"feature-rates.png\",\"featureLink\":\"" + link + "\",\"featureExtLink\":\"\"}";
    }

    /**
     * Wraps the given feature objects in the FEATURES array; called with no arguments, it gives an
     * empty array.
     */
    private static String features(String... features) {
        return "{\"FEATURES\":[" + String.join(",", features) + "]}";
    }
}
