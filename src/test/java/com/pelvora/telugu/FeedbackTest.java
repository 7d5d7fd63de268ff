/*
 * Covers ContactActivity's feedback form, opened from the home screen's exitDialog view. A filled
 * form is sent as an ACTION_SEND intent to one mail app package, with a fixed recipient and the
 * subject. Its body joins the name, email, message, device model and app version. An empty subject
 * or message sets an error on that field and starts nothing. getDeviceName is checked separately.
 */
package com.pelvora.telugu;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Feedback in ContactActivity, sent as a mail intent to the Gmail app. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Taps the home view, checks that the recorded intent targets ContactActivity, and builds the
     * form from that intent.
     */
    private static ContactActivity open() throws Exception {
        MenuNavigation7Activity home = TestApp.launch(TestApp.sampleConfig());
        TestApp.tap(home.findViewById(R.id.exitDialog));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
    }

    /**
     * Sets a field's text and returns the view, so a test can later read its error or change its
     * text.
     */
    private static EditText field(ContactActivity form, int id, String text) {
        EditText field = form.findViewById(id);
        field.setText(text);
        return field;
    }

    @Test
    public void feedbackIsMailedThroughGmail() throws Exception {
        // Maker and model are set before the form opens; they make up the "Phone Model" line of
        // the mail body.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 3");
        ContactActivity form = open();
        field(form, R.id.your_name, "Ravi");
        field(form, R.id.your_email, "ravi@mail.example");
        field(form, R.id.your_subject, "Late paper");
        field(form, R.id.your_message, "Eenadu came late");

        TestApp.tap(form.findViewById(R.id.post_message));

        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertArrayEquals(new String[]{"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Late paper", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Body lines are joined with \n in this fixed order, with "Message:" on a line of its own
        // before the message text.
        assertEquals("Name: Ravi\nEmail: ravi@mail.example\nMessage:\nEenadu came late\nPhone Model: Google Pixel 3\nApp Version: 6.7", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptySubjectOrMessageIsRefused() throws Exception {
        ContactActivity form = open();
        EditText subject = field(form, R.id.your_subject, "");
        EditText message = field(form, R.id.your_message, "Eenadu came late");

        TestApp.tap(form.findViewById(R.id.post_message));
        assertEquals("Enter Your Subject", subject.getError().toString());
        // A null next activity shows that no mail intent was started.
        assertNull(shadowOf(form).getNextStartedActivity());

        // With the subject filled, the check moves on to an empty message.
        subject.setText("Late paper");
        message.setText("");
        TestApp.tap(form.findViewById(R.id.post_message));
        assertEquals("Enter Your Message", message.getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void deviceNameNamesTheMakerOnce() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("samsung sm-g930");
        // A model that already begins with the maker's name gives that name only once. The first
        // letter of each word is raised and the rest is left as it is.
        assertEquals("Samsung Sm-g930", ContactActivity.getDeviceName());
    }
}
