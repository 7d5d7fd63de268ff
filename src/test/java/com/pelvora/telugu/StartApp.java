package com.pelvora.telugu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app the way a phone does, for the README's start command (not one of the tests:
 * its name keeps it out of the test run): the launcher activity in Robolectric with the server
 * stand-in running. The first launch fetches the config; the app is then opened again and its
 * main screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.launch(null);
        File config = new File(TestApp.app().getFilesDir(), "navigation.json");
        TestApp.idleUntil("the config download", config::exists);
        System.out.println("First launch fetched the config: " + config.length() + " bytes");

        MenuNavigation7Activity activity = TestApp.start();
        TestApp.idleFor(2000);
        System.out.println("Title bar: " + ((TextView) activity.findViewById(R.id.titleBar)).getText()
                + "    date: " + ((TextView) activity.findViewById(R.id.date)).getText());
        System.out.println("Drawer:");
        ExpandableListAdapter drawer = ((android.widget.ExpandableListView) activity.findViewById(R.id.menuExpandable)).getExpandableListAdapter();
        for (int g = 0; g < drawer.getGroupCount(); g++) {
            StringBuilder children = new StringBuilder();
            for (int c = 0; c < drawer.getChildrenCount(g); c++) {
                children.append(c == 0 ? " > " : ", ").append(drawer.getChild(g, c));
            }
            System.out.println("  " + drawer.getGroup(g) + children);
        }
        System.out.println("Home (" + TestApp.shown(activity).getClass().getSimpleName() + "):");
        TextView ticker = TestApp.shown(activity).getView().findViewById(R.id.scrollingText);
        System.out.println("  ticker: " + ticker.getText());
        RecyclerView home = TestApp.list(activity);
        for (int i = 0; i < home.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(TestApp.row(home, i), row);
            System.out.println("  row " + i + ":" + (row.length() > 0 ? row : " (promo card or ad)"));
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
