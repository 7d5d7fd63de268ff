/*
 * Shows one newspaper edition as a password-protected PDF inside a fragment, downloading it first
 * when no local copy exists. onCreateView reads the arguments set by createFor, rewrites the
 * download link, and picks an analytics event and source link from the paper name. It then either
 * runs ShowAdOffline on an existing copy, sends the user back when there is no copy and no
 * network, or runs DownloadFile, which streams into a Temp file and renames it to the final path.
 * Before the PDF opens, showInterstitial tries the InterstitialAd first and AppBrain's builder
 * second, and a failed banner falls back to an AppBrainBanner. The options menu opens a bottom
 * sheet to download again, share the PDF, or save and share a JPEG clipping of the visible layout.
 */
package com.pelvora.telugu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Registers itself with the viewer as page-change and load listener, though both callbacks do
 * nothing. State lives in fields filled by onCreateView, so the methods that use file, name,
 * folderName or the ad objects need onCreateView to have run first.
 */
public class NativePdfDony extends Fragment implements OnPageChangeListener, OnLoadCompleteListener {

    //Intent params
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_UPDATE = "update";
    private static final String EXTRA_FRAGMENT_TAG = "tag";

    private static final String EXTRA_STATUS = "statuses";
    private static final String EXTRA_NAMES = "names";
    private static final String EXTRA_SNAMES = "snames";
    private static final String EXTRA_LINKS = "links";
    private static final String EXTRA_THUMBS = "thubs";
    private static final String EXTRA_FOLDER = "folder";
    private static final String EXTRA_RECEIVE = "recieve";
    private static final String EXTRA_TITLE = "title";
    private AdView adView;

    /**
     * Opaque list strings from the arguments; this class never parses them and hands them
     * unchanged to GridHomeMain or GridSingleLine in backtoPrevious.
     */
    String links;
    String thumbs;
    String names;
    String saveNames;
    /**
     * Directory under the app's external-storage folder; once onCreateView has finished it holds
     * the same string as received.
     */
    String folderName;
    /**
     * Also the suffix of the PDF file name, so a different received value points at a different
     * file and leads to a fresh download.
     */
    String received;
    /**
     * Final PDF location. Its existence in onCreateView picks offline display over download,
     * DownloadFile deletes and replaces it, and viewPdfFile reads it.
     */
    File file;
    WindowManager.LayoutParams lp;
    PDFView pdfView;
    /**
     * Paper name from the arguments; it picks the analytics branch and appears in the PDF and
     * clipping file names, so it must be non-null when onCreateView runs.
     */
    String name;
    int currentDay, currentMonth, currentYear;
    String statusUpdate;
    Dialog main_dialog;
    ProgressDialog mProgressDialog;
    /**
     * Page the viewer opens on; nothing in this class assigns it again, so viewPdfFile always
     * starts at index 0, the first page.
     */
    Integer pageNumber = 0;
    /**
     * Passed only to GridSingleLine, when backtoPrevious falls through to its last branch.
     */
    String toolbarTitle;

    /**
     * Shown by ShowAdOffline during its one-second delay and hidden just before the PDF loads.
     */
    TextView loadText;

    ImageView refresh, share, whatsappShare, capture, home, rate, disc;
    /**
     * Behavior of the bottom_sheet view in this fragment's own layout, separate from the
     * BottomSheetDialog opened from the menu.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Dialog most recently built by showBottomSheetDialog; it is set to null when that dialog is
     * dismissed, while the sheet's buttons only hide it.
     */
    private BottomSheetDialog mBottomSheetDialog;

    private View bottom_sheet;
    TextView loading, status;
    private NumberProgressBar bnp;
    TextView paperSize;
    /**
     * Layout whose drawing cache is the source of clippings in takeScreenshot; caching is switched
     * on in onCreateView and toggled around each capture.
     */
    RelativeLayout pdfLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Host activity's drawer, found in onCreateView and toggled by the OK button of the dialog
     * from buildDialog.
     */
    private DrawerLayout mDrawerLayout;
    String statusSend;
    /**
     * Chooses the destination in backtoPrevious; equals is called on it there, so it must be
     * non-null.
     */
    String fragmentTag;

    //    Replacing PDF download
    String sites = "sites.google.com/site";
    String dinchak = "digipaper";
    /**
     * Download URL after onCreateView's token replacements; the refresh action in the bottom sheet
     * reuses it.
     */
    String pdf;

    ProgressBar progressBar;
    private static String LOG_TAG = "EXAMPLE";

    /**
     * The framework recreates fragments through this constructor, so all per-instance input has to
     * come from the arguments Bundle, which is what createFor fills.
     */
    public NativePdfDony() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with every value stored as an argument. Several keys differ from the
     * parameter names: pdfLink goes under "text", saveNames under "snames" and imageLinks under
     * "thubs". onCreateView reads them back under the same keys.
     */
    public static NativePdfDony createFor(String pdfLink, String paperName, String update, String folder, String received
            , String fragmentTag, String names, String saveNames, String jsonLinks, String imageLinks, String status, String titleName
    ) {
        NativePdfDony fragment = new NativePdfDony();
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


        // setArguments has to happen before the fragment is attached; the framework keeps this
        // Bundle and returns it from getArguments after the fragment is recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call onCreateOptionsMenu and onOptionsItemSelected
        // for this fragment, so the options bottom sheet could not be reached.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.native_dony, container, false);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String strDate = sdfDate.format(cal.getTime());
        StringTokenizer tk = new StringTokenizer(strDate, "-");
        String cYear = tk.nextToken();
        String cMonth = tk.nextToken();
        String cDay = tk.nextToken();
        currentYear = Integer.parseInt(cYear);
        currentMonth = Integer.parseInt(cMonth);
        currentDay = Integer.parseInt(cDay);

        // getArguments is non-null only when arguments were set, as createFor does; a fragment
        // built with the bare constructor fails on the first read here.
        fragmentTag = getArguments().getString(EXTRA_FRAGMENT_TAG);

        name = getArguments().getString(EXTRA_NAME);
        names = getArguments().getString(EXTRA_NAMES);
        saveNames = getArguments().getString(EXTRA_SNAMES);
        links = getArguments().getString(EXTRA_LINKS);
        thumbs = getArguments().getString(EXTRA_THUMBS);
        statusSend = getArguments().getString(EXTRA_STATUS);
        statusUpdate = getArguments().getString(EXTRA_UPDATE);
        loadText = view.findViewById(R.id.loadText);

        TextView sourceLink = view.findViewById(R.id.sourceLink);


        toolbarTitle = getArguments().getString(EXTRA_TITLE);
        // The title bar and sharing icon are views of the host activity (MenuNavigation7Activity);
        // a host without them gives null here and the calls below throw.
        TextView title = getActivity().findViewById(R.id.titleBar);
        title.setText(name);
        title.setVisibility(View.GONE);
        ImageView sharing = getActivity().findViewById(R.id.sharing);
        sharing.setVisibility(View.GONE);

        bottom_sheet = view.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet is a child
        // of a CoordinatorLayout whose layout params carry a BottomSheetBehavior.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);

        // The analytics instance is used only by the branch chain below, which logs one event each
        // time this view is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle1 = new Bundle();
        // The tests run in order and stop at the first match, so order matters: a name holding
        // both "MT" and "PH" takes the "MT" branch because it is tested first. contains() is
        // case-sensitive, and the short tokens near the end also match inside longer words. Each
        // branch logs one event under its own parameter key, labels sourceLink, and makes a tap
        // open the matching page in a browser through ACTION_VIEW.
        if (name.contains("asia")) {
            bundle1.putString("asia_edition", name);
            mFirebaseAnalytics.logEvent("AsianAge", bundle1);
            sourceLink.setText("Source http://onlineepaper.asianage.com");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://onlineepaper.asianage.com"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Deccan")) {
            bundle1.putString("decan_edition", name);
            mFirebaseAnalytics.logEvent("DeccanChronicle", bundle1);
            sourceLink.setText("Source http://epaper.deccanchronicle.com/states.aspx");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.deccanchronicle.com/states.aspx"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("DNA")) {
            bundle1.putString("dna_edition", name);
            mFirebaseAnalytics.logEvent("DNA", bundle1);
            sourceLink.setText("Source http://epaper2.dnaindia.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper2.dnaindia.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Economic")) {
            bundle1.putString("economic_edition", name);
            mFirebaseAnalytics.logEvent("EconomicTimes", bundle1);
            sourceLink.setText("Source https://epaper.timesgroup.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://epaper.timesgroup.com/TOI/TimesOfIndia/index.html"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("FinancialExpress")) {
            bundle1.putString("financial_edition", name);
            mFirebaseAnalytics.logEvent("FinancialExpress", bundle1);
            sourceLink.setText("Source http://epaper.financialexpress.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.financialexpress.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("FreeJournal")) {
            bundle1.putString("freepress_edition", name);
            mFirebaseAnalytics.logEvent("FreePressJournal", bundle1);
            sourceLink.setText("Source http://epaper.freepressjournal.in/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.freepressjournal.in/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Hindusthan")) {
            bundle1.putString("hindusthan_edition", name);
            mFirebaseAnalytics.logEvent("HindusthanTimes", bundle1);
            sourceLink.setText("Source http://paper.hindustantimes.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://paper.hindustantimes.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("TheHansIndia")) {
            bundle1.putString("hans_edition", name);
            mFirebaseAnalytics.logEvent("TheHansIndia", bundle1);
            sourceLink.setText("Source http://onlineepaper.asianage.com");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://onlineepaper.asianage.com"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("IndianExpress")) {
            bundle1.putString("ie_edition", name);
            mFirebaseAnalytics.logEvent("IndianExpress", bundle1);
            sourceLink.setText("Source http://epaper.indianexpress.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.indianexpress.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Jammu")) {
            bundle1.putString("jammu_edition", name);
            mFirebaseAnalytics.logEvent("JammuKashmir", bundle1);
            sourceLink.setText("Source http://epaper.dailyexcelsior.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.dailyexcelsior.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Lokmat")) {
            bundle1.putString("lokmatT_edition", name);
            mFirebaseAnalytics.logEvent("LokmatTimes", bundle1);
            sourceLink.setText("Source http://epaperlokmat.in/lokmattimes/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaperlokmat.in/lokmattimes/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Pioneer")) {
            bundle1.putString("pioneerE_edition", name);
            mFirebaseAnalytics.logEvent("PioneerEnglish", bundle1);
            sourceLink.setText("Source http://www.dailypioneer.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dailypioneer.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("StatesMan")) {
            bundle1.putString("statesman_edition", name);
            mFirebaseAnalytics.logEvent("TheStatesMan", bundle1);
            sourceLink.setText("Source http://epaper.thestatesman.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.thestatesman.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("TOI")) {
            bundle1.putString("toi_edition", name);
            mFirebaseAnalytics.logEvent("TomesOfIndia", bundle1);
            sourceLink.setText("Source https://epaperlive.timesofindia.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://epaperlive.timesofindia.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Tribune")) {
            bundle1.putString("tribune_edition", name);
            mFirebaseAnalytics.logEvent("TheTribune", bundle1);
            sourceLink.setText("Source http://epaper.tribuneindia.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.tribuneindia.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("TelToday")) {
            bundle1.putString("teltoday_edition", name);
            mFirebaseAnalytics.logEvent("TelToday", bundle1);
            sourceLink.setText("Source http://epaper.telanganatoday.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.telanganatoday.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("Mirror")) {
            bundle1.putString("mirror_edition", name);
            mFirebaseAnalytics.logEvent("Mirror", bundle1);
            sourceLink.setText("Source https://epaper.timesgroup.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://epaper.timesgroup.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("AU")) {
            bundle1.putString("au_edition", name);
            mFirebaseAnalytics.logEvent("AmarUjala", bundle1);
            sourceLink.setText("Source http://epaper.amarujala.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.amarujala.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("DB")) {
            bundle1.putString("db_edition", name);
            mFirebaseAnalytics.logEvent("DainikBhaskar", bundle1);
            sourceLink.setText("Source http://epaper.bhaskar.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.bhaskar.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("DESH")) {
            bundle1.putString("desh_edition", name);
            mFirebaseAnalytics.logEvent("DeshBandu", bundle1);
            sourceLink.setText("Source http://www.deshbandhu.co.in/epaper.aspx/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.deshbandhu.co.in/epaper.aspx/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("HB")) {
            bundle1.putString("hb_edition", name);
            mFirebaseAnalytics.logEvent("HariBhoomi", bundle1);
            sourceLink.setText("Source http://epaper.haribhoomi.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.haribhoomi.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("LS")) {
            bundle1.putString("ls_edition", name);
            mFirebaseAnalytics.logEvent("LokmatSamachar", bundle1);
            sourceLink.setText("Source http://epaperlokmat.in/lokmatsamachar/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaperlokmat.in/lokmatsamachar/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("MT")) {
            bundle1.putString("mt_edition", name);
            mFirebaseAnalytics.logEvent("MaharashtraTimes", bundle1);
            sourceLink.setText("Source https://epaper.timesgroup.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://epaper.timesgroup.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("NBT")) {
            bundle1.putString("nbt_edition", name);
            mFirebaseAnalytics.logEvent("NavaBharathTimes", bundle1);
            sourceLink.setText("Source https://epaper.timesgroup.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://epaper.timesgroup.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("PK")) {
            bundle1.putString("pk_edition", name);
            mFirebaseAnalytics.logEvent("PrabhatKabar", bundle1);
            sourceLink.setText("Source http://epaper.prabhatkhabar.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.prabhatkhabar.com/"));
                    startActivity(i5);
                }
            });
        } else if (name.contains("PH")) {
            bundle1.putString("pioneerH_edition", name);
            mFirebaseAnalytics.logEvent("PioneerHindi", bundle1);
            sourceLink.setText("Source http://www.dailypioneer.com/");
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dailypioneer.com/"));
                    startActivity(i5);
                }
            });
        } else {
            // Names that match no token log a generic event under paper_name and hide sourceLink;
            // its click handler is set but a GONE view receives no taps.
            bundle1.putString("paper_name", name);
            mFirebaseAnalytics.logEvent("Others_Main", bundle1);
            sourceLink.setText("Source www.epaper.manatelangana.news");
            sourceLink.setVisibility(View.GONE);
            sourceLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://epaper.manatelangana.news/"));
                    startActivity(i5);
                }
            });
        }
        // Both interstitial sources start loading here, before any download or offline delay, so
        // an ad can be ready by the time showInterstitial runs.
        preLoadAppBrainInter();
        loadInterstitial();
        // The folder argument is replaced by received whenever the two differ, so folderName ends
        // up equal to received; folder must still be non-null because equals is called on it.
        folderName = getArguments().getString(EXTRA_FOLDER);
        received = getArguments().getString(EXTRA_RECEIVE);
        if (!folderName.equals(received)) {
            folderName = received;
        }

        // String.replace swaps every literal occurrence, so each copy of the first token in the
        // link becomes folderName and each copy of the second becomes the sites value; a link
        // without them passes through unchanged. The link argument must be non-null.
        String oldPdf = getArguments().getString(EXTRA_TEXT);
        oldPdf = oldPdf.replace("richards", folderName);
        oldPdf = oldPdf.replace("bharathcoupons.com", sites);
        pdf = oldPdf;

        // Folders are made only when external storage is mounted; mkdirs also creates the missing
        // parents, and its return value is ignored, so folders that already exist cause no error.
        // Without mounted storage the code only logs and carries on.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Hindi|English" + File.separator + folderName).mkdirs();
            new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Hindi|English" + File.separator + folderName + File.separator + "Screenshots").mkdirs();
        } else {
            Log.d("DNP Hindi|English", "No SDCARD");
        }


        // For name "X" and received "R", and so folderName "R", this is <external storage>/DNP
        // Hindi|English/R/X_DNP_R.pdf. The share buttons build the same expression again, and
        // DownloadFile builds it with a Temp prefix on the file name.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DNP Hindi|English/" + folderName + File.separator + name + "_DNP_" + received + ".pdf");
        pdfLayout = view.findViewById(R.id.pdflayout);
        // The drawing cache must be on for takeScreenshot to read pdfLayout's pixels.
        pdfLayout.setDrawingCacheEnabled(true);
        mDrawerLayout =
                getActivity().findViewById(R.id.drawer_layout);
        pdfView = view.findViewById(R.id.pdfView);
        // A stored copy is used whatever its age, and the refresh action in the bottom sheet is
        // the way to fetch it again. With no copy, an unusable network sends the user straight
        // back; otherwise DownloadFile fetches pdf.
        if (file.exists()) {

            new ShowAdOffline().execute();
        } else {

            if (!isConnected(getActivity())) {

                Toast.makeText(getActivity(), "Connect to internet", Toast.LENGTH_LONG).show();
                // commit() only schedules the replacement, so onCreateView still runs to the end,
                // sets up the banner and returns its view.
                backtoPrevious();
            } else {
                new DownloadFile().execute(pdf);
            }
        }
        // The banner ID comes from a string resource. On a load error the listener reveals the
        // activity's AppBrainBanner instead; the other three callbacks do nothing.
        adView = new AdView(getContext(), getResources().getString(R.string.dony_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_container);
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
        return view;
    }


    /**
     * Depends on the host activity having an AppBrainBanner with id app_brain; this method only
     * changes its visibility.
     */
    public void addBanner() {
        AppBrainBanner appBrainBanner = getActivity().findViewById(R.id.app_brain);
        appBrainBanner.setVisibility(View.VISIBLE);
    }

    private InterstitialAd interstitialAd;

    /**
     * Each call builds a fresh InterstitialAd and replaces the field's previous one; ShowAdOffline
     * calls it a second time. Every listener callback is empty, so the only use of the load is the
     * isAdLoaded check in showInterstitial.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.dony_interstitial));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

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
    }

    private InterstitialBuilder interstitialBuilder;

    /**
     * Sets up the AppBrain builder with a custom ad ID from resources and starts a preload; it
     * must run before appbrainInterstitial, which calls show on this builder.
     */
    private void preLoadAppBrainInter() {
        interstitialBuilder = InterstitialBuilder.create().setAdId(com.appbrain.AdId.custom(getResources().getString(R.string.appbrain_interstitial_dony))).setOnDoneCallback(new Runnable() {
            public void run() {
                // preload the next interstitial once the current one is done
                interstitialBuilder.preload(getContext());
            }
        }).preload(getContext());
    }

    /**
     * interstitialBuilder is null until preLoadAppBrainInter has run in onCreateView.
     */
    public void appbrainInterstitial() {
        interstitialBuilder.show(getContext());
    }

    /**
     * Uses the InterstitialAd if its load has finished and otherwise falls back to the AppBrain
     * builder, so each call asks exactly one source to show an ad.
     */
    public void showInterstitial() {

        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            appbrainInterstitial();
        }
    }

    /**
     * "HOME_MAIN" rebuilds GridHomeMain from the carried list strings plus fixed literal promo
     * arguments, "Downloads" rebuilds FragmentDownloads from received, and any other tag rebuilds
     * GridSingleLine with toolbarTitle. It is reached on cancel, on a failed download, and when
     * there is no copy and no network.
     */
    public void backtoPrevious() {

        if (fragmentTag.equals("HOME_MAIN")) {
            showFragmentHome(GridHomeMain.createFor(names, saveNames, links, thumbs, statusSend, received, "ptomoPicLinks", "promoLinks", "promoType", fragmentTag
            ));
        } else if (fragmentTag.equals("Downloads")) {
            showFragmentDownload(FragmentDownloads.createFor(received, fragmentTag));
        } else {
            showFragmentSuppliment(GridSingleLine.createFor(names, saveNames, links, thumbs, statusSend, received, fragmentTag, toolbarTitle
            ));
        }
    }

    /**
     * Each helper replaces container_body without addToBackStack, so this fragment is removed
     * rather than kept for Back. The tags differ: "Downloads", "HOME_MAIN", and "SUP" for the grid
     * list whatever fragmentTag was.
     */
    private void showFragmentDownload(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_body, fragment, "Downloads");
        ft.commit();
    }

    private void showFragmentHome(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_body, fragment, "HOME_MAIN");
        ft.commit();
    }

    private void showFragmentSuppliment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_body, fragment, "SUP");
        ft.commit();
    }

    /**
     * Registered with the viewer in viewPdfFile but empty, so page changes are not tracked and
     * pageNumber keeps its initial value.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Also registered in viewPdfFile; the page count it receives is not used.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    /**
     * Opens file with a password taken from a string resource, so the file must exist and be
     * complete. The callers make sure it exists first, either through the exists() check in
     * onCreateView or through the one after the rename. Annotation rendering is on and a
     * DefaultScrollHandle bound to the activity is attached.
     */
    public void viewPdfFile() {
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .password(getResources().getString(R.string.peertopeer))
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();
    }

    /**
     * Needs an active network that is connected or connecting, and then also needs the Wi-Fi or
     * the mobile network to be connected or connecting. An active network of any other type, such
     * as Ethernet, gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting()) || (wifiInfo != null && wifiInfo.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Returns the builder without showing it, so the caller calls show. Its text names the paper,
     * and OK opens the drawer when it is closed or closes it when it is open, which needs
     * mDrawerLayout to be set by onCreateView.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(name + " not downloaded to read offline");

        builder.setMessage("E-paper should be loaded at-least once in a day to read offline. Connect to internet for loading. " + name);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }

            }
        });


        return builder;
    }

    /**
     * Saves pdfLayout's cached image as a JPEG and then offers to share it. The path depends only
     * on folderName and name, so a new clipping of the same paper overwrites the previous one. Any
     * Throwable ends in the catch, from a null cache to an I/O failure or an OutOfMemoryError.
     */
    private void takeScreenshot() {
        Date now = new Date();

        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // The Screenshots folder is the one made in onCreateView; if storage was not mounted
            // then, the folder may be absent and opening the stream throws FileNotFoundException.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/DNP Hindi|English/" + folderName + "/Screenshots/" + name + ".jpg";

            // create bitmap screen capture
            Bitmap bitmap = Bitmap.createBitmap(pdfLayout.getDrawingCache());
            // getDrawingCache returns null while caching is off. It is turned back on at the end
            // of openScreenshot, in the share buttons and after a failure, so the next clipping
            // can be captured.
            pdfLayout.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // 100 is the top of compress's 0 to 100 quality scale, so the clipping is saved at the
            // highest JPEG quality.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Sharing is offered only after the file is written, flushed and closed.
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
            pdfLayout.setDrawingCacheEnabled(true);
        }
    }

    /**
     * getUriForFile turns the file into a content URI under the given authority; that authority
     * must match a FileProvider declared in the manifest, and the file must lie under one of its
     * configured paths, or it throws IllegalArgumentException.
     */
    private void openScreenshot(File imageFile) {
        Uri uri = FileProvider.getUriForFile(
                getActivity(),
                "com.pelvora.telugu.provider", //(use your app signature + ".provider" )
                imageFile);

        // The dialog is cancelable, so Back closes it without sharing; the JPEG stays saved either
        // way. The positive button sends to one fixed package and the negative one goes through a
        // chooser.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Share Paper Clipping");
        builder.setIcon(R.drawable.clip);
        builder.setMessage("Clipping form " + name + " is saved to " + "\" SD Card/DNP Hindi|English/ \" folder." + " Share this paper clipping Via").setCancelable(true).setPositiveButton("WhatsApp", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Share Newspaper clippings - Get \n App @ https://app.example/get");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.setType("image/*");
                pdfLayout.setDrawingCacheEnabled(true);

                sharingIntent.setPackage("com.whatsapp");
                startActivity(sharingIntent);
            }
        }).setNegativeButton("Others", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(android.content.Intent.EXTRA_TEXT, "Share News paper clippings - Get \n App @ https://app.example/get");
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_STREAM, uri);


                share.setType("image/*");
                pdfLayout.setDrawingCacheEnabled(true);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Caching is switched back on right after show(), without waiting for a button, so a
        // dialog closed with Back still lets the next clipping be captured.
        pdfLayout.setDrawingCacheEnabled(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menupdf, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the options item is handled here; any other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.options:
                showBottomSheetDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Builds a new BottomSheetDialog from sheet_list on every call and wires four actions:
     * refresh, share the PDF, share to a fixed package, and crop. The click handlers read
     * mBottomSheetDialog only when tapped, by which time it has been set below, and they only hide
     * it, so the dismiss listener does not run for them.
     */
    private void showBottomSheetDialog() {
        // Collapses the in-layout sheet so it is not left expanded behind the dialog.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.sheet_list, null);


        ((View) view.findViewById(R.id.refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is not cancelable, so only its buttons close it; Continue
                // starts a new DownloadFile on the same pdf URL.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.app_name);
                builder.setMessage(name + " is already present. if you think " + name + " is old paper select continue. Else select cancel").setCancelable(false).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The existing copy stays until the new download is complete, so a
                        // download that fails or is cancelled leaves it in place.
                        new DownloadFile().execute(pdf);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // The sheet is hidden while the confirmation stays on screen.
                mBottomSheetDialog.hide();

            }
        });

        ((View) view.findViewById(R.id.share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as file, rebuilt from the fields; the PDF goes out as application/pdf
                // through a chooser, with a subject and text attached.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DNP Hindi|English/" + folderName + File.separator + name + "_DNP_" + received + ".pdf";
                Uri uri = FileProvider.getUriForFile(
                        getActivity(),
                        "com.pelvora.telugu.provider", //(use your app signature + ".provider" )
                        new File(filePath));
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(android.content.Intent.EXTRA_TEXT, "Read All Telugu NewsPapers in PDF - Get \n PaperBoy App @ https://app.example/get");
                share.setType("application/pdf");
                share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share"));
                mBottomSheetDialog.hide();
            }
        });

        ((View) view.findViewById(R.id.share_whatsapp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DNP Hindi|English/" + folderName + File.separator + name + "_DNP_" + received + ".pdf";
                Uri uri = FileProvider.getUriForFile(
                        getActivity(),
                        "com.pelvora.telugu.provider", //(use your app signature + ".provider" )
                        new File(filePath));
                // Sends only the PDF stream, with no text, to the package set below.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);


                sendIntent.setType("application/pdf");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setPackage("com.whatsapp");
                startActivity(sendIntent);
                mBottomSheetDialog.hide();
            }
        });


        ((View) view.findViewById(R.id.crop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A shutter player is created on every tap of crop, before the user chooses; it
                // plays only if the user confirms.
                final MediaPlayer shutter = MediaPlayer.create(getActivity(), R.raw.shutter);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.clip);
                builder.setTitle(R.string.app_name);
                // The capture runs from this dialog's button, so it records pdfLayout as the user
                // has zoomed and turned it at that moment.
                builder.setMessage("Before cropping article, zoom your article to fit the screen. If your article is in vertical shape use potrait mode of your device, if it is rectangle keep your device orientation to landscape and zoom your article to fit screen.").setCancelable(true).setPositiveButton(" Yes Crop Now", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        shutter.start();
                        takeScreenshot();
                    }
                }).setNegativeButton("Zoom Page", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
                final AlertDialog alert1 = builder.create();
                alert1.show();
                mBottomSheetDialog.hide();
            }
        });


        // Created after the handlers above are attached; every call makes a new dialog.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        // On API 21 and above the sheet's window gets a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        // Clearing the field on dismiss drops the reference to the closed dialog.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }

    /**
     * Downloads the URL passed to execute into a Temp file beside the final PDF, shows a custom
     * progress dialog, and on success moves the file into place and opens it. Its main_dialog and
     * bnp fields hide the fragment's fields of the same names, so the dialog belongs to this task,
     * while status and paperSize are the fragment's own fields.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        File tempFile;

        View dialogView;
        Dialog main_dialog;
        private NumberProgressBar bnp;

        protected void onPreExecute() {
            super.onPreExecute();
            // For name "X" and received "R" this is .../R/TempX_DNP_R.pdf, in the same folder as
            // file, so the later renameTo only moves the file within one directory.
            tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DNP Hindi|English/" + folderName + File.separator + "Temp" + name + "_DNP_" + received + ".pdf");
            dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null);
            main_dialog = new Dialog(getActivity(), R.style.CustomAlertDialog);
            main_dialog.setContentView(dialogView);

            // The window is sized to 90% of screen width and 30% of screen height: on a 1080 by
            // 1920 pixel screen that is 972 by 576, with the casts dropping any fraction. These
            // attributes are applied after the dialog is shown.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(main_dialog.getWindow().getAttributes());
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.30);

            TextView header = dialogView.findViewById(R.id.header);
            header.setText("Downloading... " + name);

            status = dialogView.findViewById(R.id.status);
            status.setText(name);
            paperSize = dialogView.findViewById(R.id.tvDownloadPerSize);

            paperSize.setVisibility(View.GONE);

            TextView description = dialogView.findViewById(R.id.desc);
            description.setText("you can Read offline after loading\n*Use 3G/WiFi for fast download.");

            ImageView cross = dialogView.findViewById(R.id.cancel_btn);
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel(true) ends the background read at its next chunk before the dialog
                    // closes, the partial file goes and the user is sent back.
                    cancel(true);
                    main_dialog.dismiss();
                    tempFile.delete();
                    backtoPrevious();
                }
            });
            // Back and outside touches cannot close the dialog, so the cross is the only way out
            // during a download.
            main_dialog.setCancelable(false);
            main_dialog.setCanceledOnTouchOutside(false);
            // A maximum of 100 matches the percentage published from doInBackground.
            bnp = dialogView.findViewById(R.id.number_progress_bar);
            bnp.setProgress(0);
            bnp.setMax(100);
            main_dialog.show();
            main_dialog.getWindow().setAttributes(lp);
        }

        /**
         * Runs off the UI thread and streams sUrl[0] into tempFile, checking isCancelled before
         * each read.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // Output stream to write file
                InputStream input = new BufferedInputStream(connection.getInputStream());
                // Writes to tempFile itself, which onPostExecute renames into place. Writing to the
                // Temp name keeps a half-downloaded file from passing the exists() check in
                // onCreateView as a finished copy.
                OutputStream fos = new FileOutputStream(tempFile);
                // Each read may return fewer than 1024 bytes, so only count bytes from the buffer
                // are written each time.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while (!isCancelled() && (count = input.read(data)) != -1) {
                    // total is a long, so total * 100 cannot overflow before the division. For
                    // example, a 30,000,000-byte file gives 3,000,000,000, which is above the int
                    // limit. With a length of 2,000,000 bytes and 500,000 bytes read, the bar gets
                    // 25. With no length given (-1 or 0) the bar stays at 0.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lengthOfFile > 0) publishProgress((int) ((total * 100) / lengthOfFile));
                    // writing data to file
                    fos.write(data, 0, count);
                }
                // flushing output
                fos.flush();
                // closing streams
                fos.close();
                input.close();
                // A cancel that arrives during the loop leaves a partial temp file, which is
                // removed here.
                if (isCancelled()) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                // Any failure in connect, read or write ends here: the temp file is removed and
                // the dialog closed. Unless the user cancelled, a toast is posted, the task
                // cancels itself so onPostExecute and its rename are skipped, and the user is sent
                // back.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                tempFile.delete();
                main_dialog.dismiss();
                // A cancel has already sent the user back, and this fragment is gone.
                if (isCancelled()) {
                    return null;
                }
                // Toasts have to be shown from the UI thread, so the message is posted through
                // runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), "Download cancelled", Toast.LENGTH_SHORT).show();
                    }
                });
                cancel(true);
                backtoPrevious();

            }

            // The result is always null and onPostExecute does not use it.
            return null;
        }

        /**
         * Runs on the UI thread for each publishProgress call and moves the bar to the percentage
         * computed in doInBackground.
         */
        protected void onProgressUpdate(Integer... progress) {

            super.onProgressUpdate(progress);

            bnp.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs only when doInBackground finished without cancel(true). After a cancel,
            // AsyncTask calls onCancelled instead, so a partial Temp file is never renamed to the
            // final name. The viewer opens only if the rename left a file at the final path. A
            // copy being refreshed is replaced only here.
            file.delete();
            // The old copy is deleted first so the target name is free for renameTo, whose boolean
            // result is not checked.
            tempFile.renameTo(file);
            main_dialog.dismiss();
            if (file.exists()) {
                // The ad is requested first and the PDF opens 500 ms later, through a Handler on
                // the UI thread.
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
     * Handles the stored-copy path with no background work, only a delay on the UI thread. It
     * loads a fresh InterstitialAd and shows loadText, then after 1000 ms hides loadText, shows an
     * interstitial and opens the PDF.
     */
    private class ShowAdOffline extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This replaces the InterstitialAd started in onCreateView, so showInterstitial checks
            // the newer one, which has had only the delay below to load; if it is not ready, the
            // AppBrain interstitial is used.
            loadInterstitial();
            loadText.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Nothing runs off the UI thread, so onPostExecute follows almost at once.
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {

            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {

            // Handler() binds to the looper of the calling thread, the UI thread here, so the
            // delayed runnable can touch views.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    loadText.setVisibility(View.GONE);
                    showInterstitial();
                    viewPdfFile();
                }

            }, 1000);

        }
    }
}
