package com.pelvora.telugu;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in (serving target/test-www, where a test puts its own
 * files, before the sample folder stubs/server), the app's cached config, the app started as a
 * phone starts it, and waiting for its background work.
 */
final class TestApp {
    static final File OVERLAY = new File("target/test-www");
    static final String CONFIG = "config.example/dnpjson/fbdnptelugu.json";

    private TestApp() {
    }

    /** Starts the server stand-in once per JVM and clears what an earlier test served. */
    static void serve() throws Exception {
        StubServer.start(new File("target/stub-server.p12"), OVERLAY, new File("stubs/server"));
        deleteAll(OVERLAY);
    }

    /** Serves text at host/path (e.g. "fuel.example/paperboyfuel.json") for this test. */
    static void serveFile(String hostPath, String text) throws Exception {
        File file = new File(OVERLAY, hostPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The sample config that the server stand-in serves. */
    static JSONObject sampleConfig() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/server", CONFIG).toPath()), StandardCharsets.UTF_8));
    }

    /** Writes an app file, as the config download leaves navigation.json and navigation28.json. */
    static void writeAppFile(String name, String text) throws Exception {
        Files.write(new File(app().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** A phone with storage and its permission: the app's folders live there. */
    static void phone() throws Exception {
        serve();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the launcher activity with this cached config (null: none yet), as a phone does. */
    static MenuNavigation7Activity launch(String config) throws Exception {
        phone();
        if (config != null) {
            writeAppFile("navigation.json", config);
            writeAppFile("navigation28.json", config);
        }
        return start();
    }

    static MenuNavigation7Activity start() {
        ActivityController<MenuNavigation7Activity> controller = Robolectric.buildActivity(MenuNavigation7Activity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as background work (network, files) ends. */
    static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the main thread run for a while (posted delays included). */
    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The fragment on screen. */
    static Fragment shown(MenuNavigation7Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Taps a drawer group, as a user does. */
    static void tapGroup(MenuNavigation7Activity activity, int group) {
        ExpandableListView list = activity.findViewById(R.id.menuExpandable);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        idle();
    }

    /** Opens a drawer group and taps its child, as a user does. */
    static void tapChild(MenuNavigation7Activity activity, int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.menuExpandable);
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        idle();
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        idle();
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
