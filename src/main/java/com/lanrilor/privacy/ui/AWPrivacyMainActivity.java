/*
 * Hosts the privacy consent and information screens as fragments in one container and moves
 * between them. On create it reads the config, preview flag, data model and change set from the
 * intent extras, packs them into one shared argument bundle, and picks the first screen from those
 * extras and the flags stored in PrivacyManager. Fragments report back through onPrivacyAction for
 * consent decisions and onItemSelected for navigation. The activity then stores consent flags,
 * sends a PrivacyResult and finishes, or swaps the fragment. currentFragment and previousFragment
 * track the visible screen for back handling and survive recreation through the saved instance
 * state.
 */
package com.lanrilor.privacy.ui;

import app.privacy.ChangeSet;
import model.PrivacyData;
import app.privacy.ui.AppPermissionFragment;
import app.privacy.ui.DataCollectedFragment;
import app.privacy.ui.PrivacyFragment;
import app.privacy.ui.PrivacyItemListener;
import app.privacy.ui.PrivacyScreen;
import app.privacy.ui.PrivacySettingsFragment;
import app.privacy.ui.PrivacyTabsFragment;
import app.privacy.ui.PrivacyWebFragment;
import app.util.NullChecks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import com.microsoft.intune.mam.client.app.MAMAppCompatActivity;

import privacy.IdRes;
import privacy.LayoutIds;
import privacy.PrivacyConfig;
import privacy.PrivacyManager;
import privacy.PrivacyResult;
import privacy.PrivacyResultType;
import privacy.PrivacyUserOptInStatus;
import privacy.StringRes;

public class AWPrivacyMainActivity extends MAMAppCompatActivity implements PrivacyItemListener , ConfirmDialogFragment.ConfirmListener {


    /**
     * One shared instance is used throughout: it reads and writes the stored consent flags,
     * reports whether privacy is enabled, and delivers results through notifyResult.
     */
    private static final PrivacyManager preferences = PrivacyManager.INSTANCE;
    /**
     * Only one previous screen is kept, not a stack; each pop sets currentFragment to whatever was
     * last recorded in previousFragment.
     */
    private PrivacyScreen currentFragment;
    private PrivacyScreen previousFragment;

    /**
     * Replaced by the "privacyconfigdata" extra when the intent carries one; otherwise this
     * default is used.
     */
    private PrivacyConfig privacyConfig = new PrivacyConfig();
    /**
     * One bundle is passed to each fragment built from it. It is filled in onMAMCreate before any
     * fragment is created, so later screens see the same config, data model, preview flag and
     * change set.
     */
    Bundle fragmentArgs=new Bundle();
    /**
     * True when the intent carried PREVIEW_PRIVACY_POLICY as true. It routes back presses to
     * popFragmentOrFinish instead of handleFragmentBack.
     */
    private Boolean previewPrivacyPolicy = Boolean.FALSE;

    private void handleBackPress() {
        if (previewPrivacyPolicy) {
            popFragmentOrFinish();
        } else {
            handleFragmentBack();
        }
    }

    private void popFragmentOrFinish() {
        // In preview mode the settings screen is the root, so back on it closes the activity.
        if (currentFragment == PrivacyScreen.PRIVACY_SETTING_FRAGMENT) {
            finish();
        } else {
            // Popping the last entry returns to the preview root, which is the settings screen.
            boolean toRoot = getSupportFragmentManager().getBackStackEntryCount() == 1;
            getSupportFragmentManager().popBackStack();
            // Example: settings, then data collected, then back. There is one back stack entry, so
            // toRoot is true and the screen is set to settings rather than previousFragment.
            currentFragment = toRoot ? PrivacyScreen.PRIVACY_SETTING_FRAGMENT : previousFragment;
        }
    }

    // The landing and change-set screens are never popped; on the landing screen back may only offer the exit-setup dialog.
    private void handleFragmentBack() {
        // Expects a fragment in the container. Its tag is the enum name only for fragments added
        // with a tag (landing, change set, device management and details screens); the others have
        // a null tag.
        String tag = NullChecks.requireNonNull(getSupportFragmentManager().findFragmentById(IdRes.fragment_container)).getTag();
        // On the landing screen, while privacy is enabled, back never pops. It shows the
        // exit-setup dialog only if the config asks for it, and otherwise does nothing.
        if (PrivacyScreen.PRIVACY_LANDING_FRAGMENT.name().equals(tag) && preferences.isPrivacyEnabled()) {
            if(privacyConfig.shouldShowExitSetupDialog()) {
                ConfirmDialogFragment.newInstance(
                        getString(StringRes.exit_setup_title),
                        getString(StringRes.exit_setup_message),
                        getString(StringRes.exit_setup_confirm),
                        getString(StringRes.exit_setup_cancel)
                ).show(getSupportFragmentManager(), "exitsetupdialog");
            }
        } else if (!PrivacyScreen.DEVICE_MANAGEMENT_DETAIL_CHANGE_FRAGMENT.name().equals(tag) && currentFragment != PrivacyScreen.PRIVACY_LANDING_FRAGMENT) {
            // Reached for every screen except the change-set tabs, and only while currentFragment
            // is not landing. Example: landing with privacy disabled fails the first test, then
            // fails here because currentFragment is landing, so back does nothing.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
                currentFragment = previousFragment;
            }
        }
    }

    private void registerBackCallback() {
        // Registered as enabled, so it takes every back press while the activity is at least
        // started, and the default back behaviour does not run.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AWPrivacyMainActivity.this.handleBackPress();
            }
        };

        // Passing the activity as the lifecycle owner removes the callback when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

@Override
public void onConfirmed(){
        // Confirming the exit-setup dialog reports CANCEL with an UNKNOWN opt-in status before
        // closing.
        preferences.notifyResult(new PrivacyResult(PrivacyResultType.CANCEL, PrivacyUserOptInStatus.UNKNOWN),AWPrivacyMainActivity.this);
        AWPrivacyMainActivity.this.finish();

}


    @Override
    public void onPrivacyAction(boolean optin, PrivacyScreen fragmentType1,PrivacyScreen sourceFragmentType) {
        // On the landing screen only an opt-in acts; declining leaves the screen as it is.
        if(fragmentType1==PrivacyScreen.PRIVACY_LANDING_FRAGMENT) {
            if(optin) {
                // The notice URL is filled before the config is saved, so the stored config always
                // has one.
                ensureNoticeUrl();
                PrivacyManager.privacySettings.saveConfig(privacyConfig);
                if (privacyConfig.getDataSharingShow()) {
                    PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
                    fragment.setArguments(fragmentArgs);
                    // Accepted is stored before the data-sharing choice is made. A relaunch then
                    // fails the first-run test in onMAMCreate and opens the data-sharing screen
                    // directly, provided the config still asks for it.
                    preferences.saveBoolean("privacyaccpted", true);
                    getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment)
                            .addToBackStack(null)
                            .commit();
                    currentFragment = PrivacyScreen.DATA_SHARING_FRAGMENT;

                }
                else{
                    // Without a data-sharing screen, all four flags are set here and analytics are
                    // reported as disabled, because the user never opted in.
                    preferences.saveBoolean("privacyaccpted", true);
                    preferences.saveBoolean("datasharingoptinstatus", false);
                    preferences.saveBoolean("datasharingdiapresnted", false);
                    preferences.saveBoolean("userconsentrequired", false);
                    preferences.notifyResult(new PrivacyResult(PrivacyResultType.SUCCESS, PrivacyUserOptInStatus.DISABLE_ANALYTICS),AWPrivacyMainActivity.this);
                    finish();
                }
            }
        }
        else if(fragmentType1==PrivacyScreen.DATA_SHARING_FRAGMENT){
            // Any data-sharing decision writes all four flags; the choice itself goes to
            // datasharingoptinstatus and to the reported status.
            preferences.saveBoolean("privacyaccpted", true);
            preferences.saveBoolean("datasharingoptinstatus", optin);
            preferences.saveBoolean("datasharingdiapresnted", true);
            preferences.saveBoolean("userconsentrequired", false);
            if(optin){
                preferences.notifyResult(new PrivacyResult(PrivacyResultType.SUCCESS, PrivacyUserOptInStatus.ENABLE_ANALYTICS),AWPrivacyMainActivity.this);
            }
            else{
                preferences.notifyResult(new PrivacyResult(PrivacyResultType.SUCCESS, PrivacyUserOptInStatus.DISABLE_ANALYTICS),AWPrivacyMainActivity.this);
            }
            // When coming from first-run landing the flow is complete, so the activity closes.
            // From other screens, onBackPressed goes through the registered callback to
            // handleBackPress and returns to the previous screen.
            if(sourceFragmentType==PrivacyScreen.PRIVACY_LANDING_FRAGMENT) {
                finish();
            }
            else {
                onBackPressed();
            }
        }
        else if(fragmentType1==PrivacyScreen.WEBVIEW_FRAGMENT){

            // The web view here always gets a fixed notice URL and header, unlike the per-item URL
            // used in onItemSelected.
            PrivacyWebFragment fragment1 = new PrivacyWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url","https://www.examplesoft.example/trust-center/#privacy-notices");
            bundle.putString("Webviewheader",getString(StringRes.webview_header,"Examplesoft"));
            fragment1.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment1)
                    .addToBackStack(null)
                    .commit();

            // The current screen is recorded so that back from the web view returns to it.
            previousFragment = currentFragment;
            currentFragment = PrivacyScreen.WEBVIEW_FRAGMENT;
        }
        else if(fragmentType1==PrivacyScreen.DEVICE_MANAGEMENT_DETAIL_CHANGE_FRAGMENT){
            // Confirming the change set reuses the stored data-sharing choice, which defaults to
            // false and so gives DISABLE_ANALYTICS, instead of asking again. A non-opt-in does
            // nothing.
            if(optin){
                ensureNoticeUrl();
                PrivacyManager.privacySettings.saveConfig(privacyConfig);
                preferences.saveBoolean("privacyaccpted", true);
                PrivacyUserOptInStatus optInStatus;

                if (preferences.getStoredBoolean("datasharingoptinstatus", false)) {
                    optInStatus = PrivacyUserOptInStatus.ENABLE_ANALYTICS;
                } else {
                    optInStatus = PrivacyUserOptInStatus.DISABLE_ANALYTICS;
                }

                preferences.notifyResult(
                        new PrivacyResult(
                                PrivacyResultType.SUCCESS,
                                optInStatus
                        ),
                        AWPrivacyMainActivity.this
                );
                finish();

            }
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        // The layout is set before the container lookup further down, which depends on it.
        super.onMAMCreate(savedInstanceState);
        setContentView(LayoutIds.gdpr_privacy_main);
        enableEdgeToEdge();
        Intent intent = getIntent();
        ChangeSet changes=null;
        // Each extra is optional, and a missing one keeps the defaults. privacydata is applied
        // after privacyconfigdata, so it overrides whatever data model the passed config holds.
        if (intent.getExtras() != null) {
            if(intent.getExtras().containsKey("privacyconfigdata")) {
                privacyConfig = (PrivacyConfig) intent.getExtras().get("privacyconfigdata");
            }
            if(intent.getExtras().containsKey("PREVIEW_PRIVACY_POLICY")) {
                previewPrivacyPolicy = (Boolean) intent.getExtras().get("PREVIEW_PRIVACY_POLICY");
            }
            if(intent.getExtras().containsKey("privacydata")) {
                privacyConfig.setDataModel((PrivacyData) intent.getExtras().get("privacydata"));
            }
            if(intent.getExtras().containsKey("CHANGE_SET")){
                changes = (ChangeSet) intent.getExtras().get("CHANGE_SET");
            }

        }

        // Values of -1 or lower keep the current orientation. Other values go straight to
        // setRequestedOrientation.
        if(privacyConfig.getPreferredScreenOrientation()>-1){
            setRequestedOrientation(privacyConfig.getPreferredScreenOrientation());
        }



        // Built only after all extras are read, so every fragment sees the final config and model.
        fragmentArgs.putParcelable("privacydata",privacyConfig.getDataModel());
        fragmentArgs.putParcelable("privacyconfigdata",privacyConfig);
        fragmentArgs.putBoolean("PREVIEW_PRIVACY_POLICY",previewPrivacyPolicy);
        if(changes!=null){

            fragmentArgs.putParcelable("CHANGE_SET",changes);
        }
        // Without the container no screen is chosen and the screen fields stay unset; only the
        // back callback is registered.
        if (findViewById(IdRes.fragment_container) != null) {

            if (savedInstanceState != null) {
                // After recreation the fragment manager restores the fragments. Only the two
                // screen names saved in onMAMSaveInstanceState are read back here, and both keys
                // must be present.
                currentFragment = PrivacyScreen.valueOf(savedInstanceState.getString("fragment_type"));
                previousFragment = PrivacyScreen.valueOf(savedInstanceState.getString("old_fragment_type"));
                // The early return skips screen selection, so the callback has to be registered
                // here as well.
                registerBackCallback();
                return;
            }
            else if(previewPrivacyPolicy){
                // Preview starts on settings with no back stack entry. One pushed screen above it
                // then gives a count of 1, which popFragmentOrFinish treats as returning to the
                // root.
                PrivacySettingsFragment fragment = new PrivacySettingsFragment();
                fragment.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment)
                        .commit();
                currentFragment = PrivacyScreen.PRIVACY_SETTING_FRAGMENT;
                previousFragment = PrivacyScreen.PRIVACY_SETTING_FRAGMENT;
            }

          else  if(preferences.isPrivacyEnabled()&&!preferences.getStoredBoolean("privacyaccpted", false)) {
                // First run: privacy is enabled and not yet accepted. The landing fragment is
                // added with its enum name as tag, which handleFragmentBack reads, and pushed onto
                // the back stack.
                PrivacyFragment fragment = new PrivacyFragment();
                fragment.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().add(IdRes.fragment_container, fragment,PrivacyScreen.PRIVACY_LANDING_FRAGMENT.name())
                        .addToBackStack(null)
                        .commit();
                currentFragment =PrivacyScreen.PRIVACY_LANDING_FRAGMENT;
                previousFragment =PrivacyScreen.PRIVACY_LANDING_FRAGMENT;
            }
            else if(changes!=null){
                // The change-set tabs are tagged with DEVICE_MANAGEMENT_DETAIL_CHANGE_FRAGMENT, so
                // handleFragmentBack never pops them.
                PrivacyTabsFragment fragment = new PrivacyTabsFragment();
                fragment.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().add(IdRes.fragment_container, fragment,PrivacyScreen.DEVICE_MANAGEMENT_DETAIL_CHANGE_FRAGMENT.name())
                        .addToBackStack(null)
                        .commit();
                currentFragment = PrivacyScreen.DEVICE_MANAGEMENT_DETAIL_CHANGE_FRAGMENT;
                previousFragment = PrivacyScreen.DEVICE_MANAGEMENT_DETAIL_CHANGE_FRAGMENT;

            }
            else if(preferences.isPrivacyEnabled()&&preferences.getStoredBoolean("privacyaccpted", false)&& privacyConfig.getDataSharingShow()) {
                // Privacy was accepted earlier and the config still asks for the data-sharing
                // screen, so it opens directly as the root, without a back stack entry.
                PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
                fragment.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment)
                        .commit();
                currentFragment = PrivacyScreen.DATA_SHARING_FRAGMENT;
                previousFragment = PrivacyScreen.DATA_SHARING_FRAGMENT;
            }
            else {
            // Fallback for every other case, including privacy disabled: the settings screen as
            // root.
            PrivacySettingsFragment fragment = new PrivacySettingsFragment();
            fragment.setArguments(fragmentArgs);
            getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment)
                    .commit();
            currentFragment = PrivacyScreen.PRIVACY_SETTING_FRAGMENT;
            previousFragment = PrivacyScreen.PRIVACY_SETTING_FRAGMENT;
            }
        }
        registerBackCallback();
    }

    @Override
    public void onMAMSaveInstanceState(Bundle outState) {
        super.onMAMSaveInstanceState(outState);
        // Both fields must be set by this point, since name() is called on each and onMAMCreate
        // parses them back with valueOf.
        outState.putString("fragment_type", currentFragment.name());
        outState.putString("old_fragment_type", previousFragment.name());
    }

    @Override
    public void onItemSelected(PrivacyItem2 item, int position) {
        // Each handled screen replaces the container and adds a back stack entry. previousFragment
        // is left unchanged except for the details screen, so a later pop returns to whatever it
        // last held.
        PrivacyScreen fragmentType = item.getFragmentType();
        switch (fragmentType) {
            case DEVICE_MANAGEMENT_FRAGMENT:
                PrivacyScreen privacyScreen = PrivacyScreen.DEVICE_MANAGEMENT_FRAGMENT;
                AWPrivacyDeviceManagementFragment fragment_device_managenent = new AWPrivacyDeviceManagementFragment();
                fragment_device_managenent.setArguments(fragmentArgs);
                // Tagged with its enum name so the fragment in the container can be recognised by
                // tag.
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container,fragment_device_managenent,privacyScreen.name()).addToBackStack(null).commit();
                currentFragment =  privacyScreen;
                break;


            case PRIVACY_LANDING_FRAGMENT:
                PrivacyFragment fragment1 = new PrivacyFragment();
                fragment1.setArguments(fragmentArgs);
                privacyScreen=PrivacyScreen.PRIVACY_LANDING_FRAGMENT;
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container,fragment1,privacyScreen.name()).addToBackStack(null).commit();

                currentFragment = PrivacyScreen.PRIVACY_LANDING_FRAGMENT;
                break;
            case PRIVACY_SETTING_FRAGMENT:
                PrivacySettingsFragment fragment = new PrivacySettingsFragment();
                fragment.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment)
                        .addToBackStack(null)
                        .commit();
                currentFragment = PrivacyScreen.PRIVACY_SETTING_FRAGMENT;
                break;
            case DATA_SHARING_FRAGMENT:
                PrivacyPolicyFragment fragment3 = new PrivacyPolicyFragment();
                fragment3.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment3)
                        .addToBackStack(null)
                        .commit();
                currentFragment = PrivacyScreen.DATA_SHARING_FRAGMENT;
                break;

            case DATA_COLLECTED_FRAGMENT:
                DataCollectedFragment fragment2 = new DataCollectedFragment();
                fragment2.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment2)
                        .addToBackStack(null)
                        .commit();
                currentFragment = PrivacyScreen.DATA_COLLECTED_FRAGMENT;
                break;

            case APP_PERMISSION_FRAGMENT:
                AppPermissionFragment fragment4 = new AppPermissionFragment();
                fragment4.setArguments(fragmentArgs);
                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment4)
                        .addToBackStack(null)
                        .commit();
                currentFragment = PrivacyScreen.APP_PERMISSION_FRAGMENT;
                break;

            case WEBVIEW_FRAGMENT:
                PrivacyWebFragment fragment5;
                String url = item.getUrl();
                // An item with a null or empty URL opens nothing, and currentFragment stays as it
                // was.
                if (!TextUtils.isEmpty(url)) {
                    fragment5 = new PrivacyWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("Webviewheader", item.getWebviewHeader());
                    fragment5.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment5)
                            .addToBackStack(null)
                            .commit();

                    currentFragment = PrivacyScreen.WEBVIEW_FRAGMENT;
                }
                break;

            case DEVICE_MANAGEMENT_DETAILS_FRAGMENT:

                // Details gets its own bundle with only the title and section name, not
                // fragmentArgs. The item must have a section set, since name() is called on it.
                DeviceManagementDetailsFragment fragment6 = new DeviceManagementDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("DEVICE_MANAGEMENT_DETAILS_TITLE", item.getTitle());
                bundle.putString("DEVICE_MANAGEMENT_ITEM_TYPE", item.getSection().name());
                fragment6.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container,fragment6,PrivacyScreen.DEVICE_MANAGEMENT_DETAILS_FRAGMENT.name()).addToBackStack(null).commit();
                currentFragment =  PrivacyScreen.DEVICE_MANAGEMENT_DETAILS_FRAGMENT;
                // Set explicitly so that back from details restores the device management list as
                // the current screen.
                previousFragment =  PrivacyScreen.DEVICE_MANAGEMENT_FRAGMENT;
                break;
        }
    }

    public void ensureNoticeUrl() {
        // Only a null URL is replaced; an empty string set in the config is kept.
        if (privacyConfig.getNoticeUrl() == null) {
            privacyConfig.setNoticeUrl("https://www.examplesoft.example/trust-center/#privacy-notices");
        }
    }
    protected void enableEdgeToEdge() {
        // Protected and separate, so a subclass can change or skip the edge-to-edge setup.
        EdgeToEdge.enable(this);
    }


}
