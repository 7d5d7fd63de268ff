/*
 * Covers FuelAct's fuel prices. Opening it from home downloads the price JSON, saves it as
 * fuel.json and lists each city's petrol and diesel prices. Separate ListViews for two states are
 * toggled by tab buttons. When the request fails, the saved file stays unchanged and is still
 * listed. Offline, a cached file missing a key is listed up to that key, with a parse-error toast.
 * Each test opens the screen through open(), which waits until the petrol list has an adapter.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Fuel prices in FuelAct, downloaded, cached as fuel.json, with their tabs. */
@RunWith(RobolectricTestRunner.class)
public class FuelPricesTest {

    /**
     * Checks that the tapped fuel view's intent targets FuelAct and builds the activity from it.
     * Waiting for the petrol adapter means the download or cache read is done before the caller
     * asserts.
     */
    private static FuelAct open() throws Exception {
        MenuNavigation7Activity home = TestApp.launch(TestApp.sampleConfig());
        TestApp.tap(home.findViewById(R.id.fuel));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FuelAct.class.getName(), intent.getComponent().getClassName());
        FuelAct fuel = Robolectric.buildActivity(FuelAct.class, intent).setup().get();
        ListView petrol = fuel.findViewById(R.id.listPetrol);
        TestApp.idleUntil("the fuel prices", () -> petrol.getAdapter() != null);
        return fuel;
    }

    @Test
    public void fuelPricesAreDownloadedCachedAndListedByTab() throws Exception {
        FuelAct fuel = open();

        assertEquals("File saved successfully!", ShadowToast.getTextOfLatestToast());
        String served = served();
        // Both sides are reparsed through JSONObject, so the check ignores formatting differences
        // such as whitespace between the served and the saved text.
        assertEquals(new JSONObject(served).toString(), new JSONObject(new String(Files.readAllBytes(
                new File(fuel.getFilesDir(), "fuel.json").toPath()), "UTF-8")).toString());
        assertEquals("Updated on: 02-06-2025", ((TextView) fuel.findViewById(R.id.date)).getText().toString());
        ListView petrol = fuel.findViewById(R.id.listPetrol);
        assertEquals(5, petrol.getAdapter().getCount());
        assertEquals("Visakhapatnam", TestApp.cell(petrol, 0, R.id.city));
        assertEquals("108.45", TestApp.cell(petrol, 0, R.id.pricePetrol));
        assertEquals(View.VISIBLE, petrol.getVisibility());

        // The diesel tab hides the petrol list and shows the diesel one; the hidden list is GONE
        // and still in the layout.
        TestApp.tap(fuel.findViewById(R.id.btnAPdiesel));
        ListView diesel = fuel.findViewById(R.id.listDiesel);
        assertEquals(View.GONE, petrol.getVisibility());
        assertEquals(View.VISIBLE, diesel.getVisibility());
        assertEquals("96.30", TestApp.cell(diesel, 0, R.id.pricePetrol));

        // Switching state shows tsList and hides apList; inside it, the diesel tab likewise hides
        // listPetrolTs and shows listDieselTS.
        TestApp.tap(fuel.findViewById(R.id.telangana));
        TestApp.tap(fuel.findViewById(R.id.btnTSdiesel));
        ListView dieselTs = fuel.findViewById(R.id.listDieselTS);
        assertEquals(View.VISIBLE, fuel.findViewById(R.id.tsList).getVisibility());
        assertEquals(View.GONE, fuel.findViewById(R.id.apList).getVisibility());
        assertEquals(View.VISIBLE, dieselTs.getVisibility());
        assertEquals(View.GONE, fuel.findViewById(R.id.listPetrolTs).getVisibility());
        assertEquals("Hyderabad", TestApp.cell(dieselTs, 0, R.id.city));
        assertEquals("95.40", TestApp.cell(dieselTs, 0, R.id.pricePetrol));
    }

    @Test
    public void aFailedRequestKeepsTheCachedPrices() throws Exception {
        String served = served();
        TestApp.phone();
        TestApp.writeAppFile("fuel.json", served);
        // ProxySelector's default is process-wide, so it is saved here and restored in finally;
        // otherwise the throwing selector would break later tests' requests.
        ProxySelector network = ProxySelector.getDefault();
        // Online, but the request to the fuel server fails on its way out.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only requests to the fuel host fail; every other host goes through the saved
                // selector, so the rest of the app still loads.
                if (uri.getHost().equals("fuel.example")) {
                    throw new IllegalStateException("no route to " + uri.getHost());
                }
                return network.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            FuelAct fuel = open();

            // An exact text match shows that the failed request left fuel.json untouched, not
            // rewritten.
            assertEquals(served, new String(Files.readAllBytes(new File(fuel.getFilesDir(), "fuel.json").toPath()), "UTF-8"));
            assertEquals(5, ((ListView) fuel.findViewById(R.id.listPetrol)).getAdapter().getCount());
            assertEquals("Updated on: 02-06-2025", ((TextView) fuel.findViewById(R.id.date)).getText().toString());
        } finally {
            ProxySelector.setDefault(network);
        }
    }

    @Test
    public void offlineTheCachedFileIsListedUpToAMissingKey() throws Exception {
        String served = served();
        JSONObject cached = new JSONObject(served);
        // The first "karthik" entry loses "petrolts". The asserts below show that the first
        // state's lists are filled, while parsing stops before the second state's lists get any
        // rows.
        cached.getJSONArray("karthik").getJSONObject(0).remove("petrolts");
        TestApp.phone();
        TestApp.writeAppFile("fuel.json", cached.toString());
        ConnectivityManager network = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends FuelAct down its offline path, where it reads the cached
        // file.
        shadowOf(network).setActiveNetworkInfo(null);

        FuelAct fuel = open();

        assertEquals("Json parsing error: No value for petrolts", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((ListView) fuel.findViewById(R.id.listPetrol)).getAdapter().getCount());
        assertEquals(5, ((ListView) fuel.findViewById(R.id.listDiesel)).getAdapter().getCount());
        // Both second-state lists still get adapters, just empty ones, so the missing key leaves
        // no list without an adapter.
        assertEquals(0, ((ListView) fuel.findViewById(R.id.listPetrolTs)).getAdapter().getCount());
        assertEquals(0, ((ListView) fuel.findViewById(R.id.listDieselTS)).getAdapter().getCount());
        // The update date is still set despite the parse error.
        assertEquals("Updated on: 02-06-2025", ((TextView) fuel.findViewById(R.id.date)).getText().toString());
    }

    /** The fuel prices the server stand-in serves. */
    private static String served() throws Exception {
        return new String(Files.readAllBytes(new File("stubs/server/fuel.example/paperboyfuel.json").toPath()), "UTF-8");
    }
}
