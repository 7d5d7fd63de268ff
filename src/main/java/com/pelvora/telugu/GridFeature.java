/*
 * Shows a two-column grid of apps read from a JSON file in the app's private storage, with
 * Facebook native ad rows mixed in, and opens each tapped app or its Play Store page. onCreate
 * reads JSON key names from the launching Intent, picks one of two stored files by comparing a
 * passed date string with today's date, and hands the text to parseJsonData. parseJsonData fills
 * four parallel arrays, builds the grid adapter, wraps it in the native ad adapter and attaches
 * the click handler. The progress dialog opened in onCreate is closed at the end of parseJsonData.
 */
package com.pelvora.telugu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;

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

public class GridFeature extends AppCompatActivity implements NativeAdsManager.Listener {
	private RecyclerView recyclerView;
	private View parent_view;
	GridLayoutManager layoutManager;
	GridLayoutManager adlayoutManager;
	private AdapterGridFeature mAdapter;
	private AdView mAdView;
	ProgressDialog dialog;

	//JSON Data
	String names, apMainUpdate, status, saveNames, links, thumbs,  newDate, date, fragmentTag;
	/**
	 * Filled in parallel from four JSON arrays and then copied into the arrays below, which the
	 * adapter and the click handler index by the same position.
	 */
	List<String> apMainTitlesList, apNamesSaveList, apMainLinksList, apMainThumbsList;
	private String[] apMainTitles, apNamesSave, apMainLinks, apMainThumbs;
	String tsMainUpdate, sundayUpdate, paperFolder;

	private static final String EXTRA_LINK = "link";
	private static final String EXTRA_DATE = "date";
	private static final String EXTRA_NAME= "name";
	private static final String EXTRA_SNAME= "sname";
	private static final String EXTRA_THUMB= "thumb";
	private static final String EXTRA_STATUS= "status";
	private static final String EXTRA_FRAGMENT_TAG= "tag";

	//Updates
	String educationUpdate;
	String manaThumbts,manamThumbap,namastheyThumb,bhoomiThumbap,bhoomiThumbts;
	String jyothiThumbts,jyothiThumbap, sakshiThumbap,sakshiThumbts,sakthiThumbap;
	String prabhaThumbts,prabhaThumbap,varthaThumbts,varthaThumbap,suryaThumbap,suryaThumbts;
	String eenaduConstUpdateTS, eenaduDistUpdateTS, eenaduConstUpdateAP, eenaduDistUpdateAP;
	String jyothiDistUpdateTS, sakshiDistUpdateTS, jyothiDistUpdateAP, sakshiDistUpdateAP;
	String eenaduThumbts, eenaduThumbap, eenaduThumbGH, navaThumb,manamThumbts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_single_line);

		getSupportActionBar().setTitle("MORE APPS");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// These extras carry key names rather than data: names, saveNames, links and thumbs name
		// arrays in the JSON file, and status names a field read from each UpdateStatus entry.
		names = getIntent().getStringExtra("ftNames");
		saveNames = getIntent().getStringExtra("ftSNames");
		links = getIntent().getStringExtra("ftLinks");
		thumbs = getIntent().getStringExtra("ftThumbs");
		status = getIntent().getStringExtra("apMain");
		newDate = getIntent().getStringExtra("newDateSe");
		fragmentTag = getIntent().getStringExtra("eenaduAPTag");

		recyclerView = findViewById(R.id.recyclerView);
		// Two spans per row, so ordinary items sit two to a row and a span size of 2 takes the
		// whole row.
		layoutManager = new GridLayoutManager(this, 2);
		// full-width rows at the native ad positions
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The full-width positions are seven apart, so three rows of two items come
				// between ad rows (0–5, then 6, then 7–12, then 13). Any position past 55 gets one
				// span.
				if(position == 6){
					return 2;
				}
				if(position == 13){
					return 2;
				}
				if(position == 20){
					return 2;
				}
				if(position == 27){
					return 2;
				}
				if(position == 34){
					return 2;
				}
				if(position == 41){
					return 2;
				}
				if(position == 48){
					return 2;
				}
				if(position == 55){
					return 2;
				}
				return 1;
			}
		});

		// The 3dp gap is converted to pixels for the current screen density before it is used as
		// spacing between the two columns.
		recyclerView.addItemDecoration(new SpacesItemDecoration(2, Tools.dpToPx(this, 3), true));
		// A maximum of 0 keeps view type 2 out of the recycled pool, so holders of that type are
		// never reused from it.
		recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemViewCacheSize(20);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		// Shown before the file is read; parseJsonData dismisses it whether or not parsing
		// succeeds.
		dialog = new ProgressDialog(this);
		dialog.setMessage("Loading....");
		dialog.show();


		// Today's date is built in the same dd-MM-yyyy form as newDate, and the match is an exact
		// string compare. Day five formats as "05", so a passed value written without the leading
		// zero selects the other file.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		String nowDate = formatter.format(new Date());

		if (newDate.equals(nowDate)) {
			parseJsonData(readFromFile());
		} else {
			parseJsonData(readFromFileP());
		}

		setRecyclerViewScrollListener();
		isConnected(this);


	}


	/**
	 * Each of the four key names must resolve to a JSON array. getJSONArray throws JSONException
	 * on a missing key or an empty string, which skips the remaining steps, so no adapter is set.
	 */
	void parseJsonData(String jsonData) {
		try {
			JSONObject jsonObject = new JSONObject(jsonData);

			apMainTitlesList = new ArrayList<String>();
			apMainLinksList = new ArrayList<String>();
			apMainThumbsList = new ArrayList<String>();
			apNamesSaveList = new ArrayList<String>();

			JSONArray jsonArray = jsonObject.getJSONArray(names);
			for(int x = 0; x <jsonArray.length(); x++){
				apMainTitlesList.add(jsonArray.getString(x));
			}
			JSONArray jsonSave = jsonObject.getJSONArray(saveNames);
			for(int x = 0; x <jsonSave.length(); x++){
				apNamesSaveList.add(jsonSave.getString(x));
			}


			JSONArray jsonArrayLinks = jsonObject.getJSONArray(links);
			for(int y = 0; y <jsonArrayLinks.length(); y++){
				apMainLinksList.add(jsonArrayLinks.getString(y));
			}


			JSONArray jsonArrayThumbs = jsonObject.getJSONArray(thumbs);
			for(int z = 0; z <jsonArrayThumbs.length(); z++){
				apMainThumbsList.add(jsonArrayThumbs.getString(z));
			}

			// Each entry overwrites apMainUpdate and paperFolder, so only the last entry's values
			// reach the adapter. With an empty array both keep their earlier values, which are
			// null on first use.
			JSONArray jsonArrayStatus = jsonObject.getJSONArray("UpdateStatus");
			for(int s = 0; s <jsonArrayStatus.length(); s++){
				JSONObject jobjUpdate =  jsonArrayStatus.getJSONObject(s);
				apMainUpdate = jobjUpdate.getString(status);
				paperFolder = jobjUpdate.getString("folderpaper");
			}


			// Fixed arrays are what the adapter takes, and the click handler indexes apMainLinks
			// by the tapped position.
			apMainTitles = apMainTitlesList.toArray(new String[apMainTitlesList.size()]);
			apNamesSave = apNamesSaveList.toArray(new String[apNamesSaveList.size()]);
			apMainLinks = apMainLinksList.toArray(new String[apMainLinksList.size()]);
			apMainThumbs = apMainThumbsList.toArray(new String[apMainThumbsList.size()]);

			//set data and list adapter
			mAdapter = new AdapterGridFeature(this, apNamesSave, apMainTitles, apMainLinks, apMainThumbs, apMainUpdate, paperFolder, newDate);
			// The ad unit id comes from a string resource. The interval of 6 matches the
			// full-width positions in the span lookup.
			final FBNativeAdAdapter wrappedAdapter = FBNativeAdAdapter.Builder.with(getResources().getString(R.string.fb_native), mAdapter).adItemInterval(6).build();
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(wrappedAdapter);
			// on item click listener
			mAdapter.setOnItemClickListener(new AdapterGridFeature.OnItemClickListener() {
				@Override
				public void onItemClick(View view, Integer obj, int position) {
					// launch the installed app, otherwise open its Play Store page
					try {
						// The link entry is used as a package name. Any exception from the launch
						// attempt falls through to a Play Store page built from the same name.
						Intent launchIntent = getPackageManager().getLaunchIntentForPackage(apMainLinks[position]);
						startActivity(launchIntent);
					} catch (Exception e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
								+ apMainLinks[position])));

					}
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits after the catch block, so the dialog is closed even when the JSON fails to
		// parse.
		dialog.dismiss();
	}

	/**
	 * Returns the whole of navigation.json from app storage, or an empty string if the file is
	 * missing or cannot be read.
	 */
	private String readFromFile() {

		String ret = "";

		try {
			InputStream inputStream = openFileInput("navigation.json");

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();
				// readLine drops line breaks and the lines are joined with no separator, which
				// JSON tolerates between tokens.
				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}
				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) {
			Log.e("login activity", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("login activity", "Can not read file: " + e.toString());
		}
		return ret;
	}

	/**
	 * Same reading as readFromFile, but for navigation28.json, the file chosen when the passed
	 * date is not today.
	 */
	private String readFromFileP() {

		String ret = "";

		try {
			InputStream inputStream = openFileInput("navigation28.json");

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
		}
		catch (FileNotFoundException e) {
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
	 * Replaces whatever is in container_body, using the tag passed in the Intent so the fragment
	 * can be found by that tag later.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container_body, fragment, fragmentTag);
		ft.commit();
	}

	@Override
	public void onAdsLoaded() {

	}

	@Override
	public void onAdError(AdError adError) {

	}

	/**
	 * Returns true only when there is an active network that is connected or connecting and either
	 * the mobile or the Wi-Fi network is itself connected or connecting. It returns false
	 * otherwise.
	 */
	public boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Mobile is checked first; Wi-Fi decides the result only when mobile is absent or
			// down.
			if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
				return true;
			} else return wifiNetwork != null && wifiNetwork.isConnectedOrConnecting();
		}
		return false;
	}

}
