/*
 * Shows the app's home grid of newspaper entries in a two-column RecyclerView. The grid is built
 * synchronously from a locally stored JSON file, then remote-driven extras are layered on as
 * network answers arrive. createFor packs JSON key names and display state into the fragment
 * arguments. onCreateView reads them, starts two asynchronous service calls (promo features and
 * app settings), parses the file through parseJsonData, and wires the host activity's title bar,
 * share icon and banner ad. parseJsonData builds both item adapters, wraps the one picked by the
 * HOME preference, and sends item taps to a NativePdf fragment through showFragment. The callbacks
 * share the promo ImageView, the ticker, the RecyclerView and the fields r and settingsData with
 * the click listeners they install, and those listeners read the fields at tap time.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvora.telugu.feature.FEATURE;
import com.pelvora.telugu.feature.PojoFeature;
import com.pelvora.telugu.pojoapp.APPSETTING;
import com.pelvora.telugu.pojoapp.PojoApp;
import com.pelvora.telugu.services.BookServiceProvider;
import com.appbrain.AppBrainBanner;
import com.bumptech.glide.Glide;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be made through createFor. onCreateView calls getArguments() with no null check, so an
 * instance built with the bare constructor and never given arguments fails with a
 * NullPointerException when its view is created.
 */
public class GridHomeMain extends Fragment implements NativeAdsManager.Listener {

    /**
     * Bundle keys that createFor writes and onCreateView reads back. Renaming a key on one side
     * only leaves the matching field null, and parseJsonData then fails when it looks that key up.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_SNAME = "sname";
    private static final String EXTRA_LINK= "link";
    private static final String EXTRA_THUMB ="thumb";
    private static final String EXTRA_STATUS="status";
    private static final String EXTRA_DATE="date";
    private static final String EXTRA_FRAGMENT_TAG="tag";
    private static final String EXTRA_PROMO_PIC="promo_pic";
    private static final String EXTRA_PROMO_TARGET="promo_target";
    private static final String EXTRA_PROMO_TYPE="promo_type";
    private View parent_view;
    /**
     * The grid layout used for both adapter choices in parseJsonData; its span lookup is installed
     * in onCreateView before any adapter is attached.
     */
    GridLayoutManager layoutManager;
    GridLayoutManager adlayoutManager;
    private static final String TAG ="HomeActivity";
    private RecyclerView recyclerView;
    /**
     * newDate holds the date argument. onCreateView compares it with today's date to pick which
     * stored JSON file to parse, and NativePdf receives it on item taps.
     */
    String newDate,date,stateSelected;
    String manaThumbts;
    String prabhaThumbts;
    String varthaThumbts;
    String suryaThumbts;
    String jyothiThumbts;
    String bhoomiThumbts;
    String manamThumbts;
    String[] homeScreenStates={"Slect State","Andhra Pradesh","Telangna"};
    Spinner stateSelection;
    ImageView imageView;
    private AdView adView;
    /**
     * Parallel arrays copied from the lists that parseJsonData fills. A tap at adapter position
     * pos reads index pos of apMainLinks and apNamesSave, so each needs an entry at every position
     * the adapter reports.
     */
    private String[] apMainTitles;
    private String[] apNamesSave;
    private String[] apMainLinks;
    private String[] apMainThumbs;
    /**
     * Read under the key named by status from the UpdateStatus array. The value "1328" makes item
     * taps show a toast instead of opening the paper. paperFolder is passed on to each adapter and
     * to NativePdf.
     */
    String apMainUpdate;
    String paperFolder;
    private AdapterHome mAdapter;
    private AdapterHomeTwo mAdapterTwo;

    /**
     * Rebuilt as new lists on each parseJsonData call, so a second parse replaces the earlier
     * contents instead of appending to them.
     */
    List<String> apMainTitlesList;
    List<String> apNamesSaveList;
    List<String> apMainLinksList;
    List<String> apMainThumbsList;
    List<String> promoPicsList ;
    List<String> promoTargetsList ;
    List<String> promoTypesList;
    ImageView promoImage;
    CardView promoView;
    String tsMainUpdate,eenaduThumbGH,eenaduDistUpdateAP,eenaduDistUpdateTS,eenaduConstUpdateTS,eenaduConstUpdateAP,sakshiDistUpdateAP,sakshiDistUpdateTS,jyothiDistUpdateTS,jyothiDistUpdateAP,bhoomiThumbap,manamThumbap,sakthiThumbap,prabhaThumbap,suryaThumbap;
    String educationUpdate;

    /**
     * These hold JSON key names taken from the arguments, not data. parseJsonData looks up the
     * arrays stored under those keys.
     */
    String names,thumbs,links,saveNames;
    /**
     * status, imgPromo, targetPromo and typePromo are key names as well. The other fields here are
     * filled from the last UpdateStatus object and passed to the adapters.
     */
    String status, greetingsThumb, greetings, promoLink,scrollingText,scrollingLink,scrollingVisibility,scrollingFunction,versionName,sundayUpdate,fragmentTag,imgPromo,typePromo,targetPromo;
    /**
     * Shown in onCreateView just before the file is parsed, and dismissed at the end of
     * parseJsonData whether or not parsing succeeded.
     */
    ProgressDialog pdialog;
    /**
     * Entries from the latest features response. The promo click listeners do not read it; they
     * read the per-response lists built from it.
     */
    List<FEATURE> promoList;
    /**
     * Replaced on each settings response. The ticker and dialog listeners read entry 0 when
     * tapped, not when installed.
     */
    List<APPSETTING> settingsData ;
    /**
     * Index of the promo chosen at random for the latest features response. The promo click
     * listeners read this field at tap time, so they always open the link at the current index.
     */
    int r;
    TextView scrollText;
    /**
     * Public and argument-free because the framework recreates fragments through this constructor
     * and then restores the arguments that createFor set.
     */
    public GridHomeMain() {
    }

    /**
     * Factory that stores every value as a string argument so it survives recreation. name, sname,
     * link, thumb and the three promo values are JSON array keys, status is the key read from each
     * UpdateStatus object, date is compared with today's date, and tag is forwarded to NativePdf.
     */
    public static GridHomeMain createFor( String name,String sname,String link,String thumb,String status,String date,String promoPic,String promoTarget,String promoType,String tag) {
        GridHomeMain fragment = new GridHomeMain();
        Bundle args = new Bundle();
        args.putString(EXTRA_NAME, name);
        args.putString(EXTRA_SNAME, sname);
        args.putString(EXTRA_LINK, link);
        args.putString(EXTRA_THUMB, thumb);
        args.putString(EXTRA_STATUS, status);
        args.putString(EXTRA_DATE,date);
        args.putString(EXTRA_PROMO_PIC,promoPic);
        args.putString(EXTRA_PROMO_TARGET,promoTarget);
        args.putString(EXTRA_PROMO_TYPE,promoType);
        args.putString(EXTRA_FRAGMENT_TAG,tag);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before parsing because parseJsonData uses these fields as key names
        // and passes them on to NativePdf.
        View view = inflater.inflate(R.layout.main_home_layout, container, false);
        names =getArguments().getString(EXTRA_NAME);
        saveNames =getArguments().getString(EXTRA_SNAME);
        links =getArguments().getString(EXTRA_LINK);
        thumbs =getArguments().getString(EXTRA_THUMB);
        status = getArguments().getString(EXTRA_STATUS);
        newDate = getArguments().getString(EXTRA_DATE);
        fragmentTag = getArguments().getString(EXTRA_FRAGMENT_TAG);
        imgPromo = getArguments().getString(EXTRA_PROMO_PIC);
        targetPromo = getArguments().getString(EXTRA_PROMO_TARGET);
        typePromo = getArguments().getString(EXTRA_PROMO_TYPE);
        // Two columns. The span lookup below returns 2 for rows that fill the width and 1 for
        // half-width cells.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Read on each span query, so changing the HOME preference changes the spans the
                // next time the layout asks. "AT" is the default when the preference is unset.
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
                String hview= sharedPreferences.getString("HOME","AT");
                if (hview.equals("AT")) {
                    // Example in this mode: positions 0 and 1 take full rows, 2 to 5 fill two rows
                    // of two, and 6 is full. That leaves five cells, 7 to 11, before the full rows
                    // at 12 and 13, so 11 sits alone in its row.
                    if (position == 0) {
                        return 2;

                    }
                    if (position == 1) {
                        return 2;

                    }
                    if (position == 6) {
                        return 2;

                    }
                    if (position == 12) {
                        return 2;

                    }
                    if (position == 13) {
                        return 2;

                    }
                    if (position == 20) {
                        return 2;

                    }
                    if (position == 27) {
                        return 2;

                    }
                    if (position == 34) {
                        return 2;

                    }
                    if (position == 41) {
                        return 2;

                    }
                    if (position == 48) {
                        return 2;

                    }
                    if (position == 55) {
                        return 2;

                    }
                    if (position == 62) {
                        return 2;

                    } else {
                        return 1;
                    }
                }
                else {
                    // Same list without position 12. Positions 7 to 12 are six cells here, so they
                    // fill three rows of two before position 13 takes a full row.
                    if (position == 0) {
                        return 2;

                    }
                    if (position == 1) {
                        return 2;

                    }
                    if (position == 6) {
                        return 2;

                    }
                    if (position == 13) {
                        return 2;

                    }
                    if (position == 20) {
                        return 2;

                    }
                    if (position == 27) {
                        return 2;

                    }
                    if (position == 34) {
                        return 2;

                    }
                    if (position == 41) {
                        return 2;

                    }
                    if (position == 48) {
                        return 2;

                    }
                    if (position == 55) {
                        return 2;

                    }
                    if (position == 62) {
                        return 2;

                    } else {
                        return 1;
                    }
                }

            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(true);
        // Adds a decoration for two columns with a spacing converted from 0 dp.
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, Tools.dpToPx(getActivity(), 0), true));
        // A pool limit of zero for view type 2 means views of that type are never kept in the
        // shared pool, so each is inflated again when needed.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
        // Tells RecyclerView that changes to its contents don't change its own size, so adapter
        // updates skip re-measuring it.
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 views that have just scrolled off screen ready for reuse at their
        // position, so they don't go back through the adapter's bind step.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Shown before the synchronous parse further down. The service callbacks arrive later and
        // do not touch this dialog.
        pdialog = new ProgressDialog( getActivity());
        pdialog.setMessage("Loading....");
        pdialog.show();

        promoView = view.findViewById(R.id.promoView);
        promoImage = view.findViewById(R.id.promoImage);
        scrollText = view.findViewById(R.id.scrollingText);
        // A TextView runs a marquee only while selected, so this starts the ticker scrolling if
        // its layout uses marquee ellipsizing.
        scrollText.setSelected(true);
        imageView = view.findViewById(R.id.imageView);


        // Asynchronous. Retrofit delivers the callback on the main thread after onCreateView has
        // returned, so the views it touches are already fetched above.
        BookServiceProvider serviceProvider = new BookServiceProvider(getContext());
        serviceProvider.getFeatures(new Callback<PojoFeature>() {
            @Override
            public void onResponse(Call<PojoFeature> call, Response<PojoFeature> response) {

                // A null body, for example on an HTTP error, leaves the promo image in its layout
                // state. A screen left before the answer came has nothing to show it on.
                if (response.body()!=null && isAdded()){
                    List<String> promoNameList;
                    List<String> promoImageList;
                    List<String> promoPackageList;
                    List<String> promoStatusList;
                    List<String> promoLinkList;
                    List<String> promoExtList;

                    promoNameList = new ArrayList<>();
                    promoPackageList = new ArrayList<>();
                    promoStatusList = new ArrayList<>();
                    promoImageList = new ArrayList<>();
                    promoLinkList = new ArrayList<>();
                    promoExtList = new ArrayList<>();
                    // Each feature whose status is not "0" adds one entry at the same index to all
                    // six lists, so index r picks a matching name, package, image, link and
                    // external link.
                    promoList = response.body().getFEATURES();
                    Random random = new Random();
                    for(int i=0; i<promoList.size();i++){
                        if (promoList.get(i).getFeatureStatus().equals("0")){
                        imageView.setVisibility(View.GONE);
                        }else {
                            imageView.setVisibility(View.VISIBLE);
                            promoNameList.add(promoList.get(i).getFeatureName());
                            promoPackageList.add(promoList.get(i).getFeaturePackage());
                            promoStatusList.add(promoList.get(i).getFeatureStatus());
                        promoImageList.add(promoList.get(i).getFeatureImage());
                        promoLinkList.add(promoList.get(i).getFeatureLink());
                        promoExtList.add(promoList.get(i).getFeatureExtLink());}
                        }
                    // Picks one collected feature uniformly at random. For example, with three
                    // collected features r is 0, 1 or 2.
                    if (!promoNameList.isEmpty()) {
                        r = random.nextInt(promoNameList.size());
                        imageView.setVisibility(View.VISIBLE);
                    // The promo shows when its package is empty or not installed. If the package
                    // is installed, no image or click listener is set, but the image stays visible
                    // from the line above.
                    boolean isAppInstalled = appInstalledOrNot(promoPackageList.get(r));
// An empty external link means the image name is appended to a fixed asset base path. Otherwise
// the external link itself is loaded as the image address.
if (promoPackageList.get(r).isEmpty()){
    if (promoExtList.get(r).isEmpty()) {
                        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chosen feature's link in whatever app handles ACTION_VIEW for it,
                // using r as it stands when tapped.
                Uri uri = Uri.parse(promoLinkList.get(r));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
                        Glide.with(getContext())
                                .load("http://app-assets.example/images/"+promoImageList.get(r))
                                .into(imageView);
    } else {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse(promoLinkList.get(r));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        });
                        Glide.with(getContext())
                                .load(promoExtList.get(r))
                                .into(imageView);
                    }}
else {
                            // Same two image sources as the empty-package case, used only when the
                            // package manager has no such app.
                            if (!isAppInstalled) {
                                if (promoExtList.get(r).isEmpty()) {
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse(promoLinkList.get(r));
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(getContext())
                                            .load("http://app-assets.example/images/"+promoImageList.get(r))
                                            .into(imageView);
                                } else {
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse(promoLinkList.get(r));
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(getContext())
                                            .load(promoExtList.get(r))
                                            .into(imageView);
                                }
                            }
                        }
                    }}
            }

            @Override
            public void onFailure(Call<PojoFeature> callFeature, Throwable t) {
                // Logs and does nothing else, so the promo image keeps its layout state.
                Log.e(TAG, "Failure to get weather data");
            }

        });

        BookServiceProvider appService = new BookServiceProvider(getContext());
        appService.getAppSettings(new Callback<PojoApp>() {
            @Override
            public void onResponse(Call<PojoApp> call, Response<PojoApp> response) {
                // A null body skips the ticker, all dialogs and the full-screen image. onFailure
                // does nothing, so the screen keeps its layout defaults. So does a screen left
                // before the answer came.
                if (response.body()!=null && isAdded()){
                    // Entry 0 is read next with no size check, so an empty settings list throws
                    // IndexOutOfBoundsException here, and nothing after it in this callback runs.
                    settingsData =response.body().getAPPSETTINGS();
                    // Only the first settings entry is used, here and in every check below.
                    // An empty ticker text hides the ticker. Its scroll listener also keeps it
                    // hidden when scrolling stops. With text, the listener below shows the ticker
                    // again once scrolling goes idle.
                    if (settingsData.get(0).getScrollingText().isEmpty()){
                        // Hides the ticker at once. The listener then hides both the ticker and
                        // the promo image on any vertical scroll.
                        scrollText.setVisibility(View.GONE);recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                // Any vertical movement hides both views. dy > 0 is a scroll
                                // toward later items, and isShown only gates scrolls back toward
                                // the top. The promo image is never shown again by these
                                // listeners.
                                if (dy > 0 || (dy < 0 && recyclerView.isShown())) {
                                    scrollText.setVisibility(View.GONE);
                                            imageView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // In this listener the ticker returns each time scrolling stops,
                                // while the promo image stays hidden.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    scrollText.setVisibility(View.GONE);
                                }
                            }
                        });
                    }else {
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                if (dy > 0 || (dy < 0 && recyclerView.isShown())) {
                                    scrollText.setVisibility(View.GONE);
                                              imageView.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    scrollText.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // The ticker's text and its tap target both come from settings entry 0.
                        // The target address is read again on each tap.
                        scrollText.setVisibility(View.VISIBLE);
                        scrollText.setText(settingsData.get(0).getScrollingText());
                        scrollText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse(settingsData.get(0).getAppWebsite());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        });
                    }
                    // The forced dialog is skipped only when the version string equals the literal
                    // "6.7". Any other value, empty included, shows it.
                    if (settingsData.get(0).getForceUpdate().equals("yes")){
                        if (!settingsData.get(0).getAppVersion().equals("6.7")) {
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            View view = inflater.inflate(R.layout.custom_dialog, null);
                            Dialog dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
                            dialog.setContentView(view);
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            // The window is sized from the screen: 90% of the width and 30% of the
                            // height. For example, a 1080 × 1920 pixel screen gives a 972 × 576
                            // dialog.
                            lp.width = (int) ((getResources().getDisplayMetrics().widthPixels)*  (0.9));
                            lp.height = (int) ((getResources().getDisplayMetrics().heightPixels)* (0.3));
                            TextView headerText=view.findViewById(R.id.headerText);
                            TextView updateMessage=view.findViewById(R.id.updateMessage);
                            TextView cancel=view.findViewById(R.id.cancel);
                            TextView read = view.findViewById(R.id.read);
                            View divider=view.findViewById(R.id.divider);
                            headerText.setText("New Update Avalable");
                            updateMessage.setText(settingsData.get(0).getForceUpdateMessage());
                            // There is no cancel button and no divider, and the dialog is not
                            // cancelable, so neither back nor an outside tap closes it. Update
                            // only opens the link from settings.
                            cancel.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            read.setText("Update");
                            read.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Uri uri = Uri.parse(settingsData.get(0).getForceUpdateLink());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                            dialog.getWindow().setAttributes(lp);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                    // Checked separately from the forced update. When both flags are "yes", both
                    // dialogs are shown, and this one, shown later, sits on top.
                    if (settingsData.get(0).getOptionalUpdate().equals("yes")){
                        if (!settingsData.get(0).getAppVersion().equals("6.7")) {
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            final  View view = inflater.inflate(R.layout.custom_dialog, null);
                            final Dialog main_dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
                            main_dialog.setContentView(view);
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(main_dialog.getWindow().getAttributes());
                            lp.width = (int) ((getResources().getDisplayMetrics().widthPixels)*  (0.9));
                            lp.height = (int) ((getResources().getDisplayMetrics().heightPixels)* (0.3));
                            TextView headerText=view.findViewById(R.id.headerText);
                            TextView updateMessage=view.findViewById(R.id.updateMessage);
                            TextView cancel=view.findViewById(R.id.cancel);
                            TextView read = view.findViewById(R.id.read);
                            View divider=view.findViewById(R.id.divider);
                            headerText.setText("New Update Avalable");
                            updateMessage.setText(settingsData.get(0).getOptionalUpdateMessage());
                            cancel.setVisibility(View.VISIBLE);
                            // Cancel dismisses only this dialog. The dialog is also cancelable
                            // with back or an outside tap, while Update opens the link and leaves
                            // it showing.
                            cancel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    main_dialog.dismiss();
                                }
                            });
                            divider.setVisibility(View.VISIBLE);
                            read.setText("Update");
                            read.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Uri uri = Uri.parse(settingsData.get(0).getOptionalUpdateLink());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                            main_dialog.getWindow().setAttributes(lp);
                            main_dialog.setCancelable(true);
                            main_dialog.show();
                        }
                    }
                    // The full-screen image dialog needs its flag set to "yes". With an empty
                    // package it always shows; with a package it shows only when that app is not
                    // installed.
                    if(settingsData.get(0).getFullPrakatanaPackage().isEmpty()){
                        if (settingsData.get(0).getFullPrakatana().equals("yes")) {

                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            final View view = inflater.inflate(R.layout.full_image, null);
                            final Dialog main_dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
                            main_dialog.setContentView(view);
                            ImageView fullImage = view.findViewById(R.id.imageView);
                            ImageView close = view.findViewById(R.id.close);
                            // The image address and its tap target both come from settings entry
                            // 0. The close icon dismisses the dialog.
                            Glide.with(getContext())
                                    .load(settingsData.get(0).getFullPrakatanaImage())
                                    .into(fullImage);
                            close.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    main_dialog.dismiss();
                                }

                            });
                            fullImage.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    Uri uri = Uri.parse(settingsData.get(0).getFullPrakatanaTarget());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });

                            main_dialog.setCancelable(true);
                            main_dialog.show();
                        }
                    }else {
                        // When the named package is installed, no dialog is shown.
                        if (!appInstalledOrNot(settingsData.get(0).getFullPrakatanaPackage())) {
                            if (settingsData.get(0).getFullPrakatana().equals("yes")) {

                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                final View view = inflater.inflate(R.layout.full_image, null);
                                final Dialog main_dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
                                main_dialog.setContentView(view);
                                ImageView fullImage = view.findViewById(R.id.imageView);
                                ImageView close = view.findViewById(R.id.close);
                                Glide.with(getContext())
                                        .load(settingsData.get(0).getFullPrakatanaImage())
                                        .into(fullImage);
                                close.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        main_dialog.dismiss();
                                    }

                                });
                                fullImage.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View v) {
                                        Uri uri = Uri.parse(settingsData.get(0).getFullPrakatanaTarget());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                });

                                main_dialog.setCancelable(true);
                                main_dialog.show();

                            }
                        }
                    }
                }
            }

            // Does nothing, so a failed request leaves the ticker, dialogs and scroll listeners as
            // the layout set them.
            @Override
            public void onFailure(Call<PojoApp> callApp, Throwable t) {

            }
        });
        // Two-digit day, two-digit month and four-digit year joined by hyphens. newDate must use
        // the same pattern to ever match; a null newDate throws NullPointerException on the equals
        // call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String today = sdf.format(new Date());
        if(newDate.equals(today)) {
            // Today's date reads navigation.json and any other date reads navigation28.json.
            // Either way, a missing file yields an empty string, which parseJsonData rejects as
            // invalid JSON.
            String stringJson = readFromFile();
            parseJsonData(stringJson);
        }
        else {
            String stringJson = readFromFileP();
            parseJsonData(stringJson);
        }
        // The title bar and share icon are in the host activity's layout; a host without them
        // throws NullPointerException here.
        TextView titleBar= getActivity().findViewById(R.id.titleBar);
        // The title bar belongs to the host activity and stays set after this fragment is
        // replaced.
        titleBar.setText("HOME");
        titleBar.setVisibility(View.VISIBLE);
        // The activity's share icon; the imageView field is the promo image used by the callbacks
        // above.
        ImageView shareIcon= getActivity().findViewById(R.id.sharing);
        shareIcon.setVisibility(View.VISIBLE);
        // Shares plain text made of a fixed Telugu line, the app name and a store listing address
        // built from the activity's package name, through the system chooser.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "అన్ని తెలుగు వార్తాపత్రికలను పిడిఎఫ్లో చదవండి\n\"" + getString(R.string.app_name) + "\" \n"+"https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
        // Adds a scroll listener alongside the ones the settings callback may add later.
        // RecyclerView calls all of them.
        setRecyclerViewScrollListener();
        // The placement id comes from string resources, and the ad view is added to the container
        // before loading so it has a place to draw.
        adView = new AdView(getContext(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener= new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // If the banner fails to load, the AppBrain banner in the host activity is shown
                // in its place.
                addBanner();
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
        // Loads asynchronously. The listener above is set first, so an early error still reaches
        // it.
        adView.loadAd();
        return view;
    }
    /**
     * Makes the AppBrain banner in the host activity's layout visible. A host without that view
     * throws NullPointerException here.
     */
    public void addBanner(){
        AppBrainBanner banner= getActivity().findViewById(R.id.app_brain);
        banner.setVisibility(View.VISIBLE);
    }
    /**
     * Returns true when the package manager knows the package. The lookup throws
     * NameNotFoundException for unknown packages, and the catch turns that into false.
     */
    private boolean appInstalledOrNot(String appPackage) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }
    /**
     * Builds the grid from the JSON text. Each argument key names a string array copied into a
     * list, UpdateStatus supplies the shared values, and both adapters receive the same data. Any
     * missing key or wrong type throws JSONException, which skips every later step, including
     * setting an adapter.
     */
    void parseJsonData(String json){
        try {
            JSONObject jObj = new JSONObject(json);

            JSONArray appLists;
            apMainTitlesList= new ArrayList<String>();
            apMainLinksList =new ArrayList<String>();
            apMainThumbsList =new ArrayList<String>();
            apNamesSaveList=new ArrayList<String>();
            promoPicsList=new ArrayList<String>();
            promoTargetsList=new ArrayList<String>();
            promoTypesList=new ArrayList<String>();


            // The key names come from the arguments, so one file can serve different screens.
            // Values are read with getString, so non-string entries are converted to their string
            // form.
            appLists = jObj.getJSONArray(names);
            for (int i = 0; i < appLists.length(); i++) {
                String value = appLists.getString(i);
                apMainTitlesList.add(value);
            }
            appLists = jObj.getJSONArray(saveNames);
            for (int i = 0; i < appLists.length(); i++) {
                String value = appLists.getString(i);
                apNamesSaveList.add(value);


            }
            appLists = jObj.getJSONArray(links);
            for (int i = 0; i < appLists.length(); i++) {
                String value = appLists.getString(i);
                apMainLinksList.add(value);


            }
            appLists = jObj.getJSONArray(thumbs);
            for (int i = 0; i < appLists.length(); i++) {
                String value = appLists.getString(i);
                apMainThumbsList.add(value);

            }
            appLists = jObj.getJSONArray(imgPromo);
            for (int i = 0; i < appLists.length(); i++) {
                String value = appLists.getString(i);
                promoPicsList.add(value);

            }
            appLists = jObj.getJSONArray(targetPromo);
            for (int i = 0; i < appLists.length(); i++) {
                String value = appLists.getString(i);
                promoTargetsList.add(value);

            }
            appLists = jObj.getJSONArray(typePromo);
            for (int i = 0; i < appLists.length(); i++) {
                String value = appLists.getString(i);
                promoTypesList.add(value);

            }
            // Each UpdateStatus object overwrites the same fields, so only the last one counts.
            // status names which field of that object becomes apMainUpdate.
            appLists = jObj.getJSONArray("UpdateStatus");
            for (int i = 0; i < appLists.length(); i++) {
                JSONObject jobj1 = appLists.getJSONObject(i);
                apMainUpdate = jobj1.getString(status);
                paperFolder = jobj1.getString("folderpaper");
                greetingsThumb =jobj1.getString("greetingImages");
                greetings =jobj1.getString("greetings");
                promoLink=jobj1.getString("promoLink");
                scrollingText =jobj1.getString("scrollingTextHome");
                scrollingVisibility =jobj1.getString("scrollingVisibility");
                scrollingFunction =jobj1.getString("scrollingFunction");
                scrollingLink =jobj1.getString("scrollingLinkHome");
                versionName=jobj1.getString("versionShanthi");
            }

            // Array copies of the lists, in the same order. The click listeners below index these
            // arrays by adapter position.
            apMainTitles = apMainTitlesList.toArray(new String[apMainTitlesList.size()]);
            apNamesSave = apNamesSaveList.toArray(new String[apNamesSaveList.size()]);
            apMainLinks = apMainLinksList.toArray(new String[apMainLinksList.size()]);
            apMainThumbs = apMainThumbsList.toArray(new String[apMainThumbsList.size()]);
            // Both adapters are always built, though only the one picked by the HOME preference is
            // attached, wrapped, to the RecyclerView.
            mAdapter = new AdapterHome(getActivity(), apNamesSave, apMainTitles, apMainLinks,apMainThumbs,apMainUpdate,paperFolder,newDate,greetings,greetingsThumb,promoLink,promoPicsList,promoTargetsList,promoTypesList,versionName);

            // notify data changes to list adapater
            mAdapter.notifyDataSetChanged();
            mAdapterTwo = new AdapterHomeTwo(getActivity(), apNamesSave, apMainTitles, apMainLinks,apMainThumbs,apMainUpdate,paperFolder,newDate,greetings,greetingsThumb,promoLink,promoPicsList,promoTargetsList,promoTypesList,versionName);

            // notify data changes to list adapater
            mAdapterTwo.notifyDataSetChanged();
            // "AT", which is also the default, picks AdapterHome; any other value picks
            // AdapterHomeTwo. Both use the same grid and span lookup, which reads the same
            // preference.
            SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
            String hview= sharedPreferences.getString("HOME","AT");
            if (hview.equals("AT")) {
                // wrap the adapter in a decorator

                FBNativeAdAdapter adAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.fb_native_two), mAdapter)
                        .adItemInterval(6)
                        .build();

                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(adAdapter);
            }else {
                // wrap the adapter in a decorator

                FBNativeAdAdapter adAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.fb_native_two), mAdapterTwo)
                        .adItemInterval(6)
                        .build();

                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(adAdapter);
            }
            // A listener is set on both adapters, so a tap works whichever one the preference
            // attached.
            mAdapter.setOnItemClickListener(new AdapterHome.OnItemClickListener() {

                @Override
                public void onItemClick(View view, Integer obj, int pos) {
                    // Only the literal "1328" blocks opening; every other value, empty included,
                    // opens NativePdf. A null apMainUpdate throws NullPointerException here.
                    if(apMainUpdate.equals("1328")) {
                        Toast.makeText(getActivity(), "Not Updated Yet", Toast.LENGTH_SHORT).show();}
                    else
                    {
                        // Passes the tapped item's link and save name, this screen's key names and
                        // state, and the source label "HOME".
                        NativePdf nativePdf=NativePdf.createFor(apMainLinks[pos],apNamesSave[pos],apMainUpdate,paperFolder,newDate,fragmentTag,names,saveNames,links,thumbs,status,"HOME");
                        showFragment(nativePdf);
                    }
                }

            });
            mAdapterTwo.setOnItemClickListener(new AdapterHomeTwo.OnItemClickListener() {

                @Override
                public void onItemClick(View view, Integer obj, int pos) {
                    if(apMainUpdate.equals("1328")) {
                        Toast.makeText(getActivity(), "Not Updated Yet", Toast.LENGTH_SHORT).show();}
                    else
                    {
                        NativePdf nativePdf=NativePdf.createFor(apMainLinks[pos],apNamesSave[pos],apMainUpdate,paperFolder,newDate,fragmentTag,names,saveNames,links,thumbs,status,"HOME");
                        showFragment(nativePdf);
                    }
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
      // Outside the try block so the loading dialog closes on both success and JSON failure.
      pdialog.dismiss();

    }
    /**
     * Reads navigation.json from the app's private files directory. A missing or unreadable file
     * is logged and yields an empty string.
     */
    private String readFromFile() {

        String results = "";

        try {
            InputStream inputStream = getActivity().openFileInput("navigation.json");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips line breaks, so lines are joined with nothing between them. This
                // is harmless for JSON, where line breaks may only appear as whitespace between
                // tokens.
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                results = stringBuilder.toString();
            }}catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return results;
    }
    /**
     * Same as readFromFile but for navigation28.json, the file used when the date argument is not
     * today.
     */
    private String readFromFileP() {

        String results = "";

        try {
            InputStream inputStream = getActivity().openFileInput("navigation28.json");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                results = stringBuilder.toString();
            }}catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return results;
    }
    private void setRecyclerViewScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            }
        });
    }
    /**
     * Replaces whatever is in container_body with the given fragment under the tag "MAIN_HOME".
     * The transaction is not added to the back stack, and commit applies it asynchronously.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment, "MAIN_HOME");
        transaction.commit();
    }


    @Override
    public void onAdsLoaded() {
    }
    /**
     * Shows the ad error's text as a short toast. getActivity() returns null once the fragment is
     * detached.
     */
    @Override
    public void onAdError(AdError adError) {
        Toast.makeText(getActivity(), adError.toString(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns true only when an active network exists and is connected or connecting, and either
     * the mobile or the Wi-Fi network is connected or connecting.
     */
    public boolean isConnected(Context context)
    {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // && binds tighter than ||, so this reads as (mobile connected) or (Wi-Fi connected),
            // each with its own null check.
            if (mobile != null && mobile.isConnectedOrConnecting() || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else return false;
        } else
            return false;
    }
}
