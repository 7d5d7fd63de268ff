package com.pelvora.telugu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to leave the app. "Yes" closes the dialog and finishes the activity that opened it,
 * "No" only closes the dialog. The views are built here; the window background is left to the
 * caller, so the content carries its own white background.
 */
public class ExitDialogClass extends Dialog implements View.OnClickListener {

    private Activity activity;
    private Button yes, no;

    public ExitDialogClass(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(activity.getString(R.string.app_name));
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        layout.addView(title);

        TextView message = new TextView(activity);
        message.setText("Do you want to exit?");
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, padding, 0, padding);
        layout.addView(message);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);

        no = new Button(activity);
        no.setText("No");
        no.setOnClickListener(this);
        buttons.addView(no);

        yes = new Button(activity);
        yes.setText("Yes");
        yes.setOnClickListener(this);
        buttons.addView(yes);

        layout.addView(buttons);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v == yes) {
            dismiss();
            activity.finish();
        } else {
            dismiss();
        }
    }
}
