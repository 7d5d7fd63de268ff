package com.pelvora.telugu;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gold prices, one row per city. GetGoldPrice downloads the list each time the screen opens; the
 * drawer opens this screen only when a network is there.
 */
public class ActivityRates extends Fragment {

    private String TAG = ActivityRates.class.getSimpleName();
    private ListView goldListView;
    ArrayList<HashMap<String, String>> goldList;
    ListAdapter adapterGold;
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_rates, container, false);

        goldList = new ArrayList<>();
        goldListView = view.findViewById(R.id.goldList);

        // The title bar belongs to the host's layout, MenuNavigation7Activity's.
        TextView titleBar = getActivity().findViewById(R.id.titleBar);
        titleBar.setText("Gold Rates");
        titleBar.setVisibility(View.VISIBLE);

        new GetGoldPrice().execute();

        return view;
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetGoldPrice extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading....");
            dialog.show();
        }

        /**
         * Returns null when the rows were read, or the message to show when they were not. Expected
         * shape: {"gold": [{"city", "price", "change"}, ...]}. A missing key stops the parse; rows
         * added before it stay in the list.
         */
        @Override
        protected String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String url = "http://fuel.example/paperboygold.json";
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr == null) {
                Log.e(TAG, "Couldn't get json from server.");
                return "Couldn't get json from server. Check LogCat for possible errors!";
            }
            try {
                JSONArray goldArray = new JSONObject(jsonStr).getJSONArray("gold");
                for (int i = 0; i < goldArray.length(); i++) {
                    JSONObject item = goldArray.getJSONObject(i);
                    String city = item.getString("city");
                    String price = item.getString("price");
                    String change = item.getString("change");
                    // A new map per row, because the list keeps references.
                    HashMap<String, String> goldRow = new HashMap<>();
                    goldRow.put("city", city);
                    goldRow.put("price", price);
                    goldRow.put("change", change);
                    goldList.add(goldRow);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
                return "Json parsing error: " + e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            dialog.dismiss();
            // The screen may have been left while the download ran.
            if (!isAdded()) {
                return;
            }
            if (error != null) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            }
            // The rows use the same layout and views as FuelAct's lists.
            adapterGold = new SimpleAdapter(getActivity(), goldList, R.layout.price_layout, new String[]{"city", "price", "change"}, new int[]{R.id.city, R.id.pricePetrol, R.id.changed});
            goldListView.setAdapter(adapterGold);
        }
    }
}
