/*
 * Shows one group of newspapers for a chosen date as a two-column grid, with native ads mixed into
 * the list and a banner ad at the bottom. createFor packs eight strings into the fragment
 * arguments, and onCreateView reads them back and loads a cached JSON file picked by date.
 * parseJsonData uses those strings as keys to pull out titles, save names, links, thumbnails, an
 * update status and a folder. It feeds them to AdapterGridSingleLine, wrapped in
 * FBNativeAdAdapter. Tapping a cell replaces this fragment with NativePdf, unless the status says
 * the papers are not ready. The host activity must supply the titleBar, sharing, app_brain and
 * container_body views.
 */
package com.pelvora.telugu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrainBanner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;

import dnp.karthik.audiencenetwork.fbnativeadadapter.FBNativeAdAdapter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The NativeAdsManager.Listener callbacks are empty here; native ads reach the grid through the
 * FBNativeAdAdapter built in parseJsonData.
 */
public class GridSingleLine extends Fragment implements com.facebook.ads.NativeAdsManager.Listener {

    private View parent_view;
    private RecyclerView recyclerView;
    GridLayoutManager layoutManager, adlayoutManager;
    /**
     * These four lists are filled in parseJsonData and read by the same position, so entry i of
     * each describes the same grid cell.
     */
    List<String> apMainTitlesList;
    List<String> apMainLinksList;
    List<String> apMainThumbsList;
    List<String> apNamesSaveList;
    /**
     * Both values are taken from the UpdateStatus array, and the last element read wins.
     */
    String paperFolder, apMainUpdate;
    private String[] apMainTitles;
    private String[] apMainLinks;
    private String[] apMainThumbs;
    private String[] apNamesSave;
    String newDate;
    String date;
    /**
     * Copies of the fragment arguments. names, saveNames, links and thumbs are top-level JSON
     * keys, and status is a key looked up inside each UpdateStatus object.
     */
    String names, links, thumbs, status, saveNames, fragmentTag, toolbarTitle;
    /**
     * Bundle keys shared by createFor and onCreateView; a key changed in one place must change in
     * the other.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_SNAME = "sname";
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_THUMB = "thumb";
    private static final String EXTRA_STATUS = "status";
    private static final String EXTRA_DATE = "date";
    private static final String EXTRA_FRAGMENT_TAG = "tag";
    private static final String EXTRA_TITLE = "title";

    /**** Facebook Ads ****/
    private com.facebook.ads.AdView adView;


    ProgressDialog dialog;

    String navaThumb;

    String bhoomiThumbap;
    String bhoomiThumbts;

    String sundayUpdate;
    String varthaThumbap;
    String varthaThumbts;

    String manamThumbap;
    String manamThumbts;

    String manaThumbts;
    String suryaThumbap;
    String suryaThumbts;
    String jyothiThumbap;
    String jyothiThumbts;
    String jyothiDistUpdateAP;
    String jyothiDistUpdateTS;
    String eenaduThumbts;
    String eenaduThumbap;
    String eenaduThumbGH;
    String eenaduConstUpdateTS;
    String eenaduConstUpdateAP;
    String eenaduDistUpdateTS;
    String eenaduDistUpdateAP;
    String educationUpdate;
    String sakshiDistUpdateAP;
    String sakshiDistUpdateTS;
    String tsMainUpdate;
    String sakshiThumbts;
    String sakshiThumbap;
    String prabhaThumbts;
    String prabhaThumbap;
    String namastheyThumb;
    String sakthiThumbap;

    /**
     * Stores the values as arguments rather than fields, so the framework can hand them back when
     * it recreates the fragment.
     */
    public static GridSingleLine createFor(String names, String saveNames, String links, String thumbs, String status,
                                           String newDate, String fragmentTag, String toolbarTitle) {
        GridSingleLine fragment = new GridSingleLine();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAME, names);
        bundle.putString(EXTRA_SNAME, saveNames);
        bundle.putString(EXTRA_LINK, links);
        bundle.putString(EXTRA_THUMB, thumbs);
        bundle.putString(EXTRA_STATUS, status);
        bundle.putString(EXTRA_DATE, newDate);
        bundle.putString(EXTRA_FRAGMENT_TAG, fragmentTag);
        bundle.putString(EXTRA_TITLE, toolbarTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root_view = inflater.inflate(R.layout.activity_grid_single_line, container, false);


        // Assumes the fragment was built through createFor; a fragment made with the plain
        // constructor has null arguments and fails here.
        names = getArguments().getString(EXTRA_NAME);
        saveNames = getArguments().getString(EXTRA_SNAME);
        links = getArguments().getString(EXTRA_LINK);
        thumbs = getArguments().getString(EXTRA_THUMB);
        status = getArguments().getString(EXTRA_STATUS);
        newDate = getArguments().getString(EXTRA_DATE);
        fragmentTag = getArguments().getString(EXTRA_FRAGMENT_TAG);
        toolbarTitle = getArguments().getString(EXTRA_TITLE);

        // Two columns. A span size of 2 in the lookup below makes a cell fill the whole row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Rows 6, 13, 20 … are every seventh position and span both columns, so after each six
        // one-span cells a full-width row follows. This spacing matches adItemInterval(6) further
        // down, so changing one needs the other changed too. Positions past 55 follow the same
        // step.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 6:
                        return 2;
                    case 13:
                        return 2;
                    case 20:
                        return 2;
                    case 27:
                        return 2;
                    case 34:
                        return 2;
                    case 41:
                        return 2;
                    case 48:
                        return 2;
                    case 55:
                        return 2;


                    default:
                        // For example, position 62 gives 62 % 7 = 6 and takes the full row, while
                        // 61 gives 5 and takes one column.
                        return position % 7 == 6 ? 2 : 1;


                }
            }
        });

        recyclerView = root_view.findViewById(R.id.recyclerView);
        // The 2 matches the grid's column count, and the gap is 3dp converted to pixels for this
        // screen.
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, Tools.dpToPx(getActivity(), 3), true));
        RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
        // A pool size of 0 means holders of view type 2 are never kept for reuse, so each one is
        // created fresh.
        recycledViewPool.setMaxRecycledViews(2, 0);

        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views attached, so scrolling back a short way does not
        // rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        // The dialog opens before parsing, and parseJsonData dismisses it at its end, after its
        // catch, so a JSON failure still closes it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading....");
        dialog.show();

        // today's papers come from navigation.json, older dates from navigation28.json
        String dateValue = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // newDate must be non-null and written as two-digit day, two-digit month and four-digit
        // year joined by dashes, or it never equals today and the older file is always used.
        if (newDate.equals(dateValue)) {
            // If the file is missing, readFromFile returns "", and new JSONObject("") throws a
            // JSONException. parseJsonData catches it, so the grid is left with no adapter.
            String json = readFromFile();
            parseJsonData(json);
        } else {
            String json = readFromFileP();
            parseJsonData(json);
        }

        // The title bar and share icon belong to the host activity's layout, not to this fragment,
        // so the host must provide both ids.
        TextView toolbarTextView = getActivity().findViewById(R.id.titleBar);
        toolbarTextView.setText(toolbarTitle);
        toolbarTextView.setVisibility(View.VISIBLE);

        ImageView share = getActivity().findViewById(R.id.sharing);
        share.setVisibility(View.VISIBLE);
        // Builds a plain-text share message and sends it through the system chooser, so the user
        // picks the target app.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "అన్ని తెలుగు వార్తాపత్రికలను పిడిఎఫ్లో చదవండి\n\"" + getString(R.string.app_name) + "\" \nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });


        // on Scroll
        setRecyclerViewScrollListener();


        // Creates a 50dp-high Audience Network banner whose placement id comes from a string
        // resource, and adds it to this fragment's own banner_container.
        adView = new com.facebook.ads.AdView(this.getContext(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = root_view.findViewById(R.id.banner_container);
        // Add the ad view to the layout
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // When the Facebook banner fails, the AppBrain banner in the host layout is shown
                // in its place.
                addBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) { }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        });
        // The listener is attached before loadAd, so an error from this load reaches onError.
        adView.loadAd();


        return root_view;
    }

    /**
     * Only makes the host activity's app_brain view visible; the banner is declared in that
     * layout.
     */
    public void addBanner()
    {
        AppBrainBanner ad = getActivity().findViewById(R.id.app_brain);
        ad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdsLoaded() { }

    @Override
    public void onAdError(AdError adError) { }

    /**
     * Rebuilds the four lists from scratch on each call, then swaps in a new adapter. If any
     * getJSONArray or getString call throws, every later step is skipped, including the adapter
     * setup and the click handler.
     */
    void parseJsonData(String jsonData) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jsonData);
            apMainTitlesList = new ArrayList<>();
            apMainLinksList = new ArrayList<>();
            apMainThumbsList = new ArrayList<>();
            apNamesSaveList = new ArrayList<>();
            // A missing key, or a value that is not an array, throws JSONException here and ends
            // the parse.
            JSONArray jsonArray = jsonObject.getJSONArray(names);
            for (int i = 0; i < jsonArray.length(); i++) {
                apMainTitlesList.add(jsonArray.getString(i));
            }

            JSONArray jsonArrayNS = jsonObject.getJSONArray(saveNames);
            for (int i = 0; i < jsonArrayNS.length(); i++) {
                apNamesSaveList.add(jsonArrayNS.getString(i));
            }

            JSONArray jsonArrayLink = jsonObject.getJSONArray(links);
            for (int i = 0; i < jsonArrayLink.length(); i++) {
                apMainLinksList.add(jsonArrayLink.getString(i));
            }

            JSONArray jsonArrayThumb = jsonObject.getJSONArray(thumbs);
            for (int i = 0; i < jsonArrayThumb.length(); i++) {
                apMainThumbsList.add(jsonArrayThumb.getString(i));
            }

            // Each UpdateStatus object needs both the status key and folderpaper. Because the loop
            // overwrites the two fields, only the last object's values stay; an empty array leaves
            // them as they were.
            JSONArray jsonUpdate = jsonObject.getJSONArray("UpdateStatus");
            for (int i = 0; i < jsonUpdate.length(); i++) {
                JSONObject updateObject = jsonUpdate.getJSONObject(i);
                apMainUpdate = (updateObject.getString(status));
                paperFolder = (updateObject.getString("folderpaper"));
            }


            // Passing a presized array lets toArray fill it directly instead of allocating a
            // second one.
            apMainTitles = apMainTitlesList.toArray(new String[apMainTitlesList.size()]);
            apNamesSave = apNamesSaveList.toArray(new String[apNamesSaveList.size()]);
            apMainLinks = apMainLinksList.toArray(new String[apMainLinksList.size()]);
            apMainThumbs = apMainThumbsList.toArray(new String[apMainThumbsList.size()]);
            mAdapter = new AdapterGridSingleLine(getActivity(),apNamesSave, apMainTitles, apMainLinks, apMainThumbs, apMainUpdate, paperFolder, newDate);
            // The wrapper inserts a native ad after every 6 content items. That spacing matches
            // the full-width positions in the span lookup, so each ad fills a whole row.
            FBNativeAdAdapter fbnativeadadapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.fb_native), mAdapter)
                    .adItemInterval(6)
                    .build();

            // The layout manager is attached only here, so it is set only when parsing succeeds.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(fbnativeadadapter);

            mAdapter.setOnItemClickListener(new AdapterGridSingleLine.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Integer obj, int position) {
                    // When the status equals this fixed value, the tap only shows a toast and no
                    // PDF screen opens.
                    if (apMainUpdate.equals("1328")){
                        Toast.makeText(getActivity(), "Not Updated Yet", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        // position indexes apMainLinks and apNamesSave directly. The original JSON
                        // keys, status key, tag and title are passed along as well.
                        Fragment nativePdf = NativePdf.createFor(apMainLinks[position], apNamesSave[position], apMainUpdate,
                                paperFolder, newDate, fragmentTag, names, saveNames, links, thumbs, status, toolbarTitle);
                        showFragment(nativePdf);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


        dialog.dismiss();

    }

    /**
     * Reads navigation.json from the app's private files line by line and joins the lines without
     * separators, which keeps JSON valid because newlines there are only whitespace. Returns ""
     * when the file is missing or a read fails.
     */
    private String readFromFile() {
        String ret = "";

        try {
            InputStream inputStream = getActivity().openFileInput("navigation.json");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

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

    /**
     * Same as readFromFile, but for navigation28.json, which holds the data for dates other than
     * today.
     */
    private String readFromFileP() {

        String ret = "";

        try {
            InputStream inputStream = getActivity().openFileInput("navigation28.json");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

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

    /**
     * Assigned in parseJsonData, and stays null if parsing fails before that point.
     */
    private com.pelvora.telugu.AdapterGridSingleLine mAdapter;

    private void setRecyclerViewScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.getLayoutManager().getItemCount();
            }
        });
    }

    /**
     * Replaces whatever is in container_body and tags the new fragment with fragmentTag. There is
     * no addToBackStack call, so the back button does not return to this grid through the fragment
     * back stack.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment, fragmentTag);
        fragmentTransaction.commit();
    }


    /**
     * Returns true only when the active network is connected or connecting and the mobile or Wi-Fi
     * network is also connected or connecting. An active network of any other type gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.isConnectedOrConnecting()) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != mobileInfo) {
                    if (mobileInfo.isConnectedOrConnecting())
                        return true;
                }
                if (null != wifiInfo) {
                    if (wifiInfo.isConnectedOrConnecting())
                        return true;
                }
            }
        }
        return false;
    }
}
