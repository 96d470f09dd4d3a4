/*
 * Fills the about screen from its layout and from a user name passed in the launching intent.
 */
package com.lanrilor.vmsend.uifeature;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrilor.vmsend.R;

/** Shows the app's name and version and the registered user. */
public class AboutActivity extends AppCompatActivity {
    public static final String USER_NAME_EXTRA_KEY = "USER_NAME_EXTRA_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about_title);
        // A missing or empty extra shows the no-user text instead of the formatted user line.
        String user = getIntent().getStringExtra(USER_NAME_EXTRA_KEY);
        ((TextView) findViewById(R.id.about_user)).setText(TextUtils.isEmpty(user)
                ? getString(R.string.about_no_user) : getString(R.string.about_user, user));
    }
}
