/*
 * Shows one newspaper PDF inside the host activity and offers actions on it. onCreateView reads
 * the fragment arguments and builds a local path under external storage from them. If the file is
 * missing it downloads it under a temporary name and renames it into place; if the file is present
 * it opens it from disk. Either way viewPdfFile loads it into PDFView with the three reading modes
 * from the preferences. The fields name, folderName, received and file are set once in
 * onCreateView, and the bottom-sheet actions (full screen, reading preferences, re-download,
 * sharing the file, clipping a screenshot, extracting one page) all build their paths from them.
 * Ads from two providers are loaded up front, and the one that is ready is shown before the PDF
 * opens.
 */
package com.pelvora.telugu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialBuilder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.suke.widget.SwitchButton;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements both PDFView listener interfaces, and viewPdfFile registers this fragment for page
 * changes and load completion, so onPageChanged and loadComplete run for every document load.
 */
public class NativePdf extends Fragment
        implements OnPageChangeListener, OnLoadCompleteListener {


    /**
     * Local PDF path set in onCreateView. For the Downloads tag it is the saveNames file in the
     * folder; for any other tag it is name + "_DNP_" + received + ".pdf". Whether it exists
     * decides between downloading and opening offline, and viewPdfFile, extractPage and the rename
     * in DownloadFile all work on it.
     */
    File file;
    /**
     * pdf is the download URL after the placeholder substitution in onCreateView. name is the
     * paper name that goes into titles, file names and the analytics branch. names and saveNames
     * are passed back unchanged when returning to the list.
     */
    String pdf, name, names, saveNames, dinchak = "digipaper";

    /**
     * These constants are written by createFor and read by onCreateView. The bundle stores their
     * string values, which are not always the constant's name: EXTRA_THUMBS is stored as "thubs"
     * and EXTRA_RECEIVE as "recieve".
     */
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_FOLDER = "folder";
    private static final String EXTRA_RECEIVE = "recieve";
    private static final String EXTRA_UPDATE = "update";
    private static final String EXTRA_FRAGMENT_TAG = "tag";
    private static final String EXTRA_NAMES = "names";
    private static final String EXTRA_SNAMES = "snames";
    private static final String EXTRA_LINKS = "links";
    private static final String EXTRA_THUMBS = "thubs";
    private static final String EXTRA_STATUS = "statuses";
    private static final String EXTRA_TITLE = "title";

    WindowManager.LayoutParams lp;
    Dialog main_dialog;
    /**
     * These outer fields are filled in DownloadFile.onPreExecute from the progress dialog layout.
     * That layout is inflated again for every download, so they always point at the latest dialog.
     */
    TextView paperSize, status, loading;
    ImageView disc, refresh, share, rate, capture, home, whatsappShare;
    Button cancelPref, savePref;
    ProgressBar progressBar;
    /**
     * Apart from toolbarTitle, these arguments are not used for display here. They are carried so
     * that backtoPrevious can rebuild the list fragment it returns to.
     */
    String fragmentTag, links, thumbs, statusSend, statusUpdate, toolbarTitle;

    /**
     * Replaces the "mirror-host.example" text in the PDF link when onCreateView builds pdf.
     */
    String sites = "sites.google.com/site";

    private DrawerLayout mDrawerLayout;
    /**
     * DownloadFile declares its own bnp and main_dialog, which shadow these outer fields. The
     * progress bar and dialog that the task updates and dismisses are therefore the task's own.
     */
    private NumberProgressBar bnp;
    private static String LOG_TAG = "EXAMPLE";
    /**
     * The page viewPdfFile opens on. Nothing in this class assigns it after this, so every load,
     * including the reload after Save, starts at the first page.
     */
    Integer pageNumber = 0;
    Integer currentPageNumber;
    /**
     * received comes from the arguments and goes into the file name, the temp name and the paths
     * used for sharing. Outside Downloads it also replaces folderName.
     */
    String received;
    /**
     * Starts as the folder argument. Every storage path in the class is rooted at "DNP Telugu/" +
     * folderName, so a change here moves the file, the screenshots and the extracted pages
     * together.
     */
    String folderName;
    ProgressDialog mProgressDialog;
    private AdView adView;
    TextView titleBar, loadText;
    RelativeLayout pdfLayout;

    /**
     * Built once per view creation in onCreateView. The bottom sheet's pdfOptions item shows it
     * again each time, with the switches still in their last state.
     */
    Dialog mpdfPrefDialog;
    /**
     * Each switch mirrors one of the three Boolean flags below. Its listener updates the flag at
     * once and stages the preference in a shared editor.
     */
    SwitchButton horizontalSwitch, nightModeSwitch, slideViewPagerSwitch;
    private FirebaseAnalytics mFirebaseAnalytics;
    int currentYear, currentMonth, currentDay;
    private InterstitialAd interstitialAd;
    /**
     * Controls the bottom sheet that is part of this fragment's own layout. The options menu uses
     * it only to collapse that sheet before opening the separate BottomSheetDialog.
     */
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    private View bottom_sheet;
    private InterstitialBuilder interstitialBuilder;
    PDFView pdfView;

    /**
     * These three flags start at false, so the unboxing in viewPdfFile never meets null.
     * onCreateView turns each on only when its stored preference is exactly "TRUE".
     */
    Boolean nightmode = false;
    Boolean horizontalSwipe = false;
    Boolean viewpager = false;

    /**
     * Arguments are positional and not in key-declaration order. Most go under the key they are
     * named after; pdfLink goes under "text" and imageLinks under "thubs". onCreateView reads them
     * without null checks, so the fragment must be built through this method with every value
     * supplied.
     */
    public static NativePdf createFor(
            String pdfLink, String paperName, String update, String folder,
            String received, String fragmentTag, String names, String saveNames, String jsonLinks,
            String imageLinks, String status, String titleName) {
        NativePdf fragment = new NativePdf();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, pdfLink);
        args.putString(EXTRA_NAME, paperName);
        args.putString(EXTRA_UPDATE, update);
        args.putString(EXTRA_FOLDER, folder);
        args.putString(EXTRA_RECEIVE, received);
        args.putString(EXTRA_FRAGMENT_TAG, fragmentTag);
        args.putString(EXTRA_NAMES, names);
        args.putString(EXTRA_SNAMES, saveNames);
        args.putString(EXTRA_LINKS, jsonLinks);
        args.putString(EXTRA_THUMBS, imageLinks);
        args.putString(EXTRA_STATUS, status);
        args.putString(EXTRA_TITLE, titleName);
        // The bundle is attached before the fragment is added, so the getArguments calls in
        // onCreateView read these values.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the options item that opens
        // the bottom sheet would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.native_pdf, container, false);


        // Today's date is formatted as year-month-day, and splitting on "-" gives digits[0] as the
        // year, digits[1] as the month and digits[2] as the day.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(cal.getTime());
        String[] digits = date.split("-");
        String yearCurrent = digits[0];
        String monthCurrent = digits[1];
        String dayCurrent = digits[2];

        // parseInt drops leading zeros, so a month of "07" is stored as 7.
        currentYear = Integer.parseInt(yearCurrent);
        currentMonth = Integer.parseInt(monthCurrent);
        currentDay = Integer.parseInt(dayCurrent);

        // These reads have no null checks. A fragment created without createFor, or with a missing
        // value, fails at the first method call on the null string, such as name.contains or
        // fragmentTag.equals below.
        fragmentTag = getArguments().getString(EXTRA_FRAGMENT_TAG);
        name = getArguments().getString(EXTRA_NAME);
        names = getArguments().getString(EXTRA_NAMES);
        saveNames = getArguments().getString(EXTRA_SNAMES);
        links = getArguments().getString(EXTRA_LINKS);
        thumbs = getArguments().getString(EXTRA_THUMBS);
        statusSend = getArguments().getString(EXTRA_STATUS);
        statusUpdate = getArguments().getString(EXTRA_UPDATE);

        loadText = rootView.findViewById(R.id.loadText);
        TextView sourceLink = rootView.findViewById(R.id.sourceLink);
        toolbarTitle = getArguments().getString(EXTRA_TITLE);
        // The title bar and sharing icon are views of the host activity (MenuNavigation7Activity).
        titleBar = getActivity().findViewById(R.id.titleBar);

        ImageView sharing = getActivity().findViewById(R.id.sharing);
        // The host activity's sharing icon is hidden while this PDF is shown. Sharing happens
        // through the bottom sheet instead.
        sharing.setVisibility(View.GONE);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // One analytics bundle per view creation. Exactly one branch of the name chain below puts
        // a single key into it and logs one event.
        Bundle bundle = new Bundle();


        // The translucent theme and transparent background leave only the preference layout
        // visible. With setCancelable(false) the Back key cannot close the dialog, so it ends only
        // through Cancel or Save.
        mpdfPrefDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        if (mpdfPrefDialog.getWindow() != null) {
            mpdfPrefDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mpdfPrefDialog.setContentView(R.layout.layout_pdf_pref);
        mpdfPrefDialog.setCancelable(false);

        horizontalSwitch = mpdfPrefDialog.findViewById(R.id.scrollHorizonatally);
        nightModeSwitch = mpdfPrefDialog.findViewById(R.id.nightMode);
        slideViewPagerSwitch = mpdfPrefDialog.findViewById(R.id.viewPager);

        cancelPref = mpdfPrefDialog.findViewById(R.id.cancel);
        savePref = mpdfPrefDialog.findViewById(R.id.save);


        // The defaults differ: Horizontal falls back to "" and the other two to "FALSE". Neither
        // default equals "TRUE", so on a first run all three modes are off.
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String isHorizontal = getPrefs.getString("Horizontal", "");
        String isNight = getPrefs.getString("NightMode", "FALSE");
        String vPager = getPrefs.getString("ViewPager", "FALSE");

        // The change listeners are attached only after these setChecked calls. Restoring the saved
        // state therefore stages nothing in the editor and leaves the flags as set here.
        if (isHorizontal.equals("TRUE")) {
            horizontalSwipe = true;
            horizontalSwitch.setChecked(true);
        } else {
            horizontalSwitch.setChecked(false);
        }
        if (isNight.equals("TRUE")) {
            nightmode = true;
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }
        if (vPager.equals("TRUE")) {
            viewpager = true;
            slideViewPagerSwitch.setChecked(true);
        } else {
            slideViewPagerSwitch.setChecked(false);
        }
        // One editor collects every switch change, and only Save applies it. The in-memory flags
        // change as soon as a switch moves; Cancel switches back what moved, which restores both.
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

        // Every change does two things: it stages the value in prefEditor and updates the
        // in-memory flag. The PDF itself is not reloaded until Save calls viewPdfFile.
        horizontalSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefEditor.putString("Horizontal", "TRUE");
                    horizontalSwipe = true;
                } else {
                    prefEditor.putString("Horizontal", "FALSE");
                    horizontalSwipe = false;
                }
            }
        });
        nightModeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefEditor.putString("NightMode", "TRUE");
                    nightmode = true;

                } else {
                    prefEditor.putString("NightMode", "FALSE");
                    nightmode = false;
                }
            }
        });
        slideViewPagerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    prefEditor.putString("ViewPager", "TRUE");
                    viewpager = true;
                } else {
                    prefEditor.putString("ViewPager", "FALSE");
                    viewpager = false;
                }
            }
        });


        // Cancel reads the stored values with the same defaults used when loading, so it compares
        // each switch against exactly what onCreateView restored.
        cancelPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Only switches that differ from storage are toggled. For example, if NightMode is
                // stored as "FALSE" and its switch is now on, only nightModeSwitch flips. Its
                // listener then stages "FALSE" and clears nightmode, and the other two switches
                // keep their staged values.
                if (horizontalSwitch.isChecked() != saved.getString("Horizontal", "").equals("TRUE")) horizontalSwitch.toggle(false);
                if (nightModeSwitch.isChecked() != saved.getString("NightMode", "FALSE").equals("TRUE")) nightModeSwitch.toggle(false);
                if (slideViewPagerSwitch.isChecked() != saved.getString("ViewPager", "FALSE").equals("TRUE")) slideViewPagerSwitch.toggle(false);
                mpdfPrefDialog.cancel();
            }
        });

        // Save writes the staged values, reloads the PDF with the flags the listeners already set,
        // and then closes the dialog.
        savePref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. The same editor keeps collecting changes for the next Save.
                prefEditor.apply();
                viewPdfFile();
                mpdfPrefDialog.dismiss();
            }
        });


        // The tests are substring checks taken in order, and the first match wins. Where one
        // tested word contains another, as the ninth test's word contains the twelfth's, the
        // longer word must be tested first, or its papers would fall into the shorter word's
        // branch. Each branch logs its own event and points the source link at a fixed page that
        // opens through ACTION_VIEW.
        if (name.contains("Eenadu")) {
            bundle.putString("eenadu_edition", name);
            mFirebaseAnalytics.logEvent("Eenadu", bundle);
            sourceLink.setText("Source www.epaper.eenadu.net");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.eenadu.net/"));
                    startActivity(intent);
                }
            });
        } else if (name.contains("Sakshi")) {
            bundle.putString("sakshi_edition", name);
            mFirebaseAnalytics.logEvent("Sakshi", bundle);
            sourceLink.setText("Source www.epaper.sakshi.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.sakshi.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Jyothi")) {
            bundle.putString("jyothi_edition", name);
            mFirebaseAnalytics.logEvent("AndhraJyothi", bundle);
            sourceLink.setText("Source www.epaper.andhrajyothy.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.andhrajyothy.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Vartha")) {
            bundle.putString("vaartha_edition", name);
            mFirebaseAnalytics.logEvent("Vaartha", bundle);
            sourceLink.setText("Source www.epaper.vaartha.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.vaartha.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Surya")) {
            bundle.putString("surya_edition", name);
            mFirebaseAnalytics.logEvent("Surya", bundle);
            sourceLink.setText("Source www.epaper.suryaa.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.suryaa.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Bhoomi")) {
            bundle.putString("bhoomi_edition", name);
            mFirebaseAnalytics.logEvent("AndhraBhoomi", bundle);
            sourceLink.setText("Source www.epaper.andhrabhoomi.net");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.andhrabhoomi.net/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Prabha")) {
            bundle.putString("prabha_edition", name);
            mFirebaseAnalytics.logEvent("AndhraPrabha", bundle);
            sourceLink.setText("Source www.epaper.prabhanews.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.prabhanews.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Shakthi")) {
            bundle.putString("prajasakthi_edition", name);
            mFirebaseAnalytics.logEvent("PrajaSakthi", bundle);

            sourceLink.setText("Source www.epaper.prajasakti.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.prajasakti.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Manam")) {
            bundle.putString("manam_edition", name);
            mFirebaseAnalytics.logEvent("Manam", bundle);
            sourceLink.setText("Source www.epaper.manamnews.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.manamnews.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Namasthey")) {
            bundle.putString("namathe_edition", name);
            mFirebaseAnalytics.logEvent("NamastheTelangana", bundle);
            sourceLink.setText("Source www.epaper.ntnews.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.ntnews.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Nava")) {
            bundle.putString("nava_edition", name);
            mFirebaseAnalytics.logEvent("NavaTelangana", bundle);
            sourceLink.setText("Source www.epaper.navatelangana.com");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.navatelangana.com/"));
                    startActivity(intent);
                }
            });

        } else if (name.contains("Mana")) {
            bundle.putString("mana_edition", name);
            mFirebaseAnalytics.logEvent("ManaTelangana", bundle);
            sourceLink.setText("Source www.epaper.manatelangana.news");

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.manatelangana.news/"));
                    startActivity(intent);
                }
            });

        } else {
            // Any name that matches no word is logged under one generic event.
            bundle.putString("paper_name", name);
            mFirebaseAnalytics.logEvent("Others_Main", bundle);

            sourceLink.setText("Source www.epaper.manatelangana.news");
            // The link is hidden, so its text and click target are never seen for these papers.
            sourceLink.setVisibility(View.GONE);

            sourceLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.manatelangana.news/"));
                    startActivity(intent);
                }
            });

        }

        // Only showBottomSheetDialog uses this behaviour, to collapse the sheet if it is expanded.
        bottom_sheet = rootView.findViewById(R.id.bottom_sheet);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);

        // Both interstitials start loading here, so that showInterstitial, reached after the
        // download or the offline delay, usually has one ready. The builder is the fallback when
        // the primary ad has not loaded.
        preLoadAppBrainInter();
        loadInterstitial();

        // Outside Downloads, folderName always ends up equal to received. The inner check only
        // skips assigning an equal value. For Downloads the folder argument is kept as given.
        folderName = getArguments().getString(EXTRA_FOLDER);
        received = getArguments().getString(EXTRA_RECEIVE);

        if (!fragmentTag.equals("Downloads")) {
            if (!folderName.equals(received)) {
                folderName = received;
            }
        }

        // Both placeholders become the same folder name. For example, with folderName "F" a link
        // containing "folderkeyone/x.pdf" becomes "F/x.pdf". The host text is swapped for sites.
        String oldPDF = getArguments().getString(EXTRA_TEXT);
        pdf = oldPDF.replace("folderkeyone", folderName).replace("folderkeytwo", folderName).replace("mirror-host.example", sites);

        // If storage is not mounted this only logs. The file path below is still built and the
        // flow continues as usual.
        String extStorageState = Environment.getExternalStorageState();
        // check whether SdCard is mounted
        if (!extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            Log.d("DNP Telugu", "No SDCARD");
        } else {
            // Creates the paper folder and its Screenshots subfolder, which takeScreenshot writes
            // into. mkdirs returns false when the folders already exist, and the result is not
            // checked.
            File myNewFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu" + File.separator + folderName);
            myNewFolder.mkdirs();
            File myNewFolder1 = new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu" + File.separator + folderName + File.separator + "Screenshots");
            myNewFolder1.mkdirs();
        }

        // The Downloads tag opens an already saved file by its stored name. Every other tag uses
        // name_DNP_received.pdf. DownloadFile's temp name and the share actions in the bottom
        // sheet rebuild this second pattern by hand, so all of them must change together.
        if (fragmentTag.equals("Downloads")) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DNP Telugu/" + folderName + File.separator + saveNames);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DNP Telugu/" + folderName + File.separator + name + "_DNP_" + received + ".pdf");
        }

        pdfLayout = rootView.findViewById(R.id.pdflayout);
        // The drawing cache has to be on for takeScreenshot to read getDrawingCache. The
        // screenshot code turns it off after each capture, and the share dialog turns it back on.
        pdfLayout.setDrawingCacheEnabled(true);

        // This is the host activity's drawer, which the Ok button in buildDialog opens or closes.
        mDrawerLayout = getActivity().findViewById(R.id.drawer_layout);

        pdfView = rootView.findViewById(R.id.pdfView);

        // There are three cases. If the file exists, it opens from disk through ShowAdOffline
        // without checking the network. If it is missing and there is no connection, a toast
        // appears and the user goes straight back to the list. If it is missing and there is a
        // connection, DownloadFile fetches pdf.
        if (!file.exists()) {
            if (!isConnected(getActivity())) {
                Toast.makeText(getActivity(), "Connect to internet", Toast.LENGTH_LONG).show();
                backtoPrevious();
            } else {
                new DownloadFile().execute(pdf);
            }
        } else {
            new ShowAdOffline().execute();
        }

        // The banner is added to this fragment's container. If it fails to load, onError falls
        // back to the AppBrain banner in the host layout.
        adView = new AdView(getContext(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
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
        });
        adView.loadAd();

        return rootView;
    }

    /**
     * The AppBrain banner belongs to the host activity layout and is only made visible here.
     * Nothing in this class hides it again.
     */
    public void addBanner() {
        final AppBrainBanner appBrain = getActivity().findViewById(R.id.app_brain);
        appBrain.setVisibility(View.VISIBLE);
    }

    /**
     * The fallback interstitial is built and preloaded once per view creation. Its done callback
     * preloads again, so later calls to appbrainInterstitial can reuse the same builder.
     */
    private void preLoadAppBrainInter() {

        interstitialBuilder = InterstitialBuilder.create()
                .setAdId(AdId.custom(getResources().getString(R.string.appbrain_interstitial)))
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Let's preload the next interstitial again.
                        interstitialBuilder.preload(getContext());
                    }
                })
                .preload(getContext());

    }

    /**
     * Called only from showInterstitial, when the primary interstitial reports that it has not
     * loaded.
     */
    public void appbrainInterstitial() {
        interstitialBuilder.show(getContext());
    }

    /**
     * Each call creates a new ad object and replaces the previous one. It runs from onCreateView
     * and again from ShowAdOffline.onPreExecute, so on the offline path the ad created moments
     * earlier is replaced before it can be shown.
     */
    public void loadInterstitial() {

        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_full));
        // Load a new interstitial.
        interstitialAd.loadAd();

        // Every callback is empty. The only way load state is used is through isAdLoaded in
        // showInterstitial.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * The primary interstitial is shown if it has loaded; otherwise the call goes to the fallback
     * builder. Both the download and the offline path call this just before the PDF opens.
     */
    public void showInterstitial() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            appbrainInterstitial();
        }
    }


    /**
     * The target depends on fragmentTag. HOME_MAIN returns to the home grid, Downloads to the
     * download list, and any other tag to the single-line grid with the toolbar title. The list
     * data from the arguments is handed back so the list can be rebuilt.
     */
    public void backtoPrevious() {
        if (fragmentTag.equals("HOME_MAIN")) {
            showFragmentHome(GridHomeMain.createFor(names, saveNames, links, thumbs, statusSend, received, "ptomoPicLinks", "promoLinks", "promoType", fragmentTag));

        } else if (fragmentTag.equals("Downloads")) {
            showFragmentDownload(FragmentDownloads.createFor(received, fragmentTag));

        } else {
            showFragmentSuppliment(GridSingleLine.createFor(names, saveNames, links, thumbs, statusSend, received, fragmentTag, toolbarTitle));
        }
    }

    /**
     * The three show methods differ only in the tag they register. Each one replaces
     * container_body without adding to the back stack, so Back does not return to this PDF
     * afterwards.
     */
    private void showFragmentHome(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment, "HOME_MAIN");
        fragmentTransaction.commit();
    }

    private void showFragmentSuppliment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment, "SUP");
        fragmentTransaction.commit();
    }

    private void showFragmentDownload(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment, "Downloads");
        fragmentTransaction.commit();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based: page 0 of 12 shows "Pg. 1/12". currentPageNumber stays null until the
        // first page change, and it is the page handed to the full-screen view.
        titleBar.setText("Pg. " + String.valueOf(page + 1) + "/" + String.valueOf(pageCount));
        currentPageNumber = page;
    }

    /**
     * Required by OnLoadCompleteListener. viewPdfFile registers it through onLoad, but nothing
     * happens when a load finishes.
     */
    @Override
    public void loadComplete(int nbPages) {}

    /**
     * Used when the PDF is already on disk. doInBackground does no work, so the task only moves
     * through onPreExecute, where the loading text appears and the ad reloads, and then
     * onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class ShowAdOffline extends AsyncTask<String, Integer, String> {

        ProgressDialog pd1;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The ad is replaced right before the one-second wait in onPostExecute. That wait is
            // the only time it has to load before showInterstitial checks it.
            loadInterstitial();

            loadText.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            // The Handler is created in onPostExecute, which runs on the main thread, so the
            // Runnable also runs there. It fires 1000 ms later, then hides the text, shows an ad
            // and opens the file.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadText.setVisibility(View.GONE);
                    showInterstitial();
                    viewPdfFile();
                }
            }, 1000);
        }

        @Override
        protected String doInBackground(String... sUrl) {

            return null;
        }
    }

    /**
     * Downloads pdf into tempFile, shows percent progress in its own dialog, and renames the
     * result onto file in onPostExecute. Its bnp and main_dialog shadow the outer fields of the
     * same names.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        View dialogView;
        File tempFile;
        private NumberProgressBar bnp;
        Dialog main_dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The temp file sits in the same folder as file, with "Temp" put in front of the
            // non-Downloads name. For example, name "P" and received "R" give TempP_DNP_R.pdf
            // beside P_DNP_R.pdf.
            tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DNP Telugu/" + folderName + File.separator + "Temp" + name + "_DNP_" + received + ".pdf");

            dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null);

            main_dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
            main_dialog.setContentView(dialogView);
            // The window attributes are copied first so that only the size is changed. Width is
            // 90% of the screen and height 30%: a 1080×1920 pixel display gives a 972×576 dialog.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(main_dialog.getWindow().getAttributes());
            lp.width = (int)(getResources().getDisplayMetrics().widthPixels * 0.90);
            lp.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.30);

            TextView header = dialogView.findViewById(R.id.header);
            header.setText("Downloading... " + name);
            status = dialogView.findViewById(R.id.status);
            status.setText(name);
            paperSize = dialogView.findViewById(R.id.tvDownloadPerSize);
            paperSize.setVisibility(View.GONE);
            TextView description = dialogView.findViewById(R.id.desc);
            description.setText("you can Read offline after loading\n*Use 3G/WiFi for fast download.");
            ImageView cancelButton = dialogView.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel(true) ends the background read at its next chunk and suppresses
                    // onPostExecute, so no rename happens. The partial file goes, and the user is
                    // returned to the previous list.
                    cancel(true);
                    main_dialog.dismiss();
                    tempFile.delete();
                    backtoPrevious();

                }
            });

            // With both set to false, Back and outside touches leave the dialog open. The cancel
            // button is the only way to end a download early.
            main_dialog.setCancelable(false);
            main_dialog.setCanceledOnTouchOutside(false);

            bnp = dialogView.findViewById(R.id.number_progress_bar);
            bnp.setProgress(0);
            bnp.setMax(100);
            main_dialog.show();
            // The size in lp is applied to the window after show, once the dialog is on screen.
            main_dialog.getWindow().setAttributes(lp);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // sUrl[0] is the pdf string passed to execute, by onCreateView or by the refresh
                // action.
                URL url = new URL(sUrl[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(connection.getInputStream());

                // Output stream to write file
                OutputStream output = new FileOutputStream(tempFile);

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                // The loop ends either at the end of the stream (-1) or on a cancel. After a
                // cancel the streams are still flushed and closed before the partial temp file is
                // removed below.
                while (!isCancelled() && (count = input.read(data)) != -1) {

                    // total is a long, so total * 100 cannot overflow int on large files. The
                    // percentage uses integer division: 524288 bytes of a 2097152-byte file gives
                    // 52428800 / 2097152 = 25. With no length given (-1 or 0) the bar stays at 0.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lengthOfFile > 0) publishProgress((int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // A cancel during the loop leaves a partial temp file. It is deleted here once
                // both streams are closed.
                if (isCancelled()) {
                    tempFile.delete();
                }

                return null;

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                tempFile.delete();
                main_dialog.dismiss();
                // A cancel has already sent the user back, and this fragment is gone.
                if (isCancelled()) {
                    return null;
                }
                // doInBackground runs on a worker thread, so the toast is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), "Download cancelled", Toast.LENGTH_SHORT).show();
                    }
                });

                // Without this, onPostExecute would still run after a failure. file.delete() there
                // would remove the copy already on disk, and renameTo would fail because the temp
                // file was deleted above.
                cancel(true);
                backtoPrevious();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            bnp.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The download is written under a "Temp"-prefixed name and renamed onto file only
            // here. That way the file.exists() check in onCreateView treats a present file as a
            // finished download. AsyncTask skips onPostExecute for a task that called
            // cancel(true), so the error path never reaches this rename, and the copy being
            // refreshed is replaced only here.
            file.delete();
            // renameTo's return value is not checked. The file.exists() test below decides whether
            // anything opens; if the rename fails, the dialog simply closes.
            tempFile.renameTo(file);
            main_dialog.dismiss();
            // The ad is shown first, and the PDF opens 500 ms later on the main thread.
            if (file.exists()) {
                showInterstitial();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPdfFile();
                    }
                }, 500);

            }
        }
    }

    /**
     * Each call starts a fresh load of file with the current flags, so Save in the preferences
     * dialog shows its changes right away. The single viewpager flag switches page snap, auto
     * spacing and page fling on or off together. The password is read from a string resource.
     */
    public void viewPdfFile() {
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange( this)
                .password(getResources().getString(R.string.peertopeer))
                .enableAnnotationRendering(true)
                .onLoad(this)
                .nightMode(nightmode)
                .spacing(20)
                .swipeHorizontal(horizontalSwipe)
                .pageSnap(viewpager)
                .autoSpacing(viewpager)
                .pageFling(viewpager)
                .load();
    }

    /**
     * Both conditions must hold: the active network must be connected or connecting, and so must
     * the wifi or mobile network. An active network of another type, such as ethernet, therefore
     * gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connec = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            android.net.NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Returns an unshown builder, so the caller decides when to show it. The title and message
     * both name the current paper.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(name + " not downloaded to read offline");
        builder.setMessage("E-paper should be loaded at-least once in a day to read offline. Connect to internet for loading. " + name);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // The Ok button toggles the host drawer: it closes the drawer if it is open and
                // opens it otherwise.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        return builder;
    }

    //screenshot

    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/DNP Telugu/" + folderName + "/Screenshots/" + name + ".jpg";

            // create bitmap screen capture
            Bitmap bitmap = Bitmap.createBitmap(pdfLayout.getDrawingCache());
            // The cache is switched off once the bitmap has been taken. openScreenshot and its
            // buttons switch it back on, so the next clip can draw again.
            pdfLayout.setDrawingCacheEnabled(false);

            // mPath uses only the paper name, so a later clip of the same paper overwrites this
            // JPEG in the Screenshots folder that onCreateView created.
            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // 100 is the highest JPEG quality that compress accepts.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // The share dialog opens only after the image is fully written and the stream is
            // closed.
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Any failure here is only logged, and no share dialog appears. The cache goes back
            // on, so the next capture can still draw.
            e.printStackTrace();
            pdfLayout.setDrawingCacheEnabled(true);
        }
    }

    /**
     * Offers the saved clip to one messaging package or to a chooser. Both choices send the same
     * content URI.
     */
    private void openScreenshot(File imageFile) {


        // FileProvider turns the file into a content URI. The authority string must match the
        // provider that the app declares, and the extracted-page and file-sharing actions use the
        // same string.
        final Uri uri = FileProvider.getUriForFile(getActivity(), "com.pelvora.telugu.provider", imageFile);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Share Paper Clipping");
        builder.setIcon(R.drawable.clip);
        builder.setMessage("Clipping form " + name + " is saved to \" SD Card/DNP Telugu/ \" folder." + " Share this paper clipping " + "Via").setCancelable(true).setPositiveButton("WhatsApp",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent();
                        //create an intent with the file as a parameter and the app you want to share too
                        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Share Newspaper clippings - Get \n App @ https://dnp-app.example/get");
                        sharingIntent.setType("text/plain");

                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        sharingIntent.setType("image/*");
                        pdfLayout.setDrawingCacheEnabled(true);
                        sharingIntent.setPackage("com.whatsapp");
                        startActivity(sharingIntent);
                    }
                }).setNegativeButton("Others",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Share News paper clippings - Get \n App @ https://dnp-app.example/get");
                        sharingIntent.setType("text/plain");

                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        sharingIntent.setType("image/*");
                        pdfLayout.setDrawingCacheEnabled(true);
                        startActivity(Intent.createChooser(sharingIntent, "Share"));
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // The cache is turned back on as soon as the dialog shows, even if the user presses
        // neither button.
        pdfLayout.setDrawingCacheEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menupdf supplies the options item that onOptionsItemSelected maps to
        // showBottomSheetDialog.
        inflater.inflate(R.menu.menupdf, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the options item is handled here. Any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.options:
                showBottomSheetDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A new BottomSheetDialog is built from sheet_list on every call. Each action hides it rather
     * than dismissing it, and only a dismissal clears mBottomSheetDialog through the listener at
     * the end.
     */
    private void showBottomSheetDialog() {
        // Collapses the layout's own bottom sheet if it is expanded, so it does not stay open
        // under the dialog.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.sheet_list, null);


        view.findViewById(R.id.fullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FullPDF.class);
                // The extra is the path relative to the app folder, without ".pdf", built with the
                // non-Downloads name pattern. PageNumber is null if no page change has happened
                // yet.
                intent.putExtra("file", folderName + "/" + name + "_DNP_" + received);
                intent.putExtra("PageNumber", currentPageNumber);
                // The receiving activity must read these exact keys, including the spelling
                // "Horizonatal".
                intent.putExtra("Horizonatal" , horizontalSwipe);
                intent.putExtra("NightMode" , nightmode);
                intent.putExtra("ViewPager" , viewpager);
                startActivity(intent);
                mBottomSheetDialog.hide();

            }
        });

        view.findViewById(R.id.pdfOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog built in onCreateView. Its switches keep whatever state the
                // last Save or Cancel left.
                mpdfPrefDialog.show();
                mBottomSheetDialog.hide();
            }
        });

        view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.app_name);
                builder.setMessage(name + " is already present. if you think " + name + " is old paper select continue. Else select cancel").setCancelable(false).setPositiveButton("Continue",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The current file stays until the new download is complete.
                                // DownloadFile's rename then puts the fresh copy in its place.
                                new DownloadFile().execute(pdf);
                            }
                        }).setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                mBottomSheetDialog.hide();
            }
        });

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is rebuilt with the non-Downloads pattern, the same one file uses
                // outside Downloads, and sent as application/pdf through a chooser.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/DNP Telugu/" + folderName + File.separator + name + "_DNP_" + received + ".pdf";

                final Uri uri = FileProvider.getUriForFile(getActivity(), "com.pelvora.telugu.provider", new File(path));

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Read All Telugu NewsPapers in PDF - Get \n DNP Telugu App @ https://dnp-app.example/get");
                sharingIntent.setType("application/pdf");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(sharingIntent, "Share"));
                mBottomSheetDialog.hide();
            }
        });

        view.findViewById(R.id.share_whatsapp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/DNP Telugu/" + folderName + File.separator + name + "_DNP_" + received + ".pdf";

                final Uri uri = FileProvider.getUriForFile(getActivity(), "com.pelvora.telugu.provider", new File(path));

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("application/pdf");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Sets a single target package with no chooser. The path and URI are built the
                // same way as in the general share above.
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);
                mBottomSheetDialog.hide();
            }
        });

        view.findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shutter sound is prepared when the clip dialog opens and plays only if the
                // user confirms.
                final MediaPlayer shutter = MediaPlayer.create(getActivity(), R.raw.shutter);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.clip);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Before cropping article, zoom your article to fit the screen. If your article is in vertical shape " + "use potrait mode of your device, if it is rectangle keep your device orientation to landscape " + "and zoom your article to fit screen.").setCancelable(true).setPositiveButton(" Yes Crop Now",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shutter.start();
                                // takeScreenshot captures whatever pdfLayout shows at its current
                                // zoom. That is why the message asks the user to fit the article
                                // to the screen first.
                                takeScreenshot();
                            }
                        }).setNegativeButton("Zoom Page",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                mBottomSheetDialog.hide();
            }
        });

        view.findViewById(R.id.extract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinearLayout layouts = new LinearLayout(getActivity());
                layouts.setOrientation(LinearLayout.VERTICAL);

                TextView tx1 = new TextView(getActivity());
                tx1.setText("Enter page number you want to share");
                tx1.setMovementMethod(LinkMovementMethod.getInstance());

                AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
                builders.setTitle("Share Page");

                // 20 dp is converted to pixels for the margins; at a density of 2.0 that is 40 px.
                // The top and bottom margins subtract 5 px, giving 35.
                int dps = 20;
                int pixs = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
                final EditText edittext = new EditText(getActivity());
                edittext.setHint("Page Number");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.setMargins(pixs, (pixs - 5), pixs, (pixs - 5));
                edittext.setLayoutParams(lp);
                tx1.setLayoutParams(lp);

                layouts.addView(tx1);
                layouts.addView(edittext);
                builders.setView(layouts);
                builders.setIcon(R.mipmap.ic_launcher);
                builders.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entered text is passed on without checks. The extract method uses it
                        // both as the page selection and inside the output file name.
                        String enteredPage = edittext.getText().toString();
                        try {
                            // Any DocumentException or IOException, such as a missing file, is
                            // only printed. The dialog closes and nothing is shared.
                            extractPage(enteredPage);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                builders.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builders.show();
            }
        });

        // The dialog is recreated on each call, so the listeners above are attached to a fresh
        // view every time.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);

        // make the status bar translucent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the status bar translucent behind the sheet on Lollipop and later; earlier
            // versions skip this.
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        // The listener is attached after show. It clears the field when the dialog is dismissed,
        // so the next call builds a fresh dialog.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }

    /**
     * Opens file once to count its pages and again to select the entered pages. It writes the
     * selection to a new PDF with PdfStamper and offers that file through a chooser.
     */
    public void extractPage(String page) throws DocumentException, IOException {
        String sPageNumber = page;

        // Initialize the pdf reader with the original pdf
        PdfReader reader = new PdfReader(file.toString());

        // get number of pages of original file
        int n = reader.getNumberOfPages();

        // close the reader
        reader.close();

        // Re-initialize reader
        reader = new PdfReader(file.toString());

        // Select the page numbers you want to extract
        reader.selectPages(String.valueOf(sPageNumber));


        // The output is <name>_Pg_<page>_<folder>.pdf in the paper folder, e.g.
        // "Paper_Pg_3_F.pdf", with any "/" left out of the page. Sharing the same page again
        // overwrites it.
        String resultPath = String.format(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu" + File.separator + folderName + File.separator + name + "_" + "Pg" + "_" + "%s" + "_" + folderName + ".pdf", sPageNumber.replace("/", ""));

        // now finally write the pdf
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(resultPath));

        //close the stamper and reader
        stamper.close();
        // The stamper is closed before the reader, which completes the output file before it is
        // shared.
        reader.close();

        // Uses the same provider authority as the other shares. The file must sit where the
        // provider can serve it.
        final Uri uri = FileProvider.getUriForFile(getActivity(), "com.pelvora.telugu.provider", new File(resultPath));

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Read All Telugu NewsPapers in PDF - Get \n DNP Telugu App @ https://dnp-app.example/get");
        sharingIntent.setType("application/pdf");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
        // Hides the bottom sheet only after the chooser has started, so a failure earlier in the
        // method leaves the sheet as it was.
        mBottomSheetDialog.hide();
    }


}
