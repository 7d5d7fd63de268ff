// Stand-in for the AppRate library: asks for a rating on the store once the app has been used
// long enough. init() counts the launch and keeps the first launch's time in the app's default
// SharedPreferences (keys below, times from System.currentTimeMillis()); once the launch count
// and the days since the first launch reach both minimums it shows the dialog of the given
// AlertDialog.Builder. Its positive button opens the store page (market://details?id=<package>,
// else https://play.google.com/store/apps/details?id=<package>) and ends the prompting, the
// negative button ends the prompting for good, the neutral one starts the count again (asks
// later). init() also puts in an uncaught-exception handler that records a crash and then hands
// the exception to the handler that was there before; with setShowIfAppHasCrashed(false) a
// recorded crash keeps the prompt away.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class AppRate {

    public static final String PREF_LAUNCH_COUNT = "apprate_launch_count";
    public static final String PREF_FIRST_LAUNCH = "apprate_first_launch";
    public static final String PREF_DONT_SHOW_AGAIN = "apprate_dont_show_again";
    public static final String PREF_APP_HAS_CRASHED = "apprate_app_has_crashed";

    private static final String TAG = "StubAppRate";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private final SharedPreferences preferences;
    private boolean showIfAppHasCrashed = true;
    private long minDaysUntilPrompt;
    private long minLaunchesUntilPrompt;
    private AlertDialog.Builder dialogBuilder;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public AppRate setShowIfAppHasCrashed(boolean showIfAppHasCrashed) {
        this.showIfAppHasCrashed = showIfAppHasCrashed;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    public AppRate setCustomDialog(AlertDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        return this;
    }

    public void init() {
        CrashRecorder.install(activity.getApplicationContext());

        if (preferences.getBoolean(PREF_DONT_SHOW_AGAIN, false)) {
            return;
        }
        if (!showIfAppHasCrashed && preferences.getBoolean(PREF_APP_HAS_CRASHED, false)) {
            return;
        }

        long now = System.currentTimeMillis();
        long launches = preferences.getLong(PREF_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = preferences.getLong(PREF_FIRST_LAUNCH, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_LAUNCH_COUNT, launches);
        if (firstLaunch == 0) {
            firstLaunch = now;
            editor.putLong(PREF_FIRST_LAUNCH, firstLaunch);
        }
        editor.apply();

        if (launches >= minLaunchesUntilPrompt && now - firstLaunch >= minDaysUntilPrompt * DAY_MILLIS) {
            showDialog();
        }
    }

    private void showDialog() {
        if (dialogBuilder == null) {
            Log.w(TAG, "no dialog given");
            return;
        }
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        onButton(dialog, AlertDialog.BUTTON_POSITIVE, new Runnable() {
            @Override
            public void run() {
                preferences.edit().putBoolean(PREF_DONT_SHOW_AGAIN, true).apply();
                openStorePage();
            }
        });
        onButton(dialog, AlertDialog.BUTTON_NEGATIVE, new Runnable() {
            @Override
            public void run() {
                preferences.edit().putBoolean(PREF_DONT_SHOW_AGAIN, true).apply();
            }
        });
        onButton(dialog, AlertDialog.BUTTON_NEUTRAL, new Runnable() {
            @Override
            public void run() {
                preferences.edit()
                        .putLong(PREF_LAUNCH_COUNT, 0)
                        .putLong(PREF_FIRST_LAUNCH, System.currentTimeMillis())
                        .apply();
            }
        });
    }

    private static void onButton(final AlertDialog dialog, int which, final Runnable action) {
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
                dialog.dismiss();
            }
        });
    }

    private void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static class CrashRecorder implements Thread.UncaughtExceptionHandler {

        private static volatile Context context;

        private final Thread.UncaughtExceptionHandler previous;

        private CrashRecorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        static synchronized void install(Context applicationContext) {
            context = applicationContext;
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            if (!(current instanceof CrashRecorder)) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(current));
            }
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean(PREF_APP_HAS_CRASHED, true)
                        .commit();
            } finally {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        }
    }
}
