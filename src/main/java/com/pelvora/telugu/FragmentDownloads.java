/*
 * Lists the files saved for one date in a fixed folder on external storage and shows their names
 * in a single-column list with native banner ads mixed in. When the folder is empty or absent, a
 * placeholder message shows instead. onCreateView builds the path from the date argument, collects
 * the file names, and wires the adapter and its click handler. A tap opens NativePdf for the
 * chosen file, replacing the current fragment.
 */
package com.pelvora.telugu;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dnp.karthik.audiencenetwork.fbnativeadadapter.FBNativeBannerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentDownloads extends Fragment {

    private RecyclerView recyclerView;
    private AdapterDownloads mAdapter;

    GridLayoutManager layoutManager;
    GridLayoutManager adlayoutManager;

    /**
     * Bundle keys written by createFor and read back in onCreateView.
     */
    private static final String EXTRA_DATE = "date";
    private static final String EXTRA_TAG = "tag";

    String dateReceived;
    String tagFragment;
    TextView noDownloadsText;
    RelativeLayout placeholder;

    public static FragmentDownloads createFor(String date, String tag) {
        FragmentDownloads fragment = new FragmentDownloads();
        Bundle args = new Bundle();
        args.putString(EXTRA_DATE, date);
        args.putString(EXTRA_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_downloads, container, false);

        dateReceived = getArguments().getString(EXTRA_DATE);
        tagFragment = getArguments().getString(EXTRA_TAG);

        // One span, so each file name takes a full row.
        layoutManager = new GridLayoutManager(getActivity(), 1);


        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(true);
        // Zero spacing between rows; 2 is the span-count argument the decoration receives.
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, Tools.dpToPx(getActivity(), 0), true));
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        noDownloadsText = view.findViewById(R.id.no_downloads_text);
        placeholder = view.findViewById(R.id.placeholder);

        TextView myTitle = getActivity().findViewById(R.id.titleBar);
        myTitle.setText("Downloads");


        pdfTitles = new ArrayList<>();



        // The folder is the external storage root, then a fixed folder name, then a subfolder
        // named exactly as the date argument. The argument must therefore match the subfolder name
        // character for character.
        String folderPath = String.format(Environment.getExternalStorageDirectory() + File.separator + "DNP Telugu" + File.separator + dateReceived);

        File directory = new File(folderPath);

        // listFiles gives null when the folder does not exist or cannot be read; that is no
        // downloads.
        File[] files = directory.listFiles();
        if (files == null) {
            // An empty array sends a missing folder down the same path as an empty one, which ends
            // in the placeholder.
            files = new File[0];
        }

        try {
            // Loop through all Files
            for (int i = 0; i < files.length; i++)
            {
                //Get filename of file or path of file
                String fileName = files[i].getName();

                //Skip the Screenshots folder
                if (!files[i].getName().equals("Screenshots")) {
                    // Entries are added in listFiles order, which has no guaranteed sorting. Any
                    // entry named Screenshots is left out of the list.
                    pdfTitles.add(fileName);
                }
            }

            //Convert list of file names to array
            pdfMainTitles = new String[pdfTitles.size()];
            // pdfMainTitles mirrors pdfTitles index for index, so the click handler can look up
            // the tapped name by position.
            pdfTitles.toArray(pdfMainTitles);

            // The RecyclerView gets no adapter in this branch, so only the placeholder text is
            // visible.
            if (pdfTitles.isEmpty()) {
                placeholder.setVisibility(View.VISIBLE);
                noDownloadsText.setText("No downloads on "+dateReceived);
            } else {
                //---if not empty---
                placeholder.setVisibility(View.GONE);

                // The adapter receives the list itself along with the date, which forms part of
                // each file's name and path.
                mAdapter = new AdapterDownloads(getActivity(), pdfTitles, dateReceived);
                mAdapter.notifyDataSetChanged();

                //Facebook native banner Adapter
                FBNativeBannerAdapter mFBNativeBannerAdapter = FBNativeBannerAdapter.Builder.with(getResources().getString(R.string.fb_native_banner), mAdapter)
                        .adItemInterval(6)
                        .build();

                // The wrapper, not mAdapter, goes to the RecyclerView, so ad rows appear every six
                // files.
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(mFBNativeBannerAdapter);

                mAdapter.setOnItemClickListener(new AdapterDownloads.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Integer obj, int position) {

                        // Removing the suffix turns a file named Title_DNP_ plus the date plus
                        // .pdf into just Title. The full file name goes in the slot where
                        // EducationGrid passes its save-names key, with fixed tags Downloads and
                        // HOME.
                        NativePdf nextFrag = NativePdf.createFor("", pdfMainTitles[position].replace("_DNP_" + dateReceived + ".pdf", ""), "", dateReceived, dateReceived, "Downloads", "", pdfMainTitles[position].toString(), "", "", "", "HOME");
                        // replace the fragment
                        showFragment(nextFrag);

                    }
                });

                }

        } catch (Exception e){
        }


        return view;
    }

    /**
     * Filled afresh in each onCreateView call and read by the click handler afterwards.
     */
    List<String> pdfTitles;
    private String[] pdfMainTitles;

    private void showFragment(Fragment frag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The opened fragment is always tagged DL, whatever tag this fragment received.
        ft.replace(R.id.container_body, frag, "DL");
        ft.commit();
    }
}
