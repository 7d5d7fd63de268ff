/*
 * A feedback form that hands the user's text to a mail app. Tapping send checks that the subject
 * and message are not empty. It then builds an ACTION_SEND intent addressed to a fixed feedback
 * address, with a body that combines the name, email, message, the device name from getDeviceName
 * and a fixed app version string. The intent is limited to the Gmail package. The Up button closes
 * the screen.
 */
package com.pelvora.telugu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

public class ContactActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_form);
        getSupportActionBar().setTitle("FEEDBACK");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText your_name = findViewById(R.id.your_name);
        final EditText your_email = findViewById(R.id.your_email);
        final EditText your_subject = findViewById(R.id.your_subject);
        final EditText your_message = findViewById(R.id.your_message);
        Button post_button = findViewById(R.id.post_message);

        // All four fields are read fresh at each tap, so edits made after an error message are
        // picked up on the next try.
        post_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yourName = your_name.getText().toString();
                String yourEmail = your_email.getText().toString();
                String yourSubject = your_subject.getText().toString();
                String yourMessage = your_message.getText().toString();

                // Only subject and message are required. Name and email go into the mail as they
                // were typed.
                if (TextUtils.isEmpty(yourSubject)) {
                    your_subject.setError("Enter Your Subject");
                    your_subject.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(yourMessage)) {
                    your_message.setError("Enter Your Message");
                    your_message.requestFocus();
                    return;
                }

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                String deviceName = getDeviceName();
                intent.setType("plain/text");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, yourSubject);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "Name: " + yourName + "\nEmail: " + yourEmail + "\nMessage:\n" + yourMessage + "\nPhone Model: " + deviceName + "\nApp Version: 6.7");
                // With a package set, only that app can receive the intent, so no choice of mail
                // app is offered.
                intent.setPackage("com.google.android.gm");
                startActivity(intent);
            }
        });

    }

    private boolean isValidEmail(String text)
    {
        String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pat = Pattern.compile(emailRegex);

        if (pat.matcher(text).matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the Up arrow enabled in onCreate; finishing returns to the previous
        // screen, and super still runs afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * startsWith is case-sensitive. For example, manufacturer "abc" with model "abc x1" gives "Abc
     * X1", while model "x1" gives "Abc x1", because the model is left as it is.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases the first letter after each run of whitespace. A non-letter does not use up the
     * flag, so "1st x" becomes "1St X". An empty or null string comes back unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

}
