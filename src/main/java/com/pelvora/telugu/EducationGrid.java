/*
 * Builds a two-column grid of items read from a JSON file in the app's internal storage, with
 * native ads mixed in, and opens a NativePdf fragment when an item is tapped. The fragment
 * arguments set by createFor hold JSON key names, not the data itself: parseJsonData uses them to
 * pull parallel arrays of titles, save names, links and thumbnails, plus one status value.
 * onCreateView chooses between two files by comparing the date argument with today's date, reads
 * the chosen file into a string, and parses it. The same call fills the adapter, wraps it for ads
 * and installs the click handler. A progress dialog is shown before the synchronous read and
 * dismissed when parsing ends.
 */
package com.pelvora.telugu;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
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
 * Implementing the native ads listener lets loadAds register this fragment for ad load and error
 * callbacks.
 */
public class EducationGrid extends Fragment implements NativeAdsManager.Listener {

    /**
     * Bundle keys shared by createFor and onCreateView; each value is read back under the key it
     * was stored with.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_SNAME = "sname";
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_THUMB = "thumb";
    private static final String EXTRA_STATUS = "status";
    private static final String EXTRA_FRAGMENT_TAG = "tag";
    private static final String EXTRA_DATE = "date";

    /**
     * Shown in onCreateView just before the file is read, and dismissed at the end of
     * parseJsonData.
     */
    ProgressDialog dialog;

    private RecyclerView recyclerView;
    private AdapterGridSingleLine mAdapter;
    private View parent_view;

    /**
     * names, saveNames, links, thumbs and status hold JSON key names from the arguments; status is
     * looked up inside each UpdateStatus object. All five are also passed on to NativePdf on a
     * tap.
     */
    String names,saveNames,links, thumbs,status, newDate, fragmentTag;
    /**
     * Parallel arrays built by parseJsonData. The click handler reads links, save names and folder
     * dates at the tapped position, so entry i of each array must describe the same item.
     */
    private String[] apMainTitles;
    private String[] apMainLinks;
    private String[] apMainThumbs;
    private String[] apNamesSave;
    List<String> apMainTitlesList;
    List<String> apMainLinksList;
    List<String> apMainThumbsList;
    List<String> apNamesSaveList;
    String eenaduThumbap;
    String prabhaThumbap;
    String sakthiThumbap;
    String jyothiThumbap;
    String sakshiThumbap;
    String manamThumbap;
    String suryaThumbap;
    String eenaduThumbts;
    String prabhaThumbts;
    String jyothiThumbts;
    String sakshiThumbts;
    String manamThumbts;
    String manaThumbts;
    String suryaThumbts;
    String varthaThumbts;
    String varthaThumbap;
    String eenaduThumbGH;
    String namastheyThumb;
    String bhoomiThumbts;
    String bhoomiThumbap;
    String navaThumb;
    String apMainUpdate;
    String tsMainUpdate;
    String sundayUpdate;
    String educationUpdate;
    String eenaduDistUpdateTS, eenaduDistUpdateAP, jyothiDistUpdateTS, jyothiDistUpdateAP, sakshiDistUpdateTS, sakshiDistUpdateAP;
    String eenaduConstUpdateTS, eenaduConstUpdateAP;

    String dates;
    /**
     * Today's date string, set in onCreateView before parsing. It both chooses the file and serves
     * as the key of the folder-date array, so parseJsonData depends on it being set first.
     */
    String date;
    private String[] folderDate;
    List<String> folderDateList;
    String paperFolder;

    GridLayoutManager layoutManager;
    GridLayoutManager adlayoutManager;


    /**
     * onCreateView reads every argument through getArguments(), so the fragment has to be created
     * here rather than with the bare constructor.
     */
    public static EducationGrid createFor(String name, String sname, String link, String thumb, String status, String date, String tag) {
        EducationGrid fragment = new EducationGrid();
        Bundle args = new Bundle();
        args.putString(EXTRA_NAME, name);
        args.putString(EXTRA_SNAME, sname);
        args.putString(EXTRA_LINK, link);
        args.putString(EXTRA_THUMB, thumb);
        args.putString(EXTRA_STATUS, status);
        args.putString(EXTRA_DATE, date);
        args.putString(EXTRA_FRAGMENT_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAdsLoaded() {

    }

    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root_view = inflater.inflate(R.layout.activity_grid_single_line, container, false);

        loadAds();

        names = getArguments().getString(EXTRA_NAME);
        saveNames = getArguments().getString(EXTRA_SNAME);
        links = getArguments().getString(EXTRA_LINK);
        thumbs = getArguments().getString(EXTRA_THUMB);
        status = getArguments().getString(EXTRA_STATUS);
        newDate = getArguments().getString(EXTRA_DATE);
        fragmentTag = getArguments().getString(EXTRA_FRAGMENT_TAG);

        // Two spans across; ordinary items take one span each.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Ad rows take the full width of the grid
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions step by seven (6, 13, 20 ...), giving one full-width row after every
                // six single-column items.
                if (position == 6) {
                    return 2;
                } else if (position == 13) {
                    return 2;
                } else if (position == 20) {
                    return 2;
                } else if (position == 27) {
                    return 2;
                } else if (position == 34) {
                    return 2;
                } else if (position == 41) {
                    return 2;
                } else if (position == 48) {
                    return 2;
                } else if (position == 55) {
                    return 2;
                }
                // Beyond 55 the same rule works by remainder: 62 % 7 = 6 gives a full-width row,
                // while 61 % 7 = 5 gives a single cell. The remainder test also returns 2 for
                // every listed position, for example 13 % 7 = 6.
                return position % 7 == 6 ? 2 : 1;
            }

        });

        recyclerView = root_view.findViewById(R.id.recyclerView);
        // The first argument matches the layout's two spans, and the 3 dp spacing is converted to
        // pixels for the current screen.
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, Tools.dpToPx(getActivity(), 3), true));
        // A maximum of zero means views of type 2 are never kept in the recycled pool, so each one
        // is created afresh instead of being reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views bound, so scrolling back to them needs no rebind.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The title bar belongs to the hosting activity's layout, so the lookup goes through
        // getActivity() and needs the fragment to be attached.
        TextView myTitle = getActivity().findViewById(R.id.titleBar);
        myTitle.setText(getResources().getString(R.string.app_dev));

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading....");
        dialog.show();

        // The pattern gives a two-digit day and month and a four-digit year joined by hyphens. The
        // check is plain string equality, so a date argument in any other form, such as a day
        // without its leading zero, always takes the second file.
        date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Today's data comes from navigation.json, other days from navigation28.json
        if (newDate.equals(date)) {
            // Both readers return an empty string when the file is missing or unreadable. The
            // JSONObject constructor then throws, and parseJsonData catches the exception.
            String response = readFromFile();
            parseJsonData(response);
        } else {
            String responseP = readFromFileP();
            parseJsonData(responseP);
        }

        setRecyclerViewScrollListener();

        return root_view;
    }

    /**
     * Reads the title, save-name, link, thumbnail and folder-date arrays in that order, then the
     * status objects, then builds the adapter. Any JSONException stops the work at that point,
     * prints the stack trace and leaves the grid without an adapter; the dialog is still
     * dismissed.
     */
    void parseJsonData(String response) {

        try {
            JSONObject jsonRootObject = new JSONObject(response); //Root of the JSON file

            apMainTitlesList = new ArrayList<String>();
            apNamesSaveList = new ArrayList<String>();
            apMainLinksList = new ArrayList<String>();
            apMainThumbsList = new ArrayList<String>();
            folderDateList = new ArrayList<String>();

            String apMainTitle;
            String apNamesSaves;
            String apMainLink;
            String apMainThumb;

            // getJSONArray throws if the key is absent or its value is not an array. That ends the
            // parse here, leaving the later lists empty.
            JSONArray titleArray = jsonRootObject.getJSONArray(names); //Array of titles, keyed by the name passed in the arguments
            for (int i = 0; i < titleArray.length(); i++) {
                apMainTitle = titleArray.getString(i);

                apMainTitlesList.add(apMainTitle);
            }

            JSONArray saveNameArray = jsonRootObject.getJSONArray(saveNames); //Array of save names
            for (int i = 0; i < saveNameArray.length(); i++) {
                apNamesSaves = saveNameArray.getString(i);

                apNamesSaveList.add(apNamesSaves);
            }

            JSONArray linkArray = jsonRootObject.getJSONArray(links); //Array of links
            for (int i = 0; i < linkArray.length(); i++) {
                apMainLink = linkArray.getString(i);

                apMainLinksList.add(apMainLink);
            }

            JSONArray thumbArray = jsonRootObject.getJSONArray(thumbs); //Array of thumbnails
            for (int i = 0; i < thumbArray.length(); i++) {
                apMainThumb = thumbArray.getString(i);

                apMainThumbsList.add(apMainThumb);
            }

            //main update date
            JSONArray folderDateArray = jsonRootObject.getJSONArray(date);
            // The key is today's date string, not the date argument, whichever of the two files
            // was read.
            for (int i = 0; i < folderDateArray.length(); i++) {
                folderDateList.add(folderDateArray.getString(i));
            }

            // Every object in the array overwrites apMainUpdate and paperFolder, so the values
            // from the last object win. An empty array leaves both fields unchanged, which is null
            // on a fresh fragment.
            JSONArray updateStatusArray = jsonRootObject.getJSONArray("UpdateStatus");
            for (int i = 0; i < updateStatusArray.length(); i++) {
                JSONObject statusObject = updateStatusArray.getJSONObject(i);

                apMainUpdate = statusObject.getString(status); //Update status, keyed by the status passed in the arguments

                paperFolder = statusObject.getString("folderpaper");

            }

            // Each array is sized to its own list, so their lengths follow the JSON arrays and are
            // not forced to match.
            apMainTitles = new String[apMainTitlesList.size()];
            apMainTitlesList.toArray(apMainTitles); //Convert list to array
            apNamesSave = new String[apNamesSaveList.size()];
            apNamesSaveList.toArray(apNamesSave); //Convert list to array

            apMainLinks = new String[apMainLinksList.size()];
            apMainLinksList.toArray(apMainLinks); //Convert list to array

            apMainThumbs = new String[apMainThumbsList.size()];
            apMainThumbsList.toArray(apMainThumbs); //Convert list to array

            folderDate = new String[folderDateList.size()];
            folderDateList.toArray(folderDate); //Convert list to array


            // Every item gets the same single update status, folder value and date argument; only
            // the four arrays vary per item.
            mAdapter = new AdapterGridSingleLine(getActivity(), apNamesSave, apMainTitles,
                    apMainLinks, apMainThumbs, apMainUpdate, paperFolder, newDate);

            // Wrap the adapter in FBNativeAdAdapter with the ad repeating interval.
            FBNativeAdAdapter mFBNativeAdAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.fb_native), mAdapter)
                    .adItemInterval(6)
                    .build();

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mFBNativeAdAdapter);

            // on item list clicked
            mAdapter.setOnItemClickListener(new AdapterGridSingleLine.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Integer obj, int position) {
                    // "1328" marks content that has not been updated yet
                    if (apMainUpdate.equals("1328")) {
                        Toast.makeText(getActivity(), "Not Updated Yet", Toast.LENGTH_SHORT).show();
                    } else {

                        // Passes the tapped item's link, save name and folder date, the shared
                        // status, the date argument and tag, the original key names, and the title
                        // string. The receiving fragment therefore gets everything this grid was
                        // built from.
                        NativePdf nextFrag = NativePdf.createFor(apMainLinks[position], apNamesSave[position], apMainUpdate, folderDate[position], newDate, fragmentTag, names, saveNames, links, thumbs, status, getString(R.string.app_dev));
                        // replace the fragment
                        showFragment(nextFrag);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the try/catch, so the dialog also closes when the JSON is missing or
        // malformed.
        dialog.dismiss();
    }


    /**
     * Reads navigation.json from the app's private files, joining lines with no separator; JSON
     * treats newlines as optional whitespace. Errors are logged and turn into an empty string
     * rather than an exception.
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
     * Same as readFromFile, but for navigation28.json, the file used when the date argument is not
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

    private void setRecyclerViewScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Replaces whatever container_body holds with frag and gives it this fragment's own tag.
     * commit only schedules the change, so it takes effect after this method returns.
     */
    private void showFragment(Fragment frag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.container_body, frag, fragmentTag);
        ft.commit();
    }

    //Facebook Native ads
    private NativeAdsManager mAds;

    /**
     * Requests up to two native ads with the placement id from resources. Callbacks arrive in
     * onAdsLoaded and onAdError.
     */
    public void loadAds() {
        String fbNative = getResources().getString(R.string.fb_native);
        mAds = new NativeAdsManager(getActivity(), fbNative, 2);
        mAds.loadAds();
        mAds.setListener(this);
    }


}
