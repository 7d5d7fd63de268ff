/*
 * Opens a PDF from a fixed folder on external storage in a full-screen viewer, with the file name,
 * start page, swipe direction, night mode and page-snapping flag taken from the launching intent.
 * The activity listens for page changes to keep a page counter up to date, and adds a banner ad
 * below the viewer.
 */
package com.pelvora.telugu;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class FullPDF extends AppCompatActivity implements OnPageChangeListener,OnLoadCompleteListener  {

    PDFView pdfView;
    File file;
    TextView pageNo;
    /**
     * These flags are overwritten from the intent extras in onCreate before viewPdfFile reads
     * them.
     */
    Boolean nightmode = false;
    Boolean horizontalSwipe = false;
    Boolean viewpager = false;
    Integer pageNumber = 0;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_pdf);
        pdfView = findViewById(R.id.pdfView);


        String filename = getIntent().getStringExtra("file");
        pageNumber = getIntent().getIntExtra("PageNumber",0);
        // getBoolean returns false for a key that is absent, so each option defaults to off.
        horizontalSwipe = getIntent().getExtras().getBoolean("Horizonatal");
        nightmode = getIntent().getExtras().getBoolean("NightMode");
        viewpager = getIntent().getExtras().getBoolean("ViewPager");


        pageNo = findViewById(R.id.sourceLink);
        // Builds the path from the external storage root, the "DNP Telugu" folder and ".pdf"; for
        // example, the name "abc" gives ".../DNP Telugu/abc.pdf".
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/DNP Telugu/"+filename+".pdf");

        // Called only after the file and all flags are set, since the builder reads them.
        viewPdfFile();

        //Adding Facebook Banners

        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Every callback is empty, so ad load errors and clicks have no effect on the viewer.
        AdListener adListener = new AdListener() {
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
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }

    public void viewPdfFile(){
        // Starts from the zero-based page number and reports page changes and load completion to
        // this activity. The viewpager flag switches page snapping, auto spacing and page fling on
        // or off together.
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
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


    @Override
    public void onPageChanged(int page, int pageCount) {
        // The library reports zero-based page numbers, so the first page of ten is shown as
        // "PageNo: 1/10".
        pageNo.setText("PageNo: " + String.valueOf(page+1) + "/" + pageCount);
    }

    @Override
    public void loadComplete(int nbPages) {
    }
}
