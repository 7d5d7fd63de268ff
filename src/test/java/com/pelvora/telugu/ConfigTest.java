/*
 * Covers the navigation config. A launch saves the current config to navigation.json and the
 * backup to navigation28.json while the first screen stays empty, and only the next start lists
 * the entries. A cached config naming another package finishes the activity. One missing
 * "homeThumbsNew" leaves the home grid without an adapter but still dismisses the loading dialog.
 * Repeated refreshes share one Volley request queue, and its threads stop when the activity is
 * destroyed.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;

/** The config refresh; and the rules on the cached config (package check, missing key). */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void launchDownloadsTheConfigThatTheNextStartShows() throws Exception {
        TestApp.phone();
        JSONObject backup = TestApp.sampleConfig();
        // The backup differs from the main config in one home name, so the equality checks below
        // can tell which served file landed in which local file.
        backup.getJSONArray("homeNamesNew").put(2, "Eenadu (older)");
        TestApp.serveFile(TestApp.BACKUP, backup.toString());
        MenuNavigation7Activity first = TestApp.start();
        // The first start has no config to show, so the home list has no adapter until a later
        // start.
        assertNull(TestApp.list(first).getAdapter());

        File files = TestApp.app().getFilesDir();
        File today = new File(files, "navigation.json");
        File older = new File(files, "navigation28.json");
        TestApp.idleUntil("the config files", () -> today.exists() && older.exists());
        assertEquals(served(TestApp.CONFIG), read(today));
        assertEquals(backup.toString(), read(older));

        MenuNavigation7Activity second = TestApp.start();
        assertEquals(18 + 3, TestApp.list(second).getAdapter().getItemCount());
        assertTrue(TestApp.texts(second).contains("Eenadu"));
    }

    @Test
    public void aConfigOfAnotherPackageFinishesTheActivity() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        TestApp.status(config).put("packageShanthi", "com.other.papers");

        assertTrue(TestApp.launch(config).isFinishing());
    }

    @Test
    public void aConfigMissingAKeyLeavesHomeEmptyAndClosesLoading() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        config.remove("homeThumbsNew");

        MenuNavigation7Activity activity = TestApp.launch(config);

        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
        assertNull(TestApp.list(activity).getAdapter());
        boolean loading = false;
        // Every ProgressDialog found must be closed, and the flag makes the test fail if none was
        // shown at all.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                loading = true;
                assertFalse(dialog.isShowing());
            }
        }
        assertTrue(loading);
    }

    @Test
    public void refreshesShareOneQueueAndStopWithTheActivity() throws Exception {
        TestApp.phone();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MenuNavigation7Activity> launch = Robolectric.buildActivity(MenuNavigation7Activity.class).setup();
        // The refresh that comes every 60 s, twice.
        launch.get().jsonSaver();
        launch.get().jsonSaver();

        List<Thread> refresh = new ArrayList<>();
        // Only threads that are new since the snapshot count: Volley network or cache dispatchers,
        // or executor threads whose names start with "pool-". The snapshot keeps the test runner's
        // own threads out.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher
                    || thread.getName().startsWith("pool-"))) {
                refresh.add(thread);
            }
        }
        // One request queue (four network dispatchers and a cache dispatcher) and the schedule.
        assertEquals(6, refresh.size());

        // Destroying the activity must stop every collected thread; join waits up to 5 seconds for
        // each one before it is checked for being alive.
        launch.destroy();
        for (Thread thread : refresh) {
            thread.join(5000);
            assertFalse(thread.getName() + " still runs", thread.isAlive());
        }
    }

    /**
     * Reads the file kept under stubs/server for that host and path, so it can be compared with
     * what the app saved.
     */
    private static String served(String hostPath) throws Exception {
        return read(new File("stubs/server", hostPath));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
