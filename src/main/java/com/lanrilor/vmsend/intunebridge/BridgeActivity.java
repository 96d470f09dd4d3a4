/*
 * Forwards each incoming intent to IntuneActivity and then closes itself. createIntuneIntent
 * copies the intent and asks SourceAppHelper for the source package id and app group. When the
 * group is one of the two listed groups, it also copies any shared stream to a temporary file, and
 * it adds all of these results as extras. handleIntent runs on creation and on every new intent.
 */
package com.lanrilor.vmsend.intunebridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;

import com.lanrilor.vmsend.R;

import activities.BaseMamActivity;
import app.attachments.AttachmentUtils;
import attachments.SourceAppHelper;
import dialogs.ActionDialogs;
import models.SourceAppGroup;

public class BridgeActivity extends BaseMamActivity implements ActionDialogs.ActionDialogListener {
    private static String TAG = "BridgeActivity";

    private void exitApp() {
        finish();
        // finish alone would leave the process running, so System.exit(0) ends the process right
        // after it.
        System.exit(0);
    }

    @Override
    public void onExitChoice(ActionDialogs.DialogAction dialog, boolean exitChoice) {
        // Only the EXIT_APP dialog action ends the app.
        if(dialog == ActionDialogs.DialogAction.EXIT_APP) {
            exitApp();
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge);

        handleIntent(getIntent());

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishActivity();
            }
        });
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Log.d(TAG, "Handle received intent");

        Intent intuneIntent = createIntuneIntent(intent);
        startActivity(intuneIntent);

        // Finishing right after startActivity keeps the bridge off the back stack, so going back
        // does not return to it.
        finish();
    }

    Intent createIntuneIntent(Intent intent) {
        boolean needToCopyContent = false;

        // The copy keeps the caller's action, data, type, flags and extras, and only the target
        // class changes.
        Intent result = new Intent(intent);
        result.setClass(this, IntuneActivity.class);
        Bundle extras = intent.getExtras() == null ? new Bundle() :  intent.getExtras();

        // Resolve the source app PackageId and AppGroup
        SourceAppHelper.Resolver resolver = SourceAppHelper.instance;
        String appPackageId = resolver.getPackageId(this);
        SourceAppGroup sourceAppGroup = resolver.getAppGroup(this, intent, appPackageId);

        Uri contentUri = AttachmentUtils.getStreamUri(intent);
        if(contentUri != null) {
            // For example, a stream URI from MDM_MANAGED_INTERNAL_APPS puts the temporary copy's
            // path in CONTENT_PATH, while the same URI from any other group is passed on without
            // CONTENT_PATH.
            if(sourceAppGroup == SourceAppGroup.VMWARE_APPS || sourceAppGroup == SourceAppGroup.MDM_MANAGED_INTERNAL_APPS) {
                needToCopyContent = true;
            }
        }

        if(needToCopyContent) {
            String contentPath = AttachmentUtils.copyContentToTemp(this, contentUri);
            extras.putString("CONTENT_PATH", contentPath);
        }

        result.setClass(this, IntuneActivity.class);

        extras.putString("EXTRA_SOURCE_PACKAGE_ID", appPackageId);
        extras.putSerializable("EXTRA_SOURCE_APP_GROUP", sourceAppGroup);
        // putExtras merges these keys into the extras copied from the caller, and any key with the
        // same name is replaced.
        result.putExtras(extras);

        return result;
    }

    public void finishActivity() {
        finish();
    }
}
