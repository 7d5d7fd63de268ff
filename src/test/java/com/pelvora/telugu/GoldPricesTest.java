/*
 * Checks the gold-price screen reached from the home toolbar. With a network, the tap swaps in
 * ActivityRates under the "RATES" tag, retitles the bar and fills a four-row list once its adapter
 * arrives. With no active network, the same tap leaves home in place and only shows a toast. Each
 * test launches a fresh activity from TestApp's sample config.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Gold prices in ActivityRates; offline only a toast. */
@RunWith(RobolectricTestRunner.class)
public class GoldPricesTest {

    @Test
    public void goldPricesAreListed() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());

        TestApp.tap(activity.findViewById(R.id.goldPrice));

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("RATES") instanceof ActivityRates);
        assertEquals("Gold Rates", ((TextView) activity.findViewById(R.id.titleBar)).getText().toString());
        ListView gold = TestApp.shown(activity).getView().findViewById(R.id.goldList);
        // The adapter is set only after the prices load, so the test idles until it exists before
        // it counts rows or reads cells.
        TestApp.idleUntil("the gold prices", () -> gold.getAdapter() != null);
        assertEquals(4, gold.getAdapter().getCount());
        assertEquals("Hyderabad", TestApp.cell(gold, 0, R.id.city));
        assertEquals("71,450", TestApp.cell(gold, 0, R.id.pricePetrol));
        assertEquals("-40", TestApp.cell(gold, 3, R.id.changed));
    }

    @Test
    public void offlineGoldPricesOnlyToast() throws Exception {
        MenuNavigation7Activity activity = TestApp.launch(TestApp.sampleConfig());
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity's connectivity check see the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        TestApp.tap(activity.findViewById(R.id.goldPrice));

        assertEquals("Need Internet Connection to get gold prices", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
    }
}
