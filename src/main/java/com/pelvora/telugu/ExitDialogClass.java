package com.pelvora.telugu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Asks whether to leave the app. "Yes" closes the dialog and finishes the activity that opened it,
 * "No" only closes the dialog. The window background is left to the caller, so the layout carries
 * its own white background.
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
        setContentView(R.layout.exit_dialog);

        no = findViewById(R.id.no);
        no.setOnClickListener(this);
        yes = findViewById(R.id.yes);
        yes.setOnClickListener(this);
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
