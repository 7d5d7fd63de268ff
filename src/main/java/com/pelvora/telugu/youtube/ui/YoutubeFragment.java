package com.pelvora.telugu.youtube.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvora.telugu.R;

/**
 * Shows one Live News channel: its link in a WebView that fills the fragment, and its title in the
 * activity's title bar.
 */
public class YoutubeFragment extends Fragment {

    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_TITLE = "title";

    String link, toolbarTitle;
    WebView webView;

    /**
     * link is the channel's entry of "ytLinks" and title the text of the title bar; name, type and
     * tag are not used.
     */
    public static YoutubeFragment createFor(String name, String type, String link, String tag, String title) {
        YoutubeFragment fragment = new YoutubeFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_LINK, link);
        args.putString(EXTRA_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        link = getArguments().getString(EXTRA_LINK);
        toolbarTitle = getArguments().getString(EXTRA_TITLE);

        // The host must be MenuNavigation7Activity; the title bar belongs to its layout.
        TextView titleBar = getActivity().findViewById(R.id.titleBar);
        titleBar.setText(toolbarTitle);
        titleBar.setVisibility(View.VISIBLE);

        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // The channel pages need JavaScript to play.
        settings.setJavaScriptEnabled(true);
        // Pages opened from the channel stay in this view instead of going to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);

        return webView;
    }
}
