/*
 * Shows one catalogue app from a bundle nested in the launching intent under EXTRA_BUNDLE_KEY,
 * whose entries use the key constants below. The install status travels as an ordinal of
 * AppItem.InstallStatus; it picks both the button label and what AttachmentUtils.openApp is asked
 * to do.
 */
package com.lanrilor.vmsend.uifeature;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrilor.vmsend.R;

import java.util.ArrayList;

import app.attachments.AttachmentUtils;

/** One companion app: its icon, name and tips, and a button that opens it, or its store page when it is missing. */
public class AppDetailsActivity extends AppCompatActivity {
    public static final String EXTRA_BUNDLE_KEY = "EXTRA_BUNDLE_KEY";
    public static final String TIPS_LIST_KEY = "TIPS_LIST_KEY";
    public static final String ICON_ID_KEY = "ICON_ID_KEY";
    public static final String APP_NAME_KEY = "APP_NAME_KEY";
    public static final String APP_INSTALL_STATUS_KEY = "APP_INSTALL_STATUS_KEY";
    public static final String APP_PACKAGE_KEY = "APP_PACKAGE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_details);
        // The nested bundle is read without a null check, so a caller must always put it.
        Bundle extras = getIntent().getBundleExtra(EXTRA_BUNDLE_KEY);
        final String appPackage = extras.getString(APP_PACKAGE_KEY);
        final int installStatus = extras.getInt(APP_INSTALL_STATUS_KEY);
        int iconId = extras.getInt(ICON_ID_KEY);
        // Zero or a negative id leaves the layout's default icon in place.
        if (iconId > 0) {
            ((ImageView) findViewById(R.id.app_icon)).setImageResource(iconId);
        }
        ((TextView) findViewById(R.id.app_name)).setText(extras.getString(APP_NAME_KEY));
        // Missing tips show as empty text, and present ones show one per line.
        ArrayList<String> tips = extras.getStringArrayList(TIPS_LIST_KEY);
        ((TextView) findViewById(R.id.app_tips)).setText(tips == null ? "" : TextUtils.join("\n", tips));
        Button open = findViewById(R.id.app_open);
        // The comparison relies on the enum's declaration order, so reordering InstallStatus
        // changes how a sent ordinal is read.
        open.setText(installStatus == AppItem.InstallStatus.Installed.ordinal() ? R.string.app_open : R.string.app_get);
        open.setOnClickListener(v -> AttachmentUtils.openApp(this, appPackage, installStatus));
    }
}
