/*
 * Runs the app's main screen: a navigation drawer with an expandable menu, one content container
 * whose fragment is swapped on menu taps, a date chooser, a home-state chooser and a
 * Facebook/Google sign-in dialog backed by Firebase Auth. Configuration comes from a JSON document
 * that jsonSaver downloads and writes to private storage, at startup and every 60 seconds after.
 * onCreate reads the stored copy, and parseJsonData fills the config fields, the live-channel
 * arrays and the update prompts from it. Every show method replaces the same container under a
 * fixed tag, and onBackPressed finds the current screen by those tags and commits the screen it
 * returns to. The date string newDateSe is shared state: it starts as today, the date chooser
 * changes it, and each new fragment receives it.
 */
package com.pelvora.telugu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvora.telugu.utils.SharedPref;
import com.pelvora.telugu.youtube.ui.YoutubeFragment;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tjeannin.apprate.AppRate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**

 Main screen of the app with the navigation drawer, the date picker
 and the sign in dialog.
 Opens the home page for the selected state,
 if nothing selected opens Both state Layout

 */
public class MenuNavigation7Activity extends AppCompatActivity implements View.OnClickListener {
    public static Activity lastInstance;
    /**
     * Set by setDateTimeField and read by its date listener, so it stays null until the date
     * chooser has been built once.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Period in seconds of the config refresh scheduled in onCreate, used as both the first delay
     * and the interval.
     */
    int time = 60;
    /**
     * Filled from the last "UpdateStatus" entry by parseJsonData. This packageName field holds the
     * config's value, which is compared with the real package name, and version is compared with
     * the fixed version text.
     */
    String version, packageName, greetings;
    String jsonAaj, jsonAajnahi, AmarUjala, DeshBandu, DNA, FreePressJournal, LokmatSamachar;
    String TimesofIndia, HindusthanTimes, DainikBhaskar, LokamtTimes, PrabathKabar, Mirror;
    String NavBharathTimes, IndianExpress, HariBhoomi, FinancialExpress, AsianAge, TelanganaToday;
    String TheHansIndia, TheTribune, TheEconomicTimes, TheStatesMan, ThePioneerEnglish, JammuKashmir;
    String ThePioneerHindi;
    /**
     * Config switch read when the version differs: "mayday" shows the blocking update dialog and
     * "toast" a short notice.
     */
    String mayDay;
    /**
     * Config value. "yes" lets a tap on the date area build the date chooser, and anything else
     * shows the notice from promoLink.
     */
    String dateStatus;
    /**
     * Selected paper date as dd-MM-yyyy text. It is today's date after onCreate and is replaced by
     * the date chooser. It is passed to the fragment factories and names the folder made by
     * homePref.
     */
    String newDateSe;
    /**
     * Config value that the Sunday grid receives in place of the date. It is null when no config
     * has been parsed.
     */
    String sundayFolder;
    /**
     * Config "dateNotice" text, shown as the message when the date chooser is disabled.
     */
    String promoLink;
    /**
     * Config "greetingsThumb" text, shown in the custom toast when greetings is "toast".
     */
    String greetingsThumb;
    /**
     * Config texts for the update dialog: scrollingText is its message and scrollingLink the
     * address its button opens.
     */
    String scrollingText, scrollingLink;
    /**
     * Tag strings assigned in onCreate. They go into the fragment factories and are looked up
     * again in onBackPressed. The show methods commit under their own fixed tags, not under these.
     */
    String educationAPTag, educationTSTag,downLoadTag, homeMainTag, apMainTag, tsMainTag, eenaduAPTag, sakshiAPTag, jyothiAPTag, bhoomiAPTag, shakthiTag, namastheTag, navaTag, eenaduTSTag, sakshiTSTag, jyothiTSTag, bhoomiTSTag, sundayTag, magazineTag, movieTag;
    /**
     * DeccanChronicle and MoreEnglish serve as both tag and title for the two single-column
     * English grids.
     */
    String DeccanChronicle, MoreEnglish, MoreHindia, HomeTag;
    boolean flag;
    ImageView share;
    DrawerLayout drawer;
    TextView datePicker;
    RelativeLayout dateLayout;
    TextView titleBar;
    ActionBarDrawerToggle toggle;
    private FirebaseAuth mAuth;
    private CallbackManager mCallbackManager;
    private static final String TAG = "MainActivity";
    private SharedPref sharedPref;
    private ShareDialog shareDialog;
    private Dialog dialog;
    private ImageView dialogivClose;
    private Button dialogbtnLogout;
    private TextView dialogText;
    private ImageView profile;
    private TextView profileName;
    /**
     * Parallel arrays built by parseJsonData. The Live News child click indexes names, types and
     * links with the same position. They stay null until one parse reads all four config arrays.
     */
    private String channelLinks[], channelNames[], featureThumbs[], channelTypes[];
    /**
     * Working lists recreated on each parse and then copied into the arrays above.
     */
    List<String> channelNamesList, channelLinksList, featureThumbsList, channelTypesList;
    /**
     * Request code for the Google sign-in activity; onActivityResult matches it to take the Google
     * branch.
     */
    private static final int GOOGLE_SIGNIN_CODE = 34;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Signs the user out of Firebase when the Facebook token becomes null; stopped in onDestroy.
     */
    private AccessTokenTracker accessTokenTracker;
    /**
     * Runs the periodic config refresh; shut down in onDestroy.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Created on the first jsonSaver call and reused by every later one.
     */
    private RequestQueue requestQueue;


    /**
     * State code picked in the home dialog: "A", "T", "AT", or "NO" for the prompt row. The save
     * button turns it into the stored "HOME" value.
     */
    String stateSelected = null;
    /**
     * Compared with the app_name string at startup; a mismatch finishes the activity.
     */
    String check = "DNP Telugu";
    /**
     * Adapter over groupTitles and groupChildItems, built in onCreate.
     */
    MenuNavigation7Adapter listAdapter;
    ExpandableListView expListView;
    ImageView state;
    /**
     * Built by setDateTimeField and shown by onClick. onClick is registered only after that build,
     * so the dialog exists whenever onClick runs.
     */
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Home-state dialog built in onCreate and opened from the drawer's home-setting entry.
     */
    private Dialog setHomeDialog;
    /**
     * Group position last expanded in the menu, or -1 before any. It lets the expand listener
     * collapse the previous group.
     */
    private int lastExpandedPosition = -1;


    /**
     * Wires the whole screen in this order: notification and auth setup, the sign-in dialog, the
     * rating prompt, the toolbar, config download and parse, the drawer, storage permission and
     * folders, the expandable menu with its listeners, and finally the home screen. The config is
     * parsed before the drawer and menu are built, so the date listener and channel arrays are in
     * place before any menu tap can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.menunavigation7_layout);
        // App name resource, checked against the check field after the toolbar is set up.
        String pkgName = getString(R.string.app_name);
        //Initialize One Signal
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).setNotificationOpenedHandler(new NotificationHandler()).init();

        //Initialize Logger setup
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        // Stores userName, userEmail and userPhoto, which the sign-in code reads and clears.
        sharedPref = SharedPref.getPreferences(MenuNavigation7Activity.this);


        // Show Sign In / User Detail Dialog
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_user);
        dialog.setCancelable(false);
        dialogivClose = dialog.findViewById(R.id.dialogivClose);
        dialogbtnLogout = dialog.findViewById(R.id.dialogbtnLogout);
        dialogText = dialog.findViewById(R.id.dialogtvYourScore);

        // Setup Google SignIn Button
        SignInButton signInGoogle = dialog.findViewById(R.id.btnSignInGoogle);
        //Setup CallbackManagerFacebook
        mCallbackManager = CallbackManager.Factory.create();
        // Setup Facebook Button
        LoginButton signInFacebook = dialog.findViewById(R.id.btnSignInFacebook);

        // Initialize CallbackManagerFacebook with LoginButton
        signInFacebook.setReadPermissions("email", "public_profile");
        signInFacebook.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.d("MainActivity: Facebook Login:onSuccess:" + loginResult);
                // Only the token is used here; handleFacebookAccessToken turns it into a Firebase
                // credential.
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Logger.d("MainActivity: Facebook Login:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.d("MainActivity: Facebook Login:onError, Error details: " + error);
                // The error text is shown to the user unchanged.
                Toast.makeText(MenuNavigation7Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Facebook AccessTokenTracker
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                if (currentAccessToken == null) {
                    LoginManager.getInstance().logOut();
                    userSignoutAction();
                }
            }
        };

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Starts the Google account picker. Its result comes back to onActivityResult under
        // GOOGLE_SIGNIN_CODE.
        signInGoogle.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                                                startActivityForResult(signInIntent, GOOGLE_SIGNIN_CODE);
                                            }
                                        }
        );

        // Signed-in state is taken from stored data here, not from Firebase: both name and email
        // must be non-empty. Then the logout button and close icon show; otherwise the close icon
        // hides and the prompt text shows.
        if (!sharedPref.getStringData("userName", "").equals("") && !sharedPref.getStringData("userEmail", "").equals("")) {
            dialogbtnLogout.setVisibility(View.VISIBLE);
            Logger.d("MainActivity: " + sharedPref.getStringData("userName", "") + ", " + sharedPref.getStringData("userEmail", "") + ", " + sharedPref.getStringData("userPhoto", ""));
            dialogivClose.setVisibility(View.VISIBLE);
            dialogText.setText("You are Signed in");
        } else {
            dialogText.setText("Please sign in to continue");
            dialogivClose.setVisibility(View.GONE);
        }

        // The dd-MM-yyyy pattern gives a two-digit day and month and a four-digit year, joined by
        // hyphens. The same text names the per-date folder in homePref.
        DateFormat se = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        newDateSe = se.format(date);


        // RATING APP

        AlertDialog.Builder customDialogbuilder = new AlertDialog.Builder(this).setTitle(getString(R.string.rate_title)).setMessage(String.format(getString(R.string.rate_message), getString(R.string.app_name))).setPositiveButton(getString(R.string.rate_yes), null).setNegativeButton(getString(R.string.rate_never), null).setNeutralButton(getString(R.string.rate_later), null);


        // Prompts after at least one day and one launch, and not when the app has crashed.
        AppRate appRate = new AppRate(this).setShowIfAppHasCrashed(false).setMinDaysUntilPrompt(1).setMinLaunchesUntilPrompt(1).setCustomDialog(customDialogbuilder);
        // Initialize
        appRate.init();


        // Static handle to the most recent instance, reassigned on every onCreate and cleared when
        // that instance is destroyed. onBackPressed uses it as the Context for a toast.
        MenuNavigation7Activity.lastInstance = this;
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar becomes the action bar, and the drawer toggle later draws its menu icon on
        // it.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            // The built-in title is cleared; the titleBar view below shows the title text instead.
            actionBar.setTitle(null);
        }
        // finish only schedules the close, so the rest of onCreate still runs for this instance.
        if (!pkgName.equals(check)) {
            finish();
        }


        datePicker = findViewById(R.id.date);
        dateLayout = findViewById(R.id.date_lay);
        titleBar = findViewById(R.id.titleBar);
        // Setting the selected state lets a marquee TextView scroll its text.
        titleBar.setSelected(true);
        share = findViewById(R.id.sharing);
        // Shares a fixed Telugu line, the app name in quotes and the store address built from this
        // package name, through the system chooser.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String message = "\"" + getString(R.string.app_name) + "\" \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                String unicodeMsg = "అన్ని తెలుగు వార్తాపత్రికలను పిడిఎఫ్లో చదవండి\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, unicodeMsg + message);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });
        // The download is asynchronous, and Volley delivers its result on the main thread, which
        // is busy in onCreate. So readFromFile below reads the copy saved by an earlier run, not
        // this response.
        jsonSaver();
        // Refreshes the cached config every `time` seconds (60). The first run comes 60 s after
        // start, not immediately. The work moves to the UI thread because jsonSaver and the
        // network check run there. The file is rewritten, but parseJsonData is not called again,
        // so the in-memory values stay as parsed in onCreate. onDestroy stops it.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                Log.i("hello", "world");
                runOnUiThread(new Runnable() {
                    public void run() {
                        boolean connect = isConnected(MenuNavigation7Activity.this);
                        if (connect) {
                            jsonSaver();

                        }

                    }
                });

            }
        }, time, time, TimeUnit.SECONDS);
        // With no saved file, readFromFile returns an empty result. That is not valid JSON, so
        // parseJsonData catches the exception, and the config fields and channel arrays stay null.
        String jsonData = readFromFile();
        parseJsonData(jsonData);

        // A transparent scrim means the content slides aside in onDrawerSlide instead of being
        // dimmed.
        drawer = findViewById(R.id.drawer_layout);
        drawer.setScrimColor(Color.TRANSPARENT);
        // The toggle ties the drawer to the toolbar icon and also carries the slide effect.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {


            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);


                // Rebuilds the options menu on each open and close.
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                toggle.setDrawerIndicatorEnabled(true);
                CoordinatorLayout contentView = findViewById(R.id.mainView);


                float moveFactor = (drawerView.getWidth() * slideOffset);
                contentView.setTranslationX(moveFactor);

                // Keeps the drawer above the shifted content in drawing order, and lays the views
                // out again after the reorder.
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
                drawer.setScrimColor(Color.TRANSPARENT);

            }


        };

        drawer.addDrawerListener(toggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();


        // Ask for storage permission

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            // Without write permission, a non-cancellable dialog asks first. OK requests read and
            // write storage under code 101, and No finishes the activity.
            if (!checkIfAlreadyhavePermission()) {
                android.support.v7.app.AlertDialog.Builder permission = new android.support.v7.app.AlertDialog.Builder(this);
                permission.setTitle("DNP Telugu Need Storage Permission");
                permission.setCancelable(false);
                permission.setMessage("Our App need to Access your Storage to download and save newspapers in PDF. Select ok to Allow permission. All Newspapers are saved @ Your Phone's internal storage/PaperBoy Folder, If you don't allow App will not work.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestForSpecificPermission();
                    }
                })

                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Action for 'NO' Button
                                finish();
                            }
                        });
                //Creating dialog box
                android.support.v7.app.AlertDialog alert = permission.create();
                alert.show();
            }

        }

        // The month name uses the default locale, so the folder name follows the device language.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        String month_name = month_date.format(cal.getTime());
        // Creates the app's root folder, its Education folder and a folder for the current month.
        // mkdirs creates missing parents and returns false without throwing when it cannot create
        // a folder, for example without storage permission.
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            // We can read and write the media
            new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu").mkdirs();
            new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu" + File.separator + "Education").mkdirs();
            new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu" + File.separator + "Education" + File.separator + month_name).mkdirs();
        } else {
            Log.d("DNP Telugu", "No SDCARD");
        }

// For the ExpandableListView


        datePicker.setText(newDateSe);

// title
        final String[] groupTitles = {"Andhra Pradesh Main", "Telangana Main", "District editions AP", "District Editions TS", "English Newspapers", "Sunday Magazines", "Downloads", "More+", "Live News"};
// andhra pradesh and telangana main have no sub titles
        final String[] apMainItems = {};
        final String[] tsMainItems = {};

// district editions AP
        final String[] apDistrictItems = {"Eenadu", "Sakshi", "Andhra Jyothi", "Andhra Bhoomi", "Prajasakthi"};
// district editions TS
        final String[] tsDistrictItems = {"Namasthe Telangana", "Nava Telangana", "Eenadu", "Sakshi", "Andhra Jyothi", "Andhra Bhoomi"};
        final String[] englishItems = {"Deccan Chronicle","Other Papers"};
        final String[] sundayItems = {};
        final String[] downloadsItems = {};
        final String[] moreItems = {"Education AP", "Education TS", "Education Magazines", "Movie Magazines"};
        // Nine channel rows. The Live News click uses each row's position as the index into the
        // config channel arrays.
        final String[] liveNewsItems = {"ETV TELANGANA", "E TV AP", "TV9", "Sakshi", "ABN", "NTV", "V6 News", "TV5", "HMTV"};


// Common Tags
        downLoadTag = "Downloads";
        homeMainTag = "HOME_MAIN";
// AP and Telangana Main TAGS
        apMainTag = "AP_MAIN_FRAGMENT";
        tsMainTag = "TS_MAIN_FRAGMENT";
// Andhra Pradesh TAGS
        eenaduAPTag = "EENADU_AP__FRAGMENT";
        sakshiAPTag = "AP_SAKSHI_FRAGMENT";
        jyothiAPTag = "JYOTHI_AP_FRAGMENT";
        bhoomiAPTag = "BHOOMI_AP_FRAGMENT";
        shakthiTag = "SHAKTHI_AP_FRAGMENT";
        // Telangana TAGS
        namastheTag = "NAMASTHE_FRAGMENT";
        navaTag = "NAVA_FRAGMENT";
        eenaduTSTag = "EENADU_TS_FRAGMENT";
        sakshiTSTag = "SAKSHI_TS_FRAGMENT";
        jyothiTSTag = "JYOTHI_TS_FRAGMENT";
        bhoomiTSTag = "BHOOMI_TS_FRAGMENT";
        // Education Tags
        educationAPTag = "EDUCATION_AP_FRAGMENT";
        educationTSTag = "EDUCATION_TS_FRAGMENT";
        // Sunday Magazines
        sundayTag = "SUNDAY_FRAGMENT";
        magazineTag = "MAGAZINE_FRAGMENT";
        movieTag = "MOVIE_FRAGMENT";

        HomeTag = "HomeTag";
        DeccanChronicle = "DeccanChronicle";
        MoreEnglish = "MoreEnglish";

        // Must stay parallel to groupTitles: entry i holds the children of group i.
        final String[][] groupChildItems = {apMainItems, tsMainItems, apDistrictItems, tsDistrictItems, englishItems, sundayItems, downloadsItems, moreItems, liveNewsItems};

        double width = getResources().getDisplayMetrics().widthPixels;
        /*
         * Drawer width is 80% of the screen width
         */
        final NavigationView navView = findViewById(R.id.nav_view);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navView.getLayoutParams();

        // Keeps 80% of the screen width; for example, 1080 pixels gives (int)(1080 - 216) = 864.
        params.width = (int) (width - (width * 0.2));
        navView.setLayoutParams(params);


        expListView = findViewById(R.id.menuExpandable);
        // Null indicators hide the default expand arrows for groups and children.
        expListView.setGroupIndicator(null);
        expListView.setChildIndicator(null);
        expListView.setChildDivider(getResources().getDrawable(R.color.colorAccent));

        expListView.setDivider(getResources().getDrawable(R.color.colorPrimary));
        expListView.setDividerHeight(2);
        listAdapter = new MenuNavigation7Adapter(this, groupTitles, groupChildItems);
        expListView.setAdapter(listAdapter);
        TextView vers = findViewById(R.id.version);
        // Shown version text; parseJsonData compares the config version with the same fixed value.
        vers.setText("Version " + "6.7");
        expListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }


        });

        // Each drawer footer entry closes the drawer first, then opens its screen.
        TextView fuel = findViewById(R.id.fuel);
        fuel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(MenuNavigation7Activity.this, com.pelvora.telugu.FuelAct.class);
                startActivity(intent);

            }

        });

        TextView goldPrice = findViewById(R.id.goldPrice);
        goldPrice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                // Gold rates need the network. Offline, only a toast shows and the current screen
                // stays.
                if (!isConnected(MenuNavigation7Activity.this)) {
                    Toast.makeText(MenuNavigation7Activity.this, "Need Internet Connection to get gold prices", Toast.LENGTH_SHORT).show();
                } else {
                    // Committed under "RATES", from which back returns to home.
                    ActivityRates fragGold = new ActivityRates();
                    showFragmentRates(fragGold);
                }

            }

        });


        TextView exitDialog = findViewById(R.id.exitDialog);
        // This entry is relabelled in code and opens the contact screen.
        exitDialog.setText("FEEDBACK");
        exitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent;
                intent = new Intent(MenuNavigation7Activity.this, ContactActivity.class);
                startActivity(intent);
            }

        });

        TextView aboutUs = findViewById(R.id.about);
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(MenuNavigation7Activity.this, SettingsActivity.class);
                startActivity(intent);
            }

        });


//        Eng Papers
        TextView engPapers = findViewById(R.id.engPapers);
        // Opens GridFeature. The extras pass the config list keys as both key and value, plus the
        // current date and a tag.
        engPapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent;
                intent = new Intent(MenuNavigation7Activity.this, GridFeature.class);
                intent.setType("plain/text");
                intent.putExtra("ftNames", "ftNames");
                intent.putExtra("ftSNames", "ftSNames");
                intent.putExtra("ftLinks", "ftLinks");
                intent.putExtra("ftThumbs", "ftThumbs");
                intent.putExtra("apMain", "apMain");
                intent.putExtra("newDateSe", newDateSe);
                intent.putExtra("eenaduAPTag", eenaduAPTag);
                startActivity(intent);
            }

        });

        // Row 0 is a prompt; rows 1 to 3 map to the codes set in the listener below.
        final String[] stateOption = {"Select your State", "Andhra Pradesh", "Telangana", "Show Both States"};
// Setting Home Dialog

        setHomeDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        if (setHomeDialog.getWindow() != null)
            setHomeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHomeDialog.setContentView(R.layout.walkthrough5_layout);
        setHomeDialog.setCancelable(false);
        state = setHomeDialog.findViewById(R.id.state);

        Spinner menu = setHomeDialog.findViewById(R.id.eenaduMenu);
        // Each pick updates stateSelected and the preview image. The prompt row sets "NO" and
        // leaves the image unchanged.
        menu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    // AP
                    stateSelected = "A";
                    state.setBackgroundResource(R.drawable.ap);
                } else if (position == 2) {
                    // TS
                    stateSelected = "T";
                    state.setBackgroundResource(R.drawable.ts);
                } else if (position == 3) {
                    // Both
                    stateSelected = "AT";
                    state.setBackgroundResource(R.drawable.apts);
                } else {
                    stateSelected = "NO";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> adapterMenu = new ArrayAdapter<>(MenuNavigation7Activity.this, android.R.layout.simple_spinner_item, stateOption);
        adapterMenu.setDropDownViewResource(R.layout.spinner_item);
        menu.setAdapter(adapterMenu);
        Button btnGetStarted = setHomeDialog.findViewById(R.id.btnGetStarted);
        btnGetStarted.setText("Save Settings");
        // Stores the choice as "HOME" = "AP", "TS" or "AT" in the default preferences, closes the
        // dialog and rebuilds home through homePref, which reads that key. apply writes to disk in
        // the background but updates the in-memory value at once, so homePref sees the new value.
        // "NO" keeps the dialog open and shows a toast.
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor editor = prefs.edit();
                if (stateSelected.equals("A")) {
                    editor.putString("HOME", "AP");
                    editor.apply();
                    setHomeDialog.cancel();
                    homePref();
                } else if (stateSelected.equals("T")) {
                    editor.putString("HOME", "TS");
                    editor.apply();
                    setHomeDialog.cancel();
                    homePref();
                } else if (stateSelected.equals("AT")) {
                    editor.putString("HOME", "AT");
                    editor.apply();
                    setHomeDialog.cancel();
                    homePref();
                } else {
                    Toast.makeText(MenuNavigation7Activity.this, "Please select your state above..", Toast.LENGTH_LONG).show();

                }
            }
        });

        // Opens the home-state dialog from the drawer.
        TextView homeSet = findViewById(R.id.homeSet);
        homeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                setHomeDialog.show();
            }

        });

        // -----------
        // Expandable List View Group expand listener
        // Collapses the previously expanded group
        // -----------
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Keeps one group open. With group 2 open, expanding group 3 collapses 2 and records
            // 3; expanding the same group again collapses nothing.
            @Override
            public void onGroupExpand(int groupPosition) {
                if (MenuNavigation7Activity.this.lastExpandedPosition != -1 && groupPosition != MenuNavigation7Activity.this.lastExpandedPosition) {
                    expListView.collapseGroup(MenuNavigation7Activity.this.lastExpandedPosition);
                }
                MenuNavigation7Activity.this.lastExpandedPosition = groupPosition;
            }


        });


        // =============
        // Child Listener Events
        // =============

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition,
                                        long id) {
                // The childPosition cases follow the order of apDistrictItems, tsDistrictItems,
                // englishItems and moreItems. A new child entry with no matching case only closes the drawer.
                switch (groupPosition) {

                    // Each AP district child builds a GridSingleLine from config list keys, a
                    // folder key, the date, its tag and a title, and commits it as "SUP".
                    case 2:


                        switch (childPosition) {
                            case 0:
                                // For Eenadu AP
                                GridSingleLine eenaduApFrag = GridSingleLine.createFor("eenaduApNames", "eenaduApSNames", "eenaduApLinks", "eenaduApThumbs", "eenaduAP", newDateSe, eenaduAPTag, "Eenadu AP");
                                showFragmentSuppliment(eenaduApFrag);
                                break;
                            case 1:
                                // For Sakshi AP
                                GridSingleLine sakshiApFrag = GridSingleLine.createFor("sakshiApNames", "sakshiApSNames", "sakshiApLinks", "sakshiApThumbs", "sakshiAP", newDateSe, sakshiAPTag, "Sakshi AP");
                                showFragmentSuppliment(sakshiApFrag);
                                break;
                            case 2:
                                // JYOTHI_AP_FRAGMENT
                                GridSingleLine jyothiApFrag = GridSingleLine.createFor("jyothiApNames", "jyothiApSNames", "jyothiApLinks", "jyothiApThumbs", "jyothiAP", newDateSe, jyothiAPTag, "Jyothi AP");
                                showFragmentSuppliment(jyothiApFrag);
                                break;
                            case 3:
                                // BHOOMI_AP_FRAGMENT
                                GridSingleLine bhoomiApFrag = GridSingleLine.createFor("bhoomiApNames", "bhoomiApSNames", "bhoomiApLinks", "bhoomiApThumbs", "bhoomiAP", newDateSe, bhoomiAPTag, "Bhoomi AP");
                                showFragmentSuppliment(bhoomiApFrag);
                                break;
                            case 4:
                                // SHAKTHI_AP_FRAGMENT
                                GridSingleLine shakthiFrag = GridSingleLine.createFor("shakthiNames", "shakthiSNames", "shakthiLinks", "shakthiThumbs", "shakthi", newDateSe, shakthiTag, "Prajasakthi");
                                showFragmentSuppliment(shakthiFrag);
                                break;
                        }
                        break;
                    // The TS district children use the same factory and the same "SUP" tag.
                    case 3:


                        switch (childPosition) { case 0:
                            // NAMASTHE_FRAGMENT
                            GridSingleLine namastheFrag = GridSingleLine.createFor("namastheNames", "namastheSNames", "namastheLinks", "namastheThumbs", "namasthey", newDateSe, namastheTag, "Namasthe Telangana");
                            showFragmentSuppliment(namastheFrag);
                            break;
                            case 1:
                                // NAVA_FRAGMENT
                                GridSingleLine navaFrag = GridSingleLine.createFor("navaNames", "navaSNames", "navaLinks", "navaThumbs", "nava", newDateSe, navaTag, "Nava Telangana");
                                showFragmentSuppliment(navaFrag);
                                break;
                            case 2:
                                // EENADU_TS_FRAGMENT
                                GridSingleLine eenaduTsFrag = GridSingleLine.createFor("eenaduTsNames", "eenaduTsSNames", "eenaduTsLinks", "eenaduTsThumbs", "eenaduTS", newDateSe, eenaduTSTag, "Eenadu TS");
                                showFragmentSuppliment(eenaduTsFrag);
                                break;
                            case 3:
                                // SAKSHI_TS_FRAGMENT
                                GridSingleLine sakshiTsFrag = GridSingleLine.createFor("sakshiTsNames", "sakshiTsSNames", "sakshiTsLinks", "sakshiTsThumbs", "sakshiTS", newDateSe, sakshiTSTag, "Sakshi TS");
                                showFragmentSuppliment(sakshiTsFrag);
                                break;
                            case 4:
                                // JYOTHI_TS_FRAGMENT
                                GridSingleLine jyothiTsFrag = GridSingleLine.createFor("jyothiTsNames", "jyothiTsSNames", "jyothiTsLinks", "jyothiTsThumbs", "jyothiTS", newDateSe, jyothiTSTag, "Jyothi TS");
                                showFragmentSuppliment(jyothiTsFrag);
                                break;
                            case 5:
                                // BHOOMI_TS_FRAGMENT
                                GridSingleLine bhoomiTsFrag = GridSingleLine.createFor("bhoomiTsNames", "bhoomiTsSNames", "bhoomiTsLinks", "bhoomiTsThumbs", "bhoomiTS", newDateSe, bhoomiTSTag, "Bhoomi TS");
                                showFragmentSuppliment(bhoomiTsFrag);
                                break;
                        }
                        break;
                    // The English children use the single-column grid, committed as "DONY", with
                    // the tag also used as the title.
                    case 4:


                        switch (childPosition) { case 0:
                            // deccanChronicle
                            GridSingleColumn deccanFrag = GridSingleColumn.createFor("DeccanchronicleNames", "DeccanchronicleSNames", "DeccanchronicleLinks", "DeccanchronicleThumbs", "deccanchronicle", newDateSe, DeccanChronicle, DeccanChronicle);
                            showFragmentSupplimentDony(deccanFrag);
                            break;
                            case 1:
                                // more english
                                GridSingleColumn moreEnglishFrag = GridSingleColumn.createFor("MoreenglishNames", "MoreenglishSNames", "MoreenglishLinks", "MoreenglishThumbs", "moreenglish", newDateSe, MoreEnglish, MoreEnglish);
                                showFragmentSupplimentDony(moreEnglishFrag);
                                break;
                        }
                        break;
                    // The first two More children open EducationFragment under "EDU"; the magazine
                    // rows use the line grid under "SUP".
                    case 7:


                        switch (childPosition) {

                            case 0:
                                // For Education AP Links

                                EducationFragment eduAPFrag= EducationFragment.createFor("eduNamesAp","eduLinksAp","AP", educationAPTag,"Education AP");
                                showFragmentEducation(eduAPFrag);

                                break;
                            case 1:


                                // For Education TS Links

                                EducationFragment eduTSFrag= EducationFragment.createFor("eduNamesTs","eduLinksTs","TS", educationTSTag,"Education TS");
                                showFragmentEducation(eduTSFrag);

                                break;
                            case 2:
                                // For Education Magazines

                                GridSingleLine magazineFrag = GridSingleLine.createFor("magazineNames", "magazineSNames", "magazineLinks", "magazineThumbs", "education", newDateSe, magazineTag, "Education Magazines");
                                showFragmentSuppliment(magazineFrag);
                                break;
                            case 3:
                                // For Movie Magazines

                                GridSingleLine moviesFrag = GridSingleLine.createFor("movieNames", "movieSNames", "movieLinks", "movieThumbs", "movies", newDateSe, movieTag, "Movie Magazines");
                                showFragmentSuppliment(moviesFrag);
                                break;

                        }
                        break;
                    case 8:
                        // Live News children index the parsed YouTube arrays directly. The "YT"
                        // passed here matches the tag that showFragmentYouTube commits under.
                        // Without a cached config at launch there are no arrays, and the tap
                        // only closes the drawer.
                        if (channelNames == null) break;
                        YoutubeFragment ytFrag = YoutubeFragment.createFor(channelNames[childPosition], channelTypes[childPosition], channelLinks[childPosition], "YT", channelNames[childPosition]);
                        showFragmentYouTube(ytFrag);
                        break;
                    default:
                        break;
                }

// close the drawer
                drawer.setFitsSystemWindows(true);
                drawer.closeDrawer(Gravity.START);


                // Returning false reports the click as not handled.
                return false;
            }
        });

        // =============
        // Group Listener Events
        // =============
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Groups 0, 1, 5 and 6 open a screen and close the drawer. Returning false then lets
            // the list expand or collapse the clicked group as usual, which is how groups 2, 3, 4,
            // 7 and 8 show their children.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // 0 = Andhra Pradesh



                if (groupPosition == 0) {

                    GridSingleLine apFrag = GridSingleLine.createFor("apNames", "apSNames", "apLinks", "apThumbs", "apMain", newDateSe, apMainTag, "Andhra Pradesh");
                    showFragmentSuppliment(apFrag);
                    drawer.closeDrawer(Gravity.START);
                }
                if (groupPosition == 1) {

                    GridSingleLine tsFrag = GridSingleLine.createFor("tsNames", "tsSNames", "tsLinks", "tsThumbs", "tsMain", newDateSe, tsMainTag, "Telangana");
                    showFragmentSuppliment(tsFrag);
                    drawer.closeDrawer(Gravity.START);

                }
                if (groupPosition == 5) {
// Sunday 5

                    GridSingleLine sunFrag = GridSingleLine.createFor("sundayNames", "sundaySNames", "sundayLinks", "sundayThumbs", "sunday", sundayFolder, sundayTag, "Sunday Books");
                    showFragmentSuppliment(sunFrag);
                    drawer.closeDrawer(Gravity.START);

                }
                if (groupPosition == 6) {
// Downloads 6

                    FragmentDownloads loadFrag = FragmentDownloads.createFor(newDateSe, downLoadTag);
                    showFragmentDownloads(loadFrag);
                    drawer.closeDrawer(Gravity.START);

                }


                return false;
            }
        });
        // Starts on the home screen chosen by the stored state.
        displayView(0);
    }

    /**
     * Shows the home grid for the stored state and makes sure the folder for the current date
     * exists. A missing "HOME" key reads as "AT", and any value other than "AP" or "TS" gets the
     * combined list. The three cases differ only in the list keys and folder key passed to
     * GridHomeMain. It is called at startup, after saving a state, after picking a date and when
     * back leaves a list screen.
     */
    public void homePref(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String checkPreference = preferences.getString("HOME", "AT");

        if (checkPreference.equals("AP")) {

            GridHomeMain page1 = GridHomeMain.createFor("apNamesHome", "apSNamesHome", "apLinksHome", "apThumbsHome", "apMain", newDateSe, "ptomoPicLinks", "promoLinks", "promoType", homeMainTag);
            showFragmentHome(page1);
        } else if (checkPreference.equals("TS")) {

            GridHomeMain page2 = GridHomeMain.createFor("tsNamesHome", "tsSNamesHome", "tsLinksHome", "tsThumbsHome", "tsMain", newDateSe, "ptomoPicLinks", "promoLinks", "promoType", homeMainTag);
            showFragmentHome(page2);
        } else {

            GridHomeMain page3 = GridHomeMain.createFor("homeNamesNew", "homeSNamesNew", "homeLinksNew", "homeThumbsNew", "apMain", newDateSe, "ptomoPicLinks", "promoLinks", "promoType", homeMainTag);
            showFragmentHome(page3);
        }

        // Create folder for the selected date
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            new File(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu" + File.separator + newDateSe).mkdirs();

        } else {
            Log.d("DNP Telugu", "No SDCARD");
        }
    }
    // ==========
    // Handle Facebook AccessToken
    // ==========
    private void handleFacebookAccessToken(AccessToken token) {
        Logger.d("MainActivity: Facebook Login, Token:" + token);
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Logger.d("Facebook Login:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            checkSignIn(user);
                        } else {
                            try {
                                throw task.getException();
                            } catch (FirebaseAuthUserCollisionException e) {
                                Toast.makeText(MenuNavigation7Activity.this, R.string.user_exist, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MenuNavigation7Activity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                Logger.w("MainActivity: Google Login::failure" + e.getMessage());
                            }
                            checkSignIn(null);
                        }
                    }
                });
    }

    // ==========
    // Google Auth with firebase
    // ==========
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Logger.d("Google Login, ID: " + acct.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Logger.d("MainActivity: Google Login:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            Toast.makeText(MenuNavigation7Activity.this, getString(R.string.login_successful), Toast.LENGTH_LONG).show();
                            checkSignIn(user);
                        } else {
                            try {
                                throw task.getException();
                            } catch (FirebaseAuthUserCollisionException e) {
                                Toast.makeText(MenuNavigation7Activity.this, R.string.user_exist, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MenuNavigation7Activity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                Logger.w("MainActivity: Google Login::failure" + e.getMessage());
                            }
                            checkSignIn(null);
                        }
                    }
                });
    }

    // ============
    // Handle Closing dialog and Saving User Credentials
    // ============
    private void checkSignIn(FirebaseUser user) {
        FirebaseUser user1 = FirebaseAuth.getInstance().getCurrentUser();
        if (user1 != null) {
            dialogbtnLogout.setVisibility(View.VISIBLE);
            // The dialog text and close icon change only while the dialog is open.
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialogText.setText("You are signed in as " + user1.getDisplayName());
                dialogivClose.setVisibility(View.VISIBLE);
            }
            if (user1.getDisplayName() != null)
                sharedPref.setStringData("userName", user1.getDisplayName());
            if (user1.getEmail() != null) {
                sharedPref.setStringData("userEmail", user1.getEmail());
                OneSignal.setEmail(user1.getEmail());
            }
            if (user1.getPhotoUrl() != null)
                sharedPref.setStringData("userPhoto", user1.getPhotoUrl().toString());

            Logger.d(user1.getDisplayName() + ", " + user1.getEmail() + ", " + user1.getPhotoUrl());
        } else if (!sharedPref.getStringData("userName", "").equals("") && !sharedPref.getStringData("userEmail", "").equals("")) {
            dialogbtnLogout.setVisibility(View.VISIBLE);
            Logger.d("MainActivity: " + sharedPref.getStringData("userName", "") + ", " + sharedPref.getStringData("userEmail", "") + ", " + sharedPref.getStringData("userPhoto", ""));
        } else {
            dialogbtnLogout.setVisibility(View.GONE);
            sharedPref.setStringData("userName", "");
            sharedPref.setStringData("userEmail", "");
            sharedPref.setStringData("userPhoto", "");
        }
    }

    // =============
    // User Sign Out Action
    // =============
    private void userSignoutAction() {
        FirebaseAuth.getInstance().signOut();
        Toast.makeText(MenuNavigation7Activity.this, getString(R.string.logout_successful), Toast.LENGTH_LONG).show();
        sharedPref.setStringData("userName", "");
        sharedPref.setStringData("userEmail", "");
        sharedPref.setStringData("userPhoto", "");
        dialogbtnLogout.setVisibility(View.GONE);
        dialogText.setText("You must sign in to continue");
        dialogivClose.setVisibility(View.GONE);
    }

    // ===========
    // Calling result for Intents of CallbackManagerFacebook and for Google Sign In
    // ===========
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGNIN_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Logger.d("MainActivity: Google Sign-in Failed, Error: " + e);
            }
        }
    }

    /**
     * Reads the config object in order: the "UpdateStatus" settings array, then four string
     * arrays. It then attaches the date listener, shows the update and greeting prompts and checks
     * the package. A missing key or wrong type throws JSONException, which skips everything after
     * that read. For example, a config without "ytType" still sets the settings fields but leaves
     * the channel arrays and date listener as they were.
     */
    void parseJsonData(String jsonData) {
        try {
            JSONObject jo = new JSONObject(jsonData);
            // This local shadows the field: it holds the real package name, while this.packageName
            // holds the config value.
            String packageName = getPackageName();
            JSONArray jArray = jo.getJSONArray("UpdateStatus");
            // Each entry overwrites the same fields, so with two entries the second entry's values
            // remain. An empty array leaves the fields as they were.
            for (int j = 0; j < jArray.length(); j++) {
                JSONObject groupObject = jArray.getJSONObject(j);
                sundayFolder = groupObject.getString("folder");
                dateStatus = groupObject.getString("dateShow");
                mayDay = groupObject.getString("mayday");
                this.packageName = groupObject.getString("packageShanthi");
                greetings = groupObject.getString("toast");
                promoLink = groupObject.getString("dateNotice");
                greetingsThumb = groupObject.getString("greetingsThumb");
                version = groupObject.getString("versionShanthi");
                scrollingText = groupObject.getString("scrollingText");
                scrollingLink = groupObject.getString("scrollingLink");
            }

            channelNamesList = new ArrayList<String>();
            channelLinksList = new ArrayList<String>();
            featureThumbsList = new ArrayList<String>();
            channelTypesList = new ArrayList<String>();

            // "ytNames", "ytType" and "ytLinks" are parallel lists. The Live News child click
            // indexes all three with the same childPosition, so each one needs an entry for every
            // child of liveNewsItems, in the same order.
            JSONArray namesArray = jo.getJSONArray("ytNames");
            for (int i = 0; i < namesArray.length(); i++) {
                channelNamesList.add(namesArray.getString(i));
            }
            JSONArray typesArray = jo.getJSONArray("ytType");
            for (int i = 0; i < typesArray.length(); i++) {
                channelTypesList.add(typesArray.getString(i));
            }
            JSONArray linksArray = jo.getJSONArray("ytLinks");
            for (int i = 0; i < linksArray.length(); i++) {
                channelLinksList.add(linksArray.getString(i));
            }
            JSONArray thumbsArray = jo.getJSONArray("ftThumbs");
            for (int i = 0; i < thumbsArray.length(); i++) {
                featureThumbsList.add(thumbsArray.getString(i));
            }
            // toArray copies the lists into the fields read by the Live News click; each array has
            // as many entries as its config array.
            channelNames = channelNamesList.toArray(new String[channelNamesList.size()]);
            channelTypes = channelTypesList.toArray(new String[channelTypesList.size()]);
            channelLinks = channelLinksList.toArray(new String[channelLinksList.size()]);
            featureThumbs = featureThumbsList.toArray(new String[featureThumbsList.size()]);


            // The listener is attached only when parsing reaches this point, so without a readable
            // config the date area does nothing.
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setDateTimeField only builds the date chooser and routes taps on the date
                    // text to onClick, which shows it.
                    if (dateStatus.equals("yes")) {
                        setDateTimeField();
                    } else {
                        // Disabled case: a non-cancellable notice whose message is the config
                        // dateNotice text, closed by OK.
                        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(MenuNavigation7Activity.this);
                        alertDialog.setTitle("Temporarily disabled");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(promoLink).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        //Creating dialog box
                        android.support.v7.app.AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                }

            });


            // A matching version shows nothing; otherwise the config's mayday value picks the
            // prompt.
            if (version.equals("6.7")) {

            } else {
                if (mayDay.equals("mayday")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MenuNavigation7Activity.this);
                    alertDialog.setIcon(R.mipmap.ic_launcher);
                    alertDialog.setTitle(R.string.app_name);
                    // The dialog cannot be cancelled. Its only button logs an "Updated" analytics
                    // event, opens scrollingLink and finishes the activity.
                    alertDialog.setMessage(scrollingText).setCancelable(false).setPositiveButton("Get Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FirebaseAnalytics mFirebaseAnalytics;
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(MenuNavigation7Activity.this);
                            Bundle bundle = new Bundle();
                            bundle.putString("installed", "yes");
                            mFirebaseAnalytics.logEvent("Updated", bundle);
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scrollingLink)));
                            } catch (ActivityNotFoundException anfe) {
                                // The chooser always opens, and says so when no app can.
                                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(scrollingLink)), null));
                            }

                            finish();


                            // Action for 'Yes' Button
                        }
                    });
                    //Creating dialog box
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                } else if (mayDay.equals("toast")) {
                    // Toast variant: a short note that includes the config version.
                    Toast.makeText(MenuNavigation7Activity.this, "New Update V " + version + " Available", Toast.LENGTH_SHORT).show();
                }
            }


            // The greeting toast inflates a custom layout whose text is greetingsThumb.
            if (greetings.equals("toast")) {
                LayoutInflater inflater = getLayoutInflater();

                View layout = inflater.inflate(R.layout.custom_toast_two, findViewById(R.id.custom_toast_layout_id));

                TextView text = layout.findViewById(R.id.text);
                text.setText(greetingsThumb);


                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            }


            // A config package value that differs from this app's package name finishes the
            // activity. The check runs after the prompts above have been shown.
            if (!this.packageName.equals(packageName)) {
                finish();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // ........ From Date .......
    private void setDateTimeField() {
        datePicker.setOnClickListener(this);

        // Locale.US keeps the digits in the formatted date ASCII whatever the device locale.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        final Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based in both DatePicker and Calendar, so it passes through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                datePicker.setText(dateFormatter.format(newDate.getTime()));

                newDateSe = dateFormatter.format(newDate.getTime());
                // The Downloads screen is reloaded for the new date when its visibility differs
                // from the drawer's open state, the same test as in onBackPressed. Otherwise home
                // is rebuilt for the date.
                FragmentDownloads page6 = (FragmentDownloads) getSupportFragmentManager().findFragmentByTag("Downloads");
                if (page6 != null && (page6.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                        FragmentDownloads loadFrag = FragmentDownloads.createFor(newDateSe, downLoadTag);
                        showFragmentDownloads(loadFrag);

                } else {


                    homePref();


                }
                LayoutInflater inflater = getLayoutInflater();

                // Confirmation toast with a custom layout naming the chosen date.
                View layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.custom_toast_layout_id));

                TextView text = layout.findViewById(R.id.text);
                text.setText("Papers from " + newDateSe + " are ready to read");


                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();


            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Calendar minDate = Calendar.getInstance();

            String ourDate = "17-09-2017";
            sdf.parse(ourDate);
            // Papers of the last 14 days can be picked
            minDate.add(Calendar.DATE, -14);
            fromDatePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Future dates cannot be picked.
        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());


    }

    /**
     * Only position 0 has an action, which shows the home screen.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                homePref();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menunavigation4_menu, menu);
        return true;
    }

    /**
     * Returns false for every item, so none is consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Registered only on the date text, by setDateTimeField, so every call comes after the dialog
     * exists. It shows the chooser and closes the drawer.
     */
    @Override
    public void onClick(View view) {
        // main layout view: the date
        fromDatePickerDialog.show();
        drawer.closeDrawer(Gravity.START);
    }

    private void setButtonSelected(View view) {
        ViewGroup vg = findViewById(R.id.menuContainer);
        for (int i = 0; i < vg.getChildCount(); i++) {

            vg.getChildAt(i);

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200);
    }

    /**
     * Checks only the write permission, while the request asks for read and write.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request code 101; the user's answer arrives in the permission result callback.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
    }


    /**
     * Finds the current screen by tag and commits the screen that back leads to. Each check passes
     * when the fragment's visibility differs from the drawer's open state: a visible fragment with
     * the drawer closed passes, and one with the drawer open does not. All checks run in one pass,
     * and commit is deferred, so later lookups in the same press still see the old screen. The
     * default back action is not called here, so back leaves the activity only through the exit
     * dialog shown from home.
     */
    @Override
    public void onBackPressed() {
        // A reader opened under "DL" returns to the Downloads list for the current date.
        NativePdf page4 = (NativePdf) getSupportFragmentManager().findFragmentByTag("DL");


        if (page4 != null) {

            if ((page4.isVisible() != drawer.isDrawerOpen(Gravity.START))) {

                Fragment loadFrag = FragmentDownloads.createFor(newDateSe,downLoadTag);
                showFragmentDownloads(loadFrag);


            }
        }


        // Each list-level screen returns to home through homePref.
        FragmentDownloads page6 = (FragmentDownloads) getSupportFragmentManager().findFragmentByTag("Downloads");
        if (page6 != null) {
            if ((page6.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                homePref();
            }
        }

        ActivityRates page9 = (ActivityRates) getSupportFragmentManager().findFragmentByTag("RATES");
        if (page9 != null) {
            if ((page9.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                homePref();


            }
        }

        YoutubeFragment page10 = (YoutubeFragment) getSupportFragmentManager().findFragmentByTag("YT");
        if (page10 != null) {
            if ((page10.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                homePref();


            }
        }

        NativePdf mainHome = (NativePdf) getSupportFragmentManager().findFragmentByTag("MAIN_HOME");

        if (mainHome != null) {
            if ((mainHome.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                homePref();

            }
        }
        // 0 = ap main fragment tag
        NativePdf page11 = (NativePdf) getSupportFragmentManager().findFragmentByTag(apMainTag);
        if (page11 != null) {
            if ((page11.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment apFrag = GridSingleLine.createFor("apNames", "apSNames", "apLinks", "apThumbs", "apMain", newDateSe,apMainTag, "Andhra Pradesh");
                showFragmentSuppliment(apFrag);

            }
        }

        // 1 = TS main fragment tag
        NativePdf page12 = (NativePdf) getSupportFragmentManager().findFragmentByTag(tsMainTag);
        if (page12 != null) {
            if ((page12.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment tsFrag = GridSingleLine.createFor("tsNames", "tsSNames", "tsLinks", "tsThumbs", "tsMain", newDateSe,tsMainTag, "Telangana");
                showFragmentSuppliment(tsFrag);

            }
        }

        // 2 = eenadu ap fragment tag
        NativePdf page13 = (NativePdf) getSupportFragmentManager().findFragmentByTag(eenaduAPTag);
        if (page13 != null) {
            if ((page13.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment eeaFrag = GridSingleLine.createFor("eenaduApNames", "eenaduApSNames", "eenaduApLinks", "eenaduApThumbs", "eenaduAP", newDateSe,eenaduAPTag, "Eenadu AP");
                showFragmentSuppliment(eeaFrag);


            }
        }

        // 3 = sakshi ap fragment tag
        NativePdf page14 = (NativePdf) getSupportFragmentManager().findFragmentByTag(sakshiAPTag);
        if (page14 != null) {
            if ((page14.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment sakrFrag = GridSingleLine.createFor("sakshiApNames", "sakshiApSNames", "sakshiApLinks", "sakshiApThumbs", "sakshiAP", newDateSe,sakshiAPTag, "Sakshi AP");
                showFragmentSuppliment(sakrFrag);
                Toast.makeText(lastInstance, "Succes", Toast.LENGTH_SHORT).show();

            }
        }

        // 4 = jyoti ap fragment tag
        NativePdf page15 = (NativePdf) getSupportFragmentManager().findFragmentByTag(jyothiAPTag);
        if (page15 != null) {
            if ((page15.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment joFrag = GridSingleLine.createFor("jyothiApNames", "jyothiApSNames", "jyothiApLinks", "jyothiApThumbs", "jyothiAP", newDateSe,jyothiAPTag, "Jyothi AP");
                showFragmentSuppliment(joFrag);

            }
        }

        // 5 = bhoomi ap fragment tag
        NativePdf page16 = (NativePdf) getSupportFragmentManager().findFragmentByTag(bhoomiAPTag);
        if (page16 != null) {
            if ((page16.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment boFrag = GridSingleLine.createFor("bhoomiApNames", "bhoomiApSNames", "bhoomiApLinks", "bhoomiApThumbs", "bhoomiAP", newDateSe,bhoomiAPTag, "Bhoomi AP");
                showFragmentSuppliment(boFrag);

            }
        }

        // 6 = shakthi ap fragment tag
        NativePdf page17 = (NativePdf) getSupportFragmentManager().findFragmentByTag(shakthiTag);
        if (page17 != null) {
            if ((page17.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment shFrag = GridSingleLine.createFor("shakthiNames", "shakthiSNames", "shakthiLinks", "shakthiThumbs", "shakthi", newDateSe,shakthiTag, "Prajasakthi");
                showFragmentSuppliment(shFrag);

            }
        }

        // 7 = namasthe fragment tag
        NativePdf page18 = (NativePdf) getSupportFragmentManager().findFragmentByTag(namastheTag);
        if (page18 != null) {
            if ((page18.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment naFrag = GridSingleLine.createFor("namastheNames", "namastheSNames", "namastheLinks", "namastheThumbs", "namasthey", newDateSe,namastheTag, "Namasthe Telangana");
                showFragmentSuppliment(naFrag);

            }
        }


        // 8 = nava fragment tag
        NativePdf page19 = (NativePdf) getSupportFragmentManager().findFragmentByTag(navaTag);
        if (page19 != null) {
            if ((page19.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment navFrag = GridSingleLine.createFor("navaNames", "navaSNames", "navaLinks", "navaThumbs", "nava", newDateSe,navaTag, "Nava Telangana");
                showFragmentSuppliment(navFrag);

            }
        }

        // 9 = eenadu TS fragment tag
        NativePdf page20 = (NativePdf) getSupportFragmentManager().findFragmentByTag(eenaduTSTag);
        if (page20 != null) {
            if ((page20.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment eeTSFrag = GridSingleLine.createFor("eenaduTsNames", "eenaduTsSNames", "eenaduTsLinks", "eenaduTsThumbs", "eenaduTS", newDateSe,eenaduTSTag, "Eenadu TS");
                showFragmentSuppliment(eeTSFrag);

            }
        }

        // 10 = sakshi TS fragment tag
        NativePdf page21 = (NativePdf) getSupportFragmentManager().findFragmentByTag(sakshiTSTag);
        if (page21 != null) {
            if ((page21.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment skTSFrag = GridSingleLine.createFor("sakshiTsNames", "sakshiTsSNames", "sakshiTsLinks", "sakshiTsThumbs", "sakshiTS", newDateSe,sakshiTSTag, "Sakshi TS");
                showFragmentSuppliment(skTSFrag);

            }
        }

        // 11 = Jyothi TS fragment tag
        NativePdf page22 = (NativePdf) getSupportFragmentManager().findFragmentByTag(jyothiTSTag);
        if (page22 != null) {
            if ((page22.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment joTSFrag = GridSingleLine.createFor("jyothiTsNames", "jyothiTsSNames", "jyothiTsLinks", "jyothiTsThumbs", "jyothiTS", newDateSe,jyothiTSTag, "Jyothi TS");
                showFragmentSuppliment(joTSFrag);

            }
        }

        // 12 = Bhoomi TS fragment tag
        NativePdf page23 = (NativePdf) getSupportFragmentManager().findFragmentByTag(bhoomiTSTag);
        if (page23 != null) {
            if ((page23.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment boTSFrag = GridSingleLine.createFor("bhoomiTsNames", "bhoomiTsSNames", "bhoomiTsLinks", "bhoomiTsThumbs", "bhoomiTS", newDateSe,bhoomiTSTag, "Bhoomi TS");
                showFragmentSuppliment(boTSFrag);

            }
        }

        // Education Tags

        EducationPdf page24 = (EducationPdf) getSupportFragmentManager().findFragmentByTag(educationAPTag);
        if (page24 != null) {
            if ((page24.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                EducationFragment eduAPFrag= EducationFragment.createFor("eduNamesAp","eduLinksAp","AP", educationAPTag,"Education AP");
                showFragmentEducation(eduAPFrag);

            }
        }
        EducationPdf page25 = (EducationPdf) getSupportFragmentManager().findFragmentByTag(educationTSTag);
        if (page25 != null) {
            if ((page25.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                EducationFragment eduTSFrag= EducationFragment.createFor("eduNamesTs","eduLinksTs","TS", educationTSTag,"Education TS");
                showFragmentEducation(eduTSFrag);

            }
        }

        // Sunday Fragment
        NativePdf page26 = (NativePdf) getSupportFragmentManager().findFragmentByTag(sundayTag);
        if (page26 != null) {
            if ((page26.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment sunFrag = GridSingleLine.createFor("sundayNames", "sundaySNames", "sundayLinks", "sundayThumbs", "sunday", sundayFolder,sundayTag, "Sunday Books");
                showFragmentSuppliment(sunFrag);

            }
        }

        // Magazine Fragment
        NativePdf page27 = (NativePdf) getSupportFragmentManager().findFragmentByTag(magazineTag);
        if (page27 != null) {
            if ((page27.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment magazineFrag = GridSingleLine.createFor("magazineNames", "magazineSNames", "magazineLinks", "magazineThumbs", "education", newDateSe,magazineTag, "Education Magazines");
                showFragmentSuppliment(magazineFrag);

            }
        }

        // Movie Fragment
        NativePdf page28 = (NativePdf) getSupportFragmentManager().findFragmentByTag(movieTag);
        if (page28 != null) {
            if ((page28.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment moviesFrag = GridSingleLine.createFor("movieNames", "movieSNames", "movieLinks", "movieThumbs", "movies", newDateSe,movieTag, "Movie Magazines");
                showFragmentSuppliment(moviesFrag);

            }
        }
        // Default Home Fragment
        GridHomeMain page29 = (GridHomeMain) getSupportFragmentManager().findFragmentByTag(homeMainTag);
        if (page29 != null) {
            if ((page29.isVisible() != drawer.isDrawerOpen(Gravity.START))) {

                ExitDialogClass dialogClass = new ExitDialogClass(MenuNavigation7Activity.this);
                dialogClass.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogClass.setCancelable(false);
                dialogClass.show();

            }
        }
        // Default Edu Fragment
        EducationFragment page30 = (EducationFragment) getSupportFragmentManager().findFragmentByTag("EDU");
        if (page30 != null) {
            if ((page30.isVisible() != drawer.isDrawerOpen(Gravity.START))) {

                // homes
                homePref();

            }
        }
        GridSingleLine page31 = (GridSingleLine) getSupportFragmentManager().findFragmentByTag("SUP");
        if (page31 != null) {
            if ((page31.isVisible() != drawer.isDrawerOpen(Gravity.START))) {

                // homes
                homePref();

            }
        }
        GridSingleColumn page32 = (GridSingleColumn) getSupportFragmentManager().findFragmentByTag("DONY");
        if (page32 != null) {
            if ((page32.isVisible() != drawer.isDrawerOpen(Gravity.START))) {

                // homes
                homePref();

            }
        }

        // English readers return to their single-column grid under "DONY".
        NativePdfDony page33 = (NativePdfDony) getSupportFragmentManager().findFragmentByTag(DeccanChronicle);
        if (page33 != null) {
            if ((page33.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment deFrag = GridSingleColumn.createFor("DeccanchronicleNames", "DeccanchronicleSNames", "DeccanchronicleLinks", "DeccanchronicleThumbs", "deccanchronicle", newDateSe,DeccanChronicle, DeccanChronicle);
                showFragmentSupplimentDony(deFrag);

            }
        }
        NativePdfDony page34 = (NativePdfDony) getSupportFragmentManager().findFragmentByTag(MoreEnglish);
        if (page34 != null) {
            if ((page34.isVisible() != drawer.isDrawerOpen(Gravity.START))) {
                Fragment deFrag = GridSingleColumn.createFor("MoreenglishNames", "MoreenglishSNames", "MoreenglishLinks", "MoreenglishThumbs", "moreenglish", newDateSe,MoreEnglish, MoreEnglish);
                showFragmentSupplimentDony(deFrag);

            }
        }
        GridSingleColumn page35 = (GridSingleColumn) getSupportFragmentManager().findFragmentByTag("SUP_TWO");
        if (page35 != null) {
            if ((page35.isVisible() != drawer.isDrawerOpen(Gravity.START))) {

                // homes
                homePref();

            }
        }

        // An open drawer is closed last, whatever happened above.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        }

    }
    /**
     * Each show method replaces the one container with a fresh fragment under a fixed tag and
     * commits without a back-stack entry; onBackPressed looks up these tags. commit runs later on
     * the main thread and throws if called after the activity has saved its state. This one uses
     * "SUP_TWO", which back turns into home.
     */
    private void showFragmentSupplimentTwo(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, "SUP_TWO");
        fragmentTransaction.commit();
    }

    /**
     * Commits under the home tag, which back turns into the exit dialog.
     */
    private void showFragmentHome(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, homeMainTag);
        fragmentTransaction.commit();
    }

    /**
     * Commits under "YT", the tag the Live News click passes and back turns into home.
     */
    private void showFragmentYouTube(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, "YT");
        fragmentTransaction.commit();
    }

    /**
     * Commits under "RATES", which back turns into home.
     */
    private void showFragmentRates(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, "RATES");
        fragmentTransaction.commit();
    }
    /**
     * Commits under "EDU"; back from it goes home, and education readers come back to it.
     */
    private void showFragmentEducation(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, "EDU");
        fragmentTransaction.commit();
    }
    /**
     * Commits under "Downloads", which the date listener and back both look up.
     */
    private void showFragmentDownloads(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, "Downloads");
        fragmentTransaction.commit();
    }
    /**
     * Commits under "SUP", the tag shared by every line-grid screen; back from it goes home.
     */
    private void showFragmentSuppliment(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, "SUP");
        fragmentTransaction.commit();
    }
    /**
     * Commits under "DONY" for the single-column grids; back from it goes home.
     */
    private void showFragmentSupplimentDony(Fragment multiFrag) {

        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, multiFrag, "DONY");
        fragmentTransaction.commit();
    }

    /**
     * Fetches the main and backup config as plain text. On success, each response is written over
     * its own private file: navigation.json, which readFromFile reads, and navigation28.json. A
     * failed request leaves the old file in place and shows no message. The writes run in Volley's
     * response callbacks on the main thread.
     */
    public void jsonSaver() {

        String url = "https://config.example/dnpjson/fbdnptelugu.json";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String newJson) {

                FileOutputStream outputStream;
                try {
                    // MODE_PRIVATE replaces the previous content, and the writer uses the platform
                    // default charset.
                    outputStream = openFileOutput("navigation.json", Context.MODE_PRIVATE);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                    writer.write(newJson);
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });
        // One queue serves every refresh of this activity; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

// Backup json
        String urlAssets = "https://config.example/dnpjson/fbdnpteluguback.json";
        StringRequest stringRequestAssets = new StringRequest(urlAssets, new Response.Listener<String>() {
            @Override
            public void onResponse(String newJson) {

                FileOutputStream outputStream;
                try {
                    outputStream = openFileOutput("navigation28.json", Context.MODE_PRIVATE);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                    writer.write(newJson);
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });
        // Both requests share the queue and may finish in either order.
        requestQueue.add(stringRequestAssets);

    }

    /**
     * Stops what onCreate started: the refresh schedule, its request queue and the token tracker.
     */
    @Override
    protected void onDestroy() {
        // shutdown cancels the periodic refresh, so it stops posting work for this activity.
        scheduler.shutdown();
        requestQueue.stop();
        accessTokenTracker.stopTracking();
        if (lastInstance == this) lastInstance = null;
        super.onDestroy();
    }

    /**
     * Returns true only when an active network is connected or connecting and the wifi or mobile
     * network is too. An active network of another type alone, such as Ethernet, gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    /**
     * Reads navigation.json line by line and joins the lines without separators, which JSON allows
     * between tokens. A missing file or read error is logged and the empty starting value is
     * returned.
     */
    private String readFromFile() {

        String ret = "";

        try {
            String FILENAME = "navigation.json";
            InputStream inputStream = openFileInput(FILENAME);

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
     * Handles a tapped notification. When its extra data has an "app" entry, the handler treats it
     * as a package name and launches that app. If launching throws, it opens the store page for
     * that package id instead. Notifications without extra data or without "app" do nothing here.
     */
    class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;
            if (data != null) {
                if (data.has("app")) {
                    String app = data.optString("app");
                    try {
                        Intent pack = getPackageManager().getLaunchIntentForPackage(app);
                        startActivity(pack);
                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
                    }
                }
            }
        }
    }

}
