/*
 * Shows petrol and diesel prices for two regions, AP and TS, each as a city list with a price and
 * a change value. onCreate looks up the views, creates four empty row lists, starts GetFuelPrice
 * and registers click handlers. The task downloads JSON when a network is up, stores it in the
 * private file fuel.json, then reads that file back and parses it into the four lists and the date
 * field on a worker thread. onPostExecute then binds each list to its ListView on the UI thread.
 * The click handlers only switch which region panel and which fuel list are visible, along with
 * the highlight colors.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelAct extends AppCompatActivity {

    /**
     * Tag for the Log calls in the background task; it is taken from MenuNavigation7Activity's
     * simple name, so these log lines appear under that class name.
     */
    private String TAG = MenuNavigation7Activity.class.getSimpleName();
    private ListView lvp, lvd, lvdTS, lvpTS;
    String jsonOffline, jsonStr;
    /**
     * One list per region and fuel type, each row a map from adapter key to text; rows are
     * appended in doInBackground and only read in onPostExecute, after the task has finished.
     */
    ArrayList<HashMap<String, String>> petrolList, dieselList, petrolListTS, dieselListTS;
    ListAdapter adapterP, adapterD, adapterPTs, adapterDTs;
    /**
     * Set from each array entry's "updated" object while parsing; with several entries the last
     * one parsed wins.
     */
    String date;
    TextView dateView;
    ProgressBar pb;
    LinearLayout apList, tsList, apButtons, tsButtons;
    Button btnPetrolAP, btnDieselAP, btnPetrolTS, btnDieselTS;
    /**
     * Reassigned to a fresh map for every city, so each list element is a distinct map even though
     * the field is shared.
     */
    HashMap<String, String> petrolAPRow, dieselAPRow, petrolTSRow, dieselTSRow;
    RelativeLayout apLayout, tsLayout;
    // Add a AdView instance in your program
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.dialog_fuel);

        pb = findViewById(R.id.pb);
        dateView = findViewById(R.id.date);

        apList = findViewById(R.id.apList);
        tsList = findViewById(R.id.tsList);

        apButtons = findViewById(R.id.apButtons);
        tsButtons = findViewById(R.id.tsButtons);

        btnPetrolAP = findViewById(R.id.btnAPpetrol);
        btnDieselAP = findViewById(R.id.btnAPdiesel);
        btnPetrolTS = findViewById(R.id.btnTSpetrol);
        btnDieselTS = findViewById(R.id.btnTSdiesel);

        // The lists must exist before the task starts, because doInBackground appends to them
        // without creating them.
        petrolList = new ArrayList<>();
        dieselList = new ArrayList<>();
        petrolListTS = new ArrayList<>();
        dieselListTS = new ArrayList<>();

        lvp = findViewById(R.id.listPetrol);
        lvd = findViewById(R.id.listDiesel);

        lvpTS = findViewById(R.id.listPetrolTs);
        lvdTS = findViewById(R.id.listDieselTS);

        // Every view the task touches (pb, dateView and the four list views) is looked up above
        // this call; apLayout and tsLayout, found below, are used only by the click handlers.
        new GetFuelPrice().execute();

        apLayout = findViewById(R.id.apLayout);
        tsLayout = findViewById(R.id.tsLayout);

        TextView apTextView = findViewById(R.id.andhra);
        TextView tsTextView = findViewById(R.id.telangana);

        apTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to AP shows the AP panel and buttons, hides the TS ones and resets AP
                // to its petrol tab, so a region switch always starts on petrol.
                apList.setVisibility(View.VISIBLE);
                tsList.setVisibility(View.GONE);

                apButtons.setVisibility(View.VISIBLE);
                tsButtons.setVisibility(View.GONE);

                lvp.setVisibility(View.VISIBLE);
                lvd.setVisibility(View.GONE);

                btnPetrolAP.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnDieselAP.setBackgroundColor(getResources().getColor(R.color.color_texmenutop));

                // The region headers swap backgrounds so the selected region uses
                // color_menucolour9 and the other uses color_menubutton.
                apLayout.setBackgroundColor(getResources().getColor(R.color.color_menucolour9));
                tsLayout.setBackgroundColor(getResources().getColor(R.color.color_menubutton));
            }
        });

        tsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the AP handler: TS is shown, AP hidden, and TS is reset to its petrol
                // tab.
                apList.setVisibility(View.GONE);
                tsList.setVisibility(View.VISIBLE);

                apButtons.setVisibility(View.GONE);
                tsButtons.setVisibility(View.VISIBLE);

                btnPetrolTS.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnDieselTS.setBackgroundColor(getResources().getColor(R.color.color_texmenutop));

                tsLayout.setBackgroundColor(getResources().getColor(R.color.color_menucolour9));
                apLayout.setBackgroundColor(getResources().getColor(R.color.color_menubutton));

                lvpTS.setVisibility(View.VISIBLE);
                lvdTS.setVisibility(View.GONE);
            }
        });

        btnPetrolAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each pair of fuel buttons acts as tabs: the chosen one gets colorAccent, the
                // other color_texmenutop, and only the matching list stays visible.
                btnPetrolAP.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnDieselAP.setBackgroundColor(getResources().getColor(R.color.color_texmenutop));
                lvp.setVisibility(View.VISIBLE);
                lvd.setVisibility(View.GONE);
            }
        });

        btnDieselAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDieselAP.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnPetrolAP.setBackgroundColor(getResources().getColor(R.color.color_texmenutop));
                lvp.setVisibility(View.GONE);
                lvd.setVisibility(View.VISIBLE);
            }
        });

        btnPetrolTS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPetrolTS.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnDieselTS.setBackgroundColor(getResources().getColor(R.color.color_texmenutop));
                lvpTS.setVisibility(View.VISIBLE);
                lvdTS.setVisibility(View.GONE);
            }
        });

        btnDieselTS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDieselTS.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btnPetrolTS.setBackgroundColor(getResources().getColor(R.color.color_texmenutop));
                lvpTS.setVisibility(View.GONE);
                lvdTS.setVisibility(View.VISIBLE);
            }
        });
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // The banner view comes from the layout; the request built below marks one device as a
        // test device before the ad is loaded into it.
        mAdView = findViewById(R.id.ad_view);
        // Create an ad request. You can configure the ad request with additional
        // information by calling the corresponding methods on the AdRequest.Builder
        // object.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Returns the contents of the app-private fuel.json, or "" when the file is missing or cannot
     * be read; doInBackground treats "" as "no data". For example, a first run while offline has
     * no saved file, so this returns "".
     */
    private String readFromFile() {
        String ret = "";
        String fileName = "fuel.json";

        try {
            // openFileInput throws FileNotFoundException when fuel.json does not exist yet; the
            // first catch below handles that.
            InputStream inputStream = openFileInput(fileName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line terminators, so lines are joined with nothing between them;
                // a file holding "{" and "\"a\":1}" on two lines becomes "{\"a\":1}", which is
                // still valid JSON.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                // The stream is closed only on this path; when readLine throws, control goes
                // straight to the IOException handler.
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default back behavior.
        super.onBackPressed();
    }

    /**
     * Returns true only when there is an active network that is connected or connecting, and the
     * Wi-Fi or the mobile network is itself connected or connecting. An active network of any
     * other type gives false, so doInBackground skips the download.
     */
    public boolean isConnected(Context context) {
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.isConnectedOrConnecting()) {
                NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // getNetworkInfo may return null for a type the device lacks, so each result is
                // null-checked before it is used.
                return ((mobile != null) && (mobile.isConnectedOrConnecting())) || ((wifi != null) && (wifi.isConnectedOrConnecting()));

            }
        }
        return false;
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetFuelPrice extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays visible until onPostExecute hides it.
            pb.setVisibility(View.VISIBLE);
        }

        /**
         * When online and the request succeeds, this overwrites fuel.json with the fresh response.
         * It then always parses the file, so offline runs and failed requests show the last saved
         * copy.
         */
        @SuppressWarnings("ResultOfMethodCallIgnored")
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            if (isConnected(FuelAct.this)) {
                // Only reached when isConnected is true; offline runs go straight to reading the
                // saved file.
                String url = "http://fuel.example/paperboyfuel.json";

                jsonStr = sh.makeServiceCall(url);
                // A failed request gives null; fuel.json is then left as it is.
                if (jsonStr != null) try {
                    // MODE_PRIVATE replaces any earlier contents of fuel.json, so the file holds
                    // only the latest successful response.
                    FileOutputStream outputStream = openFileOutput("fuel.json", Context.MODE_PRIVATE);
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                    outputStreamWriter.write(jsonStr);
                    outputStreamWriter.close();
                    // doInBackground runs on a worker thread, and a Toast has to be shown from the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "File saved successfully!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // A failed write is only printed; the code still reads and parses whatever
                    // fuel.json holds.
                    e.printStackTrace();
                }
            }

            // The file is read back even right after writing it, so fresh and saved data go
            // through the same parsing path.
            jsonOffline = readFromFile();
            Log.e(TAG, "Response from url: " + jsonOffline);
            if (!jsonOffline.isEmpty()) {
                try {
                    JSONObject jsonObject, jsonObj, item;
                    JSONArray jsonArray, hpArray;
                    // Expected shape: a root object with array "karthik". Each entry holds an
                    // "updated" object with an "updated" string, and four objects (petrolap,
                    // dieselap, petrolts, dieselts), each with an "hp" array of objects carrying
                    // city, price and change strings.
                    jsonArray = new JSONObject(jsonOffline).getJSONArray("karthik");

                    // looping through all entries
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        jsonObj = jsonObject.getJSONObject("updated");
                        date = jsonObj.getString("updated");
                        //Petrol AP
                        jsonObj = jsonObject.getJSONObject("petrolap");
                        hpArray = jsonObj.getJSONArray("hp");
                        for (int j = 0; j < hpArray.length(); j++) {
                            // getString throws JSONException when a key is missing, which stops
                            // all further parsing; rows already added stay in their lists.
                            item = hpArray.getJSONObject(j);
                            String city = item.getString("city");
                            String price = item.getString("price");
                            String change = item.getString("change");
                            petrolAPRow = new HashMap<>();
                            // These keys must match the from-array of the adapter in
                            // onPostExecute; petrol rows use cityAp and pricepetrol, diesel rows
                            // cityAPDiesel and dieselPrice, and all four lists use priceChange.
                            petrolAPRow.put("cityAp", city);
                            petrolAPRow.put("pricepetrol", price);
                            petrolAPRow.put("priceChange", change);
                            petrolList.add(petrolAPRow);
                        }
                        //Diesel AP
                        jsonObj = jsonObject.getJSONObject("dieselap");
                        hpArray = jsonObj.getJSONArray("hp");
                        for (int j = 0; j < hpArray.length(); j++) {
                            item = hpArray.getJSONObject(j);
                            String city = item.getString("city");
                            String price = item.getString("price");
                            String change = item.getString("change");
                            dieselAPRow = new HashMap<>();
                            dieselAPRow.put("cityAPDiesel", city);
                            dieselAPRow.put("dieselPrice", price);
                            dieselAPRow.put("priceChange", change);
                            dieselList.add(dieselAPRow);
                        }
                        //Petrol TS
                        jsonObj = jsonObject.getJSONObject("petrolts");
                        hpArray = jsonObj.getJSONArray("hp");
                        for (int j = 0; j < hpArray.length(); j++) {
                            item = hpArray.getJSONObject(j);
                            String city = item.getString("city");
                            String price = item.getString("price");
                            String change = item.getString("change");
                            petrolTSRow = new HashMap<>();
                            // TS petrol rows reuse the AP petrol keys, so the same key set binds
                            // both petrol adapters.
                            petrolTSRow.put("cityAp", city);
                            petrolTSRow.put("pricepetrol", price);
                            petrolTSRow.put("priceChange", change);
                            petrolListTS.add(petrolTSRow);
                        }
                        //Diesel TS
                        jsonObj = jsonObject.getJSONObject("dieselts");
                        hpArray = jsonObj.getJSONArray("hp");
                        for (int j = 0; j < hpArray.length(); j++) {
                            item = hpArray.getJSONObject(j);
                            String city = item.getString("city");
                            String price = item.getString("price");
                            String change = item.getString("change");
                            dieselTSRow = new HashMap<>();
                            // TS diesel rows reuse the AP diesel keys for the same reason.
                            dieselTSRow.put("cityAPDiesel", city);
                            dieselTSRow.put("dieselPrice", price);
                            dieselTSRow.put("priceChange", change);
                            dieselListTS.add(dieselTSRow);
                        }
                    }
                } catch (final JSONException e) {
                    // The lists keep whatever rows were parsed before the error, and onPostExecute
                    // still shows them.
                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else {
                // Reached when fuel.json is missing or empty, which happens offline with no saved
                // copy as well as after a failed download.
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

            // The task returns no value; its results reach onPostExecute through the activity's
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground has returned, so the lists and date
            // filled on the worker thread are complete here.
            super.onPostExecute(result);
            /**
             * Updating parsed JSON data into ListView
             * */
            pb.setVisibility(View.GONE);
            // Shows the date taken from the last array entry that was parsed.
            dateView.setText("Updated on: " + date);
            // SimpleAdapter pairs from-keys with view ids by position: cityAp goes to city,
            // pricepetrol to pricePetrol and priceChange to changed. All four lists share
            // price_layout.
            adapterP = new SimpleAdapter(FuelAct.this, petrolList, R.layout.price_layout, new String[]{"cityAp", "pricepetrol", "priceChange"}, new int[]{R.id.city, R.id.pricePetrol, R.id.changed});
            lvp.setAdapter(adapterP);

            // Diesel rows bind their own key names to the same three view ids, so one row layout
            // serves both fuels.
            adapterD = new SimpleAdapter(FuelAct.this, dieselList, R.layout.price_layout, new String[]{"cityAPDiesel", "dieselPrice", "priceChange"}, new int[]{R.id.city, R.id.pricePetrol, R.id.changed});
            lvd.setAdapter(adapterD);

            adapterPTs = new SimpleAdapter(FuelAct.this, petrolListTS, R.layout.price_layout, new String[]{"cityAp", "pricepetrol", "priceChange"}, new int[]{R.id.city, R.id.pricePetrol, R.id.changed});
            lvpTS.setAdapter(adapterPTs);

            adapterDTs = new SimpleAdapter(FuelAct.this, dieselListTS, R.layout.price_layout, new String[]{"cityAPDiesel", "dieselPrice", "priceChange"}, new int[]{R.id.city, R.id.pricePetrol, R.id.changed});
            lvdTS.setAdapter(adapterDTs);

        }

    }

}
