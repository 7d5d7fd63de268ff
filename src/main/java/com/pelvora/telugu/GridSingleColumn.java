/*
 * Shows one column of newspaper entries whose titles, save names, links and thumbnails come from a
 * JSON file stored in the app's private files. createFor packs eight strings into the argument
 * bundle, and onCreateView reads them back, sets up the list and a progress dialog, and picks
 * today's file or the older-editions file by comparing the passed date with today's date.
 * parseJsonData uses four of those strings as keys for JSON arrays, builds parallel arrays for an
 * adapter, and wraps that adapter so native ads are inserted. A tap on an entry replaces the
 * container with a NativePdfDony fragment, unless the update status holds "1328". The fragment
 * also fills the host activity's title bar and share button and loads a banner ad.
 */
package com.pelvora.telugu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * A simple {@link Fragment} subclass.
 */
public class GridSingleColumn extends Fragment implements NativeAdsManager.Listener {

    private View parent_view;
    private RecyclerView recyclerView;
    private AdapterGridSingleColumn mAdapter;
    GridLayoutManager layoutManager, adlayoutManager;
    /**
     * These key strings match the literal keys written in createFor and read in onCreateView, so
     * renaming a key means changing every place it appears.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_SNAME = "sname";
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_THUMB = "thumb";
    private static final String EXTRA_STATUS = "status";
    private static final String EXTRA_DATE = "date";
    private static final String EXTRA_FRAGMENT_TAG = "tag";
    private static final String EXTRA_TITLE = "title";
    ProgressDialog dialog;
    /**
     * Both are taken from the UpdateStatus array in parseJsonData, where each element overwrites
     * them, so the last element's values win.
     */
    String paperFolder, apMainUpdate;
    /**
     * Parallel arrays: the click handler uses one adapter position to index both apMainLinks and
     * apNamesSave, so entries at the same index describe the same paper.
     */
    private String[] apMainTitles, apNamesSave, apMainLinks, apMainThumbs;
    List<String> apMainTitlesList, apMainThumbsList, apMainLinksList, apNamesSaveList;
    String newDate;
    String fragmentTag;
    String toolbarTitle;
    String names;
    String saveNames;
    String links;
    String thumbs;
    String status;
    String date;
    String tsMainUpdate, educationUpdate, sundayUpdate;
    String eenaduDistUpdateTS, sakshiDistUpdateTS, jyothiDistUpdateTS, eenaduConstUpdateTS;
    String eenaduDistUpdateAP, sakshiDistUpdateAP, jyothiDistUpdateAP, eenaduConstUpdateAP;
    String eenaduThumbts, sakshiThumbts, prabhaThumbts, varthaThumbts, jyothiThumbts, manaThumbts, manamThumbts, bhoomiThumbts, suryaThumbts;
    String eenaduThumbap, sakshiThumbap, sakthiThumbap, navaThumb, varthaThumbap, jyothiThumbap, eenaduThumbGH, namastheyThumb, manamThumbap, bhoomiThumbap, prabhaThumbap, suryaThumbap;
    private AdView adView;
    /**
     * names, saveNames, links and thumbs are JSON array keys, status is a key inside each
     * UpdateStatus object, and newDate must be in dd-MM-yyyy form to match today's edition.
     */
    public static GridSingleColumn createFor(String names, String saveNames, String links, String thumbs, String status,
                                             String newDate, String fragmentTag, String toolbarTitle) {
        GridSingleColumn fragment = new GridSingleColumn();
        Bundle args = new Bundle();
        args.putString("name", names);
        args.putString("sname", saveNames);
        args.putString("link", links);
        args.putString("thumb", thumbs);
        args.putString("status", status);
        args.putString("date", newDate);
        args.putString("tag", fragmentTag);
        args.putString("title", toolbarTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this constructor, which is why all inputs travel
     * in the argument bundle set by createFor.
     */
    public GridSingleColumn() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_grid_dony, container, false);
        // The fragment must be created through createFor, because with no arguments set
        // getArguments() returns null and this line throws.
        names = getArguments().getString("name");
        saveNames = getArguments().getString("sname");
        links = getArguments().getString("link");
        thumbs = getArguments().getString("thumb");
        status = getArguments().getString("status");
        newDate = getArguments().getString("date");
        fragmentTag = getArguments().getString("tag");
        toolbarTitle = getArguments().getString("title");
        // A span count of 1 gives the single column; parseJsonData attaches this manager once the
        // adapter exists.
        layoutManager = new GridLayoutManager(getActivity(),  1);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, Tools.dpToPx(getActivity(), 3), true));
        // Setting the pool size for view type 2 to zero means views of that type are never reused
        // from the pool and are created anew each time.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The dialog is dismissed at the end of parseJsonData, which runs synchronously here, so
        // it is visible only while the file is read and parsed.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading....");
        dialog.show();

        // Today's data is kept in a different file than older editions
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateTimeString = sdf.format(new Date());
        // Only an exact string match reads navigation.json; a past date or a date in any other
        // format reads navigation28.json. A null newDate makes this call throw.
        if (newDate.equals(currentDateTimeString)) {
            parseJsonData(readFromFile());
        } else {
            parseJsonData(readFromFileP());
        }

        // These views are looked up in the host activity, so its layout must contain titleBar and
        // sharing or these lines fail.
        TextView title = getActivity().findViewById(R.id.titleBar);
        title.setText(toolbarTitle);
        title.setVisibility(View.VISIBLE);

        ImageView share = getActivity().findViewById(R.id.sharing);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The message is a fixed Telugu line, the app name in quotes, and then a Play
                // Store link built from the running package name.
                String shareText = "\u0c05\u0c28\u0c4d\u0c28\u0c3f \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 \u0c35\u0c3e\u0c30\u0c4d\u0c24\u0c3e\u0c2a\u0c24\u0c4d\u0c30\u0c3f\u0c15\u0c32\u0c28\u0c41 \u0c2a\u0c3f\u0c21\u0c3f\u0c0e\u0c2b\u0c4d\u0c32\u0c4b \u0c1a\u0c26\u0c35\u0c02\u0c21\u0c3f\n\""
                    + getString(R.string.app_name) + "\" \n";
                shareText = shareText + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });

        //OnScroll
        setRecyclerViewScrollListener();

        // The banner is built in code and placed in banner_container; every listener callback
        // below is empty, so load errors and clicks have no visible effect.
        adView = new AdView(getContext(), getResources().getString(R.string.dony_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adView.setAdListener(adListener);
        adView.loadAd();

        return view;
    }

    /**
     * Runs the whole parse inside one try, so any missing key or malformed value stops it before
     * the adapter is set and leaves the list empty.
     */
    void parseJsonData(String input) {

        try {
            // An empty string from a missing or unreadable file also lands here as a
            // JSONException, so a failed read shows an empty list instead of crashing.
            JSONObject json = new JSONObject(input);
            apMainTitlesList = new ArrayList<>();
            apMainLinksList = new ArrayList<>();
            apMainThumbsList = new ArrayList<>();
            apNamesSaveList = new ArrayList<>();
            //Main
            JSONArray apMainTitlestemp = json.getJSONArray(names);
            for (int i = 0; i < apMainTitlestemp.length(); i++) {
                apMainTitlesList.add(apMainTitlestemp.getString(i));
            }
            //Main
            JSONArray apNamesSavetemp = json.getJSONArray(saveNames);
            for (int i = 0; i < apNamesSavetemp.length(); i++) {
                apNamesSaveList.add(apNamesSavetemp.getString(i));
            }

            //Main
            JSONArray apMainLinkstemp = json.getJSONArray(links);
            for (int i = 0; i < apMainLinkstemp.length(); i++) {
                apMainLinksList.add(apMainLinkstemp.getString(i));
            }
            //Main
            JSONArray apMainThumbstemp = json.getJSONArray(thumbs);
            for (int i = 0; i < apMainThumbstemp.length(); i++) {
                apMainThumbsList.add(apMainThumbstemp.getString(i));
            }

            // With an empty UpdateStatus array the loop body never runs and apMainUpdate and
            // paperFolder keep their earlier values.
            JSONArray paperUpdate = json.getJSONArray("UpdateStatus");
            for (int i = 0; i < paperUpdate.length(); i++) {
                JSONObject jsonObject = paperUpdate.getJSONObject(i);

                // main update status
                apMainUpdate = jsonObject.getString(status);
                // paper folder
                paperFolder = jsonObject.getString("folderpaper");
            }

            // The four lists may differ in length; nothing here checks that they line up.
            apMainTitles = apMainTitlesList.toArray(new String[apMainTitlesList.size()]);
            apNamesSave = apNamesSaveList.toArray(new String[apNamesSaveList.size()]);
            apMainLinks = apMainLinksList.toArray(new String[apMainLinksList.size()]);
            apMainThumbs = apMainThumbsList.toArray(new String[apMainThumbsList.size()]);

            mAdapter = new AdapterGridSingleColumn(getActivity(), apNamesSave, apMainTitles, apMainLinks,
                apMainThumbs, apMainUpdate, paperFolder, newDate);

            // Wrap the adapter to insert native ads every 6 items
            FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.dony_fb_native), mAdapter)
                .adItemInterval(6)
                .build();

            // Setup Recyclerview' Layout
            recyclerView.setLayoutManager(layoutManager);
            // The wrapping adapter is what the RecyclerView sees, while the click listener is set
            // on the inner adapter that owns the data.
            recyclerView.setAdapter(fbNativeAdAdapter);
            mAdapter.setOnItemClickListener(new AdapterGridSingleColumn.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Integer obj, int position) {
                    // With status "1328" a toast is shown and no PDF fragment opens.
                    if (apMainUpdate.equals("1328")) {
                        Toast.makeText(getActivity(), "Not Updated Yet", Toast.LENGTH_SHORT).show();
                    } else {
                        // All eight original arguments are forwarded along with the item's link
                        // and save name, so the next fragment carries everything needed to rebuild
                        // this list.
                        NativePdfDony fragment = NativePdfDony.createFor(apMainLinks[position], apNamesSave[position],
                            apMainUpdate, paperFolder, newDate, fragmentTag, names, saveNames, links, thumbs, status, toolbarTitle);
                        showFragment(fragment);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the catch so the dialog closes whether or not parsing succeeded.
        dialog.dismiss();
    }

    // Reads the saved JSON for today's edition
    private String readFromFile() {
        // Returns "" when the file is missing or a read fails. readLine strips line breaks and the
        // lines are joined with no separator, which keeps JSON structure but joins any string
        // value split across lines.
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

    // Reads the saved JSON for older editions
    private String readFromFileP() {
        String ret = "";
        try {
            // Same as readFromFile except for the file name, which holds the data for dates other
            // than today.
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

    // Scroll listener that only queries the item count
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
     * The transaction is not added to the back stack, so pressing back after opening a paper does
     * not return to this list.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment, fragmentTag);
        transaction.commit();
    }

    /**
     * Returns true only when an active network is connected or connecting and the Wi-Fi or mobile
     * network is too; for example, an active connection of another type with neither Wi-Fi nor
     * mobile up returns false.
     */
    public boolean isConnected(Context context){
        ConnectivityManager connecMgr=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo=connecMgr.getActiveNetworkInfo();
        if(netInfo !=null && netInfo.isConnectedOrConnecting())
        {
            android.net.NetworkInfo wifi=connecMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile=connecMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if((mobile !=null && mobile.isConnectedOrConnecting())|| (wifi !=null && wifi.isConnectedOrConnecting())) return true;
            else return false;
        }
        else
            return false;
    }

    /**
     * Both NativeAdsManager.Listener callbacks are empty, so native ad loads and errors reported
     * through this listener cause no action here.
     */
    @Override
    public void onAdsLoaded() {

    }

    @Override
    public void onAdError(com.facebook.ads.AdError adError) {

    }
}
