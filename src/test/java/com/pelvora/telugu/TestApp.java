package com.pelvora.telugu;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in (serving target/test-www, where a test puts its own
 * files, before the sample folder stubs/server), the app's config, the app started as a phone
 * starts it, waiting for its background work, and reading what the screen shows.
 */
final class TestApp {
    static final File OVERLAY = new File("target/test-www");
    static final String CONFIG = "config.example/dnpjson/fbdnptelugu.json";
    static final String BACKUP = "config.example/dnpjson/fbdnpteluguback.json";

    private TestApp() {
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

    /** The config's "UpdateStatus" entry (update notices, date bar, package). */
    static JSONObject status(JSONObject config) throws Exception {
        return config.getJSONArray("UpdateStatus").getJSONObject(0);
    }

    /** Writes an app file, as the config download leaves navigation.json and navigation28.json. */
    static void writeAppFile(String name, String text) throws Exception {
        Files.write(new File(app().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The date the date bar shows (dd-MM-yyyy): the day whose papers the app reads and saves. */
    static String date(MenuNavigation7Activity activity) {
        return ((TextView) activity.findViewById(R.id.date)).getText().toString();
    }

    /**
     * A phone with storage and its permission, and the server stand-in (started once per JVM)
     * serving nothing of an earlier test's.
     */
    static void phone() throws Exception {
        StubServer.start(new File("target/stub-server.p12"), OVERLAY, new File("stubs/server"));
        deleteAll(OVERLAY);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has its own external storage folder; a phone has one, which FileProvider keeps.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A new phone, then start(today, older); a null config: none cached or served but the samples. */
    static MenuNavigation7Activity launch(JSONObject today, JSONObject older) throws Exception {
        phone();
        return start(today, older);
    }

    static MenuNavigation7Activity launch(JSONObject config) throws Exception {
        return launch(config, config);
    }

    /**
     * Starts the launcher activity with this config for today (navigation.json) and older dates
     * (navigation28.json), cached and served alike, so the launch's refresh changes nothing.
     */
    static MenuNavigation7Activity start(JSONObject today, JSONObject older) throws Exception {
        if (today != null) {
            serveFile(CONFIG, today.toString());
            serveFile(BACKUP, older.toString());
            writeAppFile("navigation.json", today.toString());
            writeAppFile("navigation28.json", older.toString());
        }
        return start();
    }

    static MenuNavigation7Activity start(JSONObject config) throws Exception {
        return start(config, config);
    }

    static MenuNavigation7Activity start() {
        MenuNavigation7Activity activity = Robolectric.buildActivity(MenuNavigation7Activity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread, its clock going on (for posted delays), until the condition holds, as
     * background work (network, files) ends.
     */
    static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the app's background tasks started so far (AsyncTask: downloads, prices) have
     * ended, then runs what they left for the main thread (onPostExecute). AsyncTask runs them one
     * after another, so a marker queued behind them runs last.
     */
    static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue("the app's background tasks did not end", done.await(20, TimeUnit.SECONDS));
        idle();
    }

    /** Lets the main thread run for a while (posted delays included). */
    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static String title(MenuNavigation7Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleBar)).getText().toString();
    }

    /** Waits until the title bar shows this (the page counter once a PDF is open). */
    static void waitForTitle(MenuNavigation7Activity activity, String text) throws InterruptedException {
        idleUntil("the title bar to say " + text + " (it says " + title(activity) + ")", () -> text.equals(title(activity)));
    }

    /** The fragment on screen. */
    static Fragment shown(MenuNavigation7Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The list of the screen shown. */
    static RecyclerView list(MenuNavigation7Activity activity) {
        return shown(activity).getView().findViewById(R.id.recyclerView);
    }

    /** The row at this adapter position, laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The text of a view in a ListView row, as its adapter draws it. */
    static String cell(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of the rows of the screen's list that are laid out. */
    static List<String> texts(MenuNavigation7Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(list(activity), texts);
        return texts;
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The view showing this text under root, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen showing this text, or null. */
    static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The dialog on screen that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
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

    /** Taps the paper at this position of the screen's grid. */
    static void tapPaper(MenuNavigation7Activity activity, int position) {
        tap(row(list(activity), position).findViewById(R.id.lyt_parent));
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** A file under <external storage>/DNP Telugu. */
    static File saved(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), "DNP Telugu/" + folder + "/" + name);
    }

    /** Writes a PDF with this many pages. */
    static File pdf(File file, int pages) throws Exception {
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= pages; i++) {
            document.newPage();
            document.add(new Paragraph("Page " + i));
        }
        document.close();
        return file;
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
