/*
 * Checks MenuNavigation7Activity's back handling. From a screen opened off the drawer or the home
 * grid, back returns to the screen that opened it. On the home grid, back raises ExitDialogClass,
 * and its "Yes" button finishes the activity. The second test walks through a downloaded paper, an
 * edition list, a live channel and the gold rates screen, and after each back it asserts which
 * fragment shows.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.pelvora.telugu.youtube.ui.YoutubeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** Back goes one level up, and on home asks to exit; the routing by fragment tag. */
@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {

    @Test
    public void backGoesHomeThenAsksToExit() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        TestApp.tapGroup(activity, 6);
        assertTrue(TestApp.shown(activity) instanceof FragmentDownloads);

        back(activity);
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
        // The first back from Downloads must only change the screen; the exit dialog appears only
        // when back is pressed on the home grid.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialogClass);

        back(activity);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialogClass);
        assertTrue(exit.isShowing());
        TestApp.tap(TestApp.withText(exit.getWindow().getDecorView(), "Yes"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachScreenGoesBackByItsTag() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        String date = TestApp.date(activity);
        // A test PDF is copied into the shown date's folder under a "_DNP_<date>.pdf" name, so
        // Downloads lists one paper whose row the test opens by its title.
        File day = new File(Environment.getExternalStorageDirectory(), "DNP Telugu/" + date);
        day.mkdirs();
        Files.copy(new File("stubs/server/papers.example/editions/telugu-daily.pdf").toPath(),
                new File(day, "Eenadu_DNP_" + date + ".pdf").toPath());

        TestApp.tapGroup(activity, 6);
        TestApp.tap((android.view.View) TestApp.withText(TestApp.shown(activity).getView(), "Eenadu").getParent());
        assertTrue(TestApp.shown(activity) instanceof NativePdf);
        // The "DL" tag marks the reader as opened from Downloads, which is why the next back
        // returns to FragmentDownloads and not to home.
        assertEquals("DL", TestApp.shown(activity).getTag());
        back(activity);
        assertTrue(TestApp.shown(activity) instanceof FragmentDownloads);

        TestApp.tapGroup(activity, 0);
        assertTrue(TestApp.shown(activity) instanceof GridSingleLine);
        back(activity);
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);

        TestApp.tapChild(activity, 8, 0);
        assertTrue(TestApp.shown(activity) instanceof YoutubeFragment);
        back(activity);
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);

        // Back closes the gold screen before its download ends: the download waits behind a held task,
        // which lets go by itself if this test fails first, so later tests' tasks still run.
        CountDownLatch held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Wrapping the interrupt ends the held task at once instead of leaving the serial
                // executor blocked.
                throw new RuntimeException(e);
            }
        });
        TestApp.tap(activity.findViewById(R.id.goldPrice));
        assertTrue(TestApp.shown(activity) instanceof ActivityRates);
        back(activity);
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
        // Releasing the latch frees the serial executor, so the download queued behind it runs
        // after its screen is already gone.
        held.countDown();
        TestApp.finishTasks();
    }

    /**
     * Calls onBackPressed directly and then idles, so the fragment change that back causes has
     * happened before the caller checks which fragment shows.
     */
    private static void back(MenuNavigation7Activity activity) {
        activity.onBackPressed();
        TestApp.idle();
    }
}
