package com.pelvora.telugu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The About screen: app name, version and developer. The up arrow closes it.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle("About");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView appName = findViewById(R.id.appName);
        TextView appVersion = findViewById(R.id.appVersion);
        TextView appDev = findViewById(R.id.appDev);

        appName.setText(getString(R.string.app_name));
        // The same fixed label as the drawer's version line.
        appVersion.setText("Version " + "6.7");
        appDev.setText(getString(R.string.app_dev));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
