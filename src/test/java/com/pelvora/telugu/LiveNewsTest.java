/*
 * Opens a Live News channel from the drawer and checks that the fragment replacing home loads the
 * channel link taken from the config's ytLinks. With no cached config, the same tap must leave
 * home in place.
 */
package com.pelvora.telugu;

import android.webkit.WebView;
import android.widget.TextView;

import com.pelvora.telugu.youtube.ui.YoutubeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live News, a channel of the config in YoutubeFragment. */
@RunWith(RobolectricTestRunner.class)
public class LiveNewsTest {

    @Test
    public void liveNewsChildLoadsItsChannelLink() throws Exception {
        JSONObject config = TestApp.sampleConfig();
        // Entry 2 of ytLinks is replaced, so the URL that gets loaded proves the link comes from
        // the config for child 2 of group 8.
        config.getJSONArray("ytLinks").put(2, "https://www.youtube.com/embed/live_stream?channel=tv9");
        MenuNavigation7Activity activity = TestApp.launch(config);

        TestApp.tapChild(activity, 8, 2);

        assertTrue(TestApp.shown(activity) instanceof YoutubeFragment);
        assertEquals("YT", TestApp.shown(activity).getTag());
        assertEquals("TV9", ((TextView) activity.findViewById(R.id.titleBar)).getText().toString());
        WebView web = (WebView) TestApp.shown(activity).getView();
        assertEquals("https://www.youtube.com/embed/live_stream?channel=tv9", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aChannelTappedBeforeAnyConfigIsCachedKeepsHome() throws Exception {
        // Launching with a null config leaves nothing cached, so there is no channel link to open
        // and home must stay.
        MenuNavigation7Activity activity = TestApp.launch(null);

        TestApp.tapChild(activity, 8, 2);

        assertTrue(TestApp.shown(activity) instanceof GridHomeMain);
    }
}
