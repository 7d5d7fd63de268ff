/*
 * Lists the titles of one category read from the app-private file navigation.json, then opens the
 * chosen entry in EducationPdf. createFor stores two JSON key names, a state, a tag and a title as
 * arguments, and onCreateView reads them back. onCreateView sets up the list, puts the title in
 * the host activity's title bar, shows a progress dialog, reads the file and hands it to
 * parseJsonData. parseJsonData builds AdapterEducation from the array under the name key, wraps it
 * so a native banner ad appears every 6 items, and dismisses the dialog. A separate banner ad is
 * also added to banner_container.
 */
package com.pelvora.telugu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;

import dnp.karthik.audiencenetwork.fbnativeadadapter.FBNativeBannerAdapter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationFragment extends Fragment implements
        NativeAdsManager.Listener {

    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_THUMB = "thumb";
    private static final String EXTRA_DATE = "date";
    private static final String EXTRA_SNAME = "sname";
    private static final String EXTRA_FRAGMENT_TAG = "tag";
    private static final String EXTRA_TITLE = "title";
    private View parent_view;
    private RecyclerView recyclerView;
    private String[] apMainTitles, apMainLinks, apNamesSave, apMainThumbs;
    List<String> apMainTitlesList, apMainLinksList, apNamesSaveList, apMainThumbsList;
    String jyothiDistUpdateAP, sundayUpdate, educationUpdate, sakthiThumbap;
    String jyothiDistUpdateTS, names, links, saveNames;
    String sakshiThumbap, sakshiDistUpdateAP, sakshiThumbts, sakshiDistUpdateTS;
    String bhoomiThumbap, bhoomiThumbts;
    String tsMainUpdate, apMainUpdate;
    String prabhaThumbts, prabhaThumbap;
    String jyothiThumbap, jyothiThumbts, manamThumbap, manamThumbts;
    String eenaduThumbap, eenaduThumbts, suryaThumbts, suryaThumbap;
    String eenaduDistUpdateAP, eenaduDistUpdateTS, eenaduConstUpdateAP, eenaduConstUpdateTS;
    String eenaduThumbGH, manaThumbts, navaThumb, namastheyThumb, varthaThumbap, varthaThumbts;
    String paperFolder, state, fragmentTag, date, newDate, toolbarTitle;
    private AdapterEducation mAdapter;
    private AdView adView;
    ProgressDialog dialog;
    GridLayoutManager layoutManager, adlayoutManager;

    /**
     * name and link are keys into the navigation.json root object, not display values;
     * parseJsonData looks up the arrays under them.
     */
    public static EducationFragment createFor(String name, String link, String state, String tag, String title) {

        EducationFragment fragment = new EducationFragment();

        Bundle args = new Bundle();

        args.putString(EXTRA_NAME, name);
        args.putString(EXTRA_LINK, link);
        args.putString(EXTRA_STATE, state);
        args.putString(EXTRA_FRAGMENT_TAG, tag);
        // The literal "title" equals EXTRA_TITLE, and onCreateView reads it back by the same
        // literal.
        args.putString("title", title);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_grid_single_education, container, false);

        // These reads need the arguments set by createFor; a fragment built any other way has no
        // Bundle here.
        names = getArguments().getString(EXTRA_NAME);
        links = getArguments().getString(EXTRA_LINK);
        state = getArguments().getString(EXTRA_STATE);
        fragmentTag = getArguments().getString(EXTRA_FRAGMENT_TAG);
        toolbarTitle = getArguments().getString("title");

        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView = v.findViewById(R.id.recyclerView);


        recyclerView.addItemDecoration(new SpacesItemDecoration(2, Tools.dpToPx(getActivity(), 3), true));
        // View type 2 gets a pool size of zero, so its holders are not kept for reuse once they
        // scroll away.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
        recyclerView.setHasFixedSize(true);
        // Up to 20 off-screen rows stay attached and are shown again without rebinding.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The host must be MenuNavigation7Activity; the title bar belongs to its layout.
        TextView titleText = getActivity().findViewById(R.id.titleBar);
        titleText.setText(toolbarTitle);
        titleText.setVisibility(View.VISIBLE);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading....");
        // Shown before the file is read on the main thread; parseJsonData dismisses it.
        dialog.show();

        // An empty string comes back when the file is missing or cannot be read; parseJsonData
        // then fails on it, and no adapter is set.
        String jsonString = readFromFile();

        parseJsonData(jsonString);

        setRecyclerViewScrollListener();

        // A 50dp-high banner using the fb_banner placement string, added to the layout before it
        // loads.
        adView = new AdView(getContext(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = v.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        adView.loadAd();

        return v;
    }

    /**
     * Example: with names = "t" and links = "l" and a file of {"t":["A","B"],"l":["u1","u2"]}, the
     * rows show A and B, and clicking the second opens u2. A JSONException at any step skips the
     * rest of the try, but the dialog is still dismissed.
     */
    void parseJsonData(String jsonData) {
        try {
            JSONObject jsonRootObject = new JSONObject(jsonData);


            // New lists on each call, so parsing again never appends to an earlier result.
            apMainTitlesList = new ArrayList<>();
            apMainLinksList = new ArrayList<>();
            apMainThumbsList = new ArrayList<>();
            apNamesSaveList = new ArrayList<>();


            // Throws JSONException when the key is absent or its value is not an array, which ends
            // parsing before any adapter is built.
            JSONArray catName = jsonRootObject.getJSONArray(names);
            for (int i = 0; i < catName.length(); i++) {
                apMainTitlesList.add(catName.getString(i));
            }

            JSONArray catLink = jsonRootObject.getJSONArray(links);
            for (int i = 0; i < catLink.length(); i++) {
                apMainLinksList.add(catLink.getString(i));
            }

            // Titles and links are paired by index; the click handler reads both at the same
            // position, so the links array must have at least as many entries as the titles array.
            apMainTitles = apMainTitlesList.toArray(new String[apMainTitlesList.size()]);
            apMainLinks = apMainLinksList.toArray(new String[apMainLinksList.size()]);
            mAdapter = new AdapterEducation(getActivity(), apMainTitles);
            mAdapter.notifyDataSetChanged();

            // The wrapped adapter is the one the RecyclerView shows, and it places a native banner
            // ad after every 6 items of mAdapter.
            RecyclerView.Adapter wrappedAdapter = FBNativeBannerAdapter.Builder.with(getResources().getString(R.string.fb_native_banner),mAdapter)
                    .adItemInterval(6)
                    .build();

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wrappedAdapter);

            // on item list clicked
            mAdapter.setOnItemClickListener(new AdapterEducation.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Integer obj, int position) {

                    // The chosen link, its title and this fragment's state and tag are handed on
                    // to the detail page.
                    EducationPdf detailsPage = EducationPdf.createFor(
                            apMainLinks[position],
                            apMainTitles[position],
                            state,
                            fragmentTag
                    );

                    showFragment(detailsPage);

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Outside the try, so the dialog closes whether parsing succeeded or failed.
        dialog.dismiss();
    }

    /**
     * Joins the file's lines without line breaks; JSON whitespace between tokens is not needed, so
     * the text still parses. Returns "" when the file is missing or a read fails.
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

    private String readFromFileP() {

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
     * replace removes whatever is in container_body, including this fragment, and tags the new one
     * with this fragment's tag. No back-stack entry is added, so Back does not return here through
     * the fragment manager.
     */
    private void showFragment(Fragment destF) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, destF, fragmentTag);
        fragmentTransaction.commit();
    }

    @Override
    public void onAdsLoaded() {

    }

    @Override
    public void onAdError(AdError adError) {

    }
}
