/*
 * Tests the two home controls in the toolbar. The home-state dialog saves a HOME preference and
 * rebuilds the home list. The date bar opens a date picker limited to the last two weeks and
 * reloads home from the config of the picked date. TestApp.launch takes a second config here so an
 * earlier date has its own paper names. When the date bar is disabled, it shows the config's
 * notice instead of the picker.
 */
package com.pelvora.telugu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.*;

/** The home state dialog and the date bar (today reads navigation.json, other dates navigation28.json). */
@RunWith(RobolectricTestRunner.class)
public class HomeStateAndDateTest {

    @Test
    public void savingAStateReloadsHomeAndThePromptIsRefused() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());

        TestApp.tap(activity.findViewById(R.id.homeSet));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spinner state = dialog.findViewById(R.id.eenaduMenu);
        // Spinner entry 2 is expected to be Telangana, saved as "TS"; entry 0 is the prompt, which
        // the dialog refuses with a toast while staying open.
        state.setSelection(2);
        TestApp.idle();
        TestApp.tap(dialog.findViewById(R.id.btnGetStarted));

        assertFalse(dialog.isShowing());
        assertEquals("TS", PreferenceManager.getDefaultSharedPreferences(activity).getString("HOME", null));
        // With Telangana as home the list holds its 8 rows plus the promo row, nine in all.
        assertEquals(8 + 1, TestApp.list(activity).getAdapter().getItemCount());
        assertEquals("Telangana", TestApp.texts(activity).get(0));

        TestApp.tap(activity.findViewById(R.id.homeSet));
        // The second tap is expected to reshow the same dialog, so the spinner held from before is
        // set back to the prompt entry.
        state.setSelection(0);
        TestApp.idle();
        TestApp.tap(dialog.findViewById(R.id.btnGetStarted));
        assertTrue(dialog.isShowing());
        assertEquals("Please select your state above..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAnEarlierDateReloadsHomeFromTheOlderConfig() throws Exception {
        JSONObject older = TestApp.sampleConfig();
        // Only the older config renames index 2 of homeNamesNew, so the second home text tells
        // which config was loaded.
        older.getJSONArray("homeNamesNew").put(2, "Eenadu (older)");
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig(), older);
        assertEquals("Eenadu", TestApp.texts(activity).get(1));

        TestApp.tap(activity.findViewById(R.id.date_lay));
        TextView date = activity.findViewById(R.id.date);
        TestApp.tap(date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Calendar day = Calendar.getInstance();
        day.setTime(format.parse(date.getText().toString()));
        // Going back 14 days from the shown date must equal the picker's minimum date, so two
        // weeks back is the earliest day that can be chosen.
        day.add(Calendar.DATE, -14);
        assertEquals(format.format(day.getTime()), format.format(picker.getDatePicker().getMinDate()));

        // Adding 13 of those 14 days lands one day before the shown date, a day that reads the
        // older config.
        day.add(Calendar.DATE, 13);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TestApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(format.format(day.getTime()), date.getText().toString());
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
        assertEquals("Eenadu (older)", TestApp.texts(activity).get(1));
    }

    @Test
    public void aDisabledDateBarShowsTheNotice() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // With dateShow set to "no", the date bar is expected to open a dialog that carries the
        // dateNotice text instead of the picker.
        TestApp.status(config).put("dateShow", "no").put("dateNotice", "Older papers are back soon.");
        MenuNavigation7Activity activity = TestApp.launch(config);

        TestApp.tap(activity.findViewById(R.id.date_lay));

        Dialog notice = TestApp.dialogShowing("Older papers are back soon.");
        assertNotNull(notice);
        assertNotNull(TestApp.withText(notice.getWindow().getDecorView(), "Temporarily disabled"));
    }
}
