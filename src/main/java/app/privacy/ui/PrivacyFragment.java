/*
 * Shows the privacy summary screen: a heading and description, a non-scrolling list of privacy
 * entries, an optional landing button and a toolbar, all driven by a PrivacyConfig read from the
 * fragment arguments. onAttach takes the hosting activity as the PrivacyItemListener. onCreateView
 * then reads the config and the preview flag before bindViews fills the views, so the listener and
 * config must be set in that order. buildItems turns the config into PrivacyItem2 entries and
 * hands them, together with the listener, to PrivacyListAdapter. Taps on entries and on the
 * landing button are reported back to the activity through that listener.
 */
package app.privacy.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.AdditionalConfig;

import com.lanrilor.privacy.ui.PrivacyItem2;

import app.util.InsetsPadder;

import privacy.DrawableRes;
import privacy.IdRes;
import privacy.LayoutIds;
import privacy.PrivacyConfig;
import privacy.PrivacyManager;
import privacy.StringRes;

public class PrivacyFragment extends Fragment {
    /**
     * Shared manager singleton, read here only through isUserConsentRequired, which decides both
     * the landing button's visibility and whether the up arrow is shown.
     */
    private static final PrivacyManager FEATURE_FLAGS = PrivacyManager.INSTANCE;
    /**
     * Style value 1 is Typeface.BOLD; this one bold face is given to every list entry, so all
     * titles render alike.
     */
    private final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, 1);
    private View rootView;
    private PrivacyItemListener listener;
    /**
     * Null until onCreateView reads it from the arguments; buildItems and bindViews dereference
     * it, so they must run after that.
     */
    private PrivacyConfig privacyConfig = null;
    /**
     * Read from the PREVIEW_PRIVACY_POLICY argument, and a missing key yields false. When true,
     * the landing button is hidden, the up arrow is shown and the toolbar gets the preview title.
     */
    private Boolean isPreview = Boolean.FALSE;

    /**
     * Maps each additional config entry to a web view entry in the same order. A null title,
     * subtitle or URL is replaced with an empty string, so later TextUtils checks see empty text
     * rather than null. An entry whose URL ends up empty keeps WEBVIEW_FRAGMENT as its type, so
     * PrivacyListAdapter renders its row disabled. An empty input gives an empty list.
     */
    private List<PrivacyItem2> toPrivacyItems(List<AdditionalConfig> configs) {
        List<PrivacyItem2> items = new ArrayList<>();

        for (AdditionalConfig c : configs) {
            String configTitle = c.getTitle();
            String configSubtitle = c.getSubtitle();
            String url = c.getUrl();

            configTitle = configTitle != null ? configTitle : "";
            configSubtitle = configSubtitle != null ? configSubtitle : "";
            url = url != null ? url : "";
            items.add(PrivacyItem2.create(
                    configTitle,
                    configSubtitle,
                    url,
                    boldTypeface,
                    PrivacyScreen.WEBVIEW_FRAGMENT));
        }
        return items;
    }

    /**
     * Builds the list in a fixed order: device management, then every additional config entry,
     * then data collection, app permissions and enterprise policy. Each fixed entry appears only
     * when its gate holds. Each title or subtitle uses the configured text unless it is null or
     * empty, in which case a string resource is used. Example: a config with a device management
     * link, two additional entries and nothing else yields three rows, with device management
     * first.
     */
    private ArrayList<PrivacyItem2> buildItems() {
        ArrayList<PrivacyItem2> items = new ArrayList<>();

        // The link only decides whether this entry appears; the entry itself carries no URL and
        // opens DEVICE_MANAGEMENT_FRAGMENT.
        if (!TextUtils.isEmpty(privacyConfig.getDeviceManagementLink())) {
            PrivacyItem2 deviceBasicItem = new PrivacyItem2();
            if (privacyConfig.getDeviceManagementTitle() != null
                    && !TextUtils.isEmpty(privacyConfig.getDeviceManagementTitle())) {
                deviceBasicItem.setTitle(privacyConfig.getDeviceManagementTitle());
            } else {
                deviceBasicItem.setTitle(getString(StringRes.deviceManagementTitle));
            }

            if (privacyConfig.getDeviceManagementDescription() != null
                    && !TextUtils.isEmpty(privacyConfig.getDeviceManagementDescription())) {
                deviceBasicItem.setSubtitle(privacyConfig.getDeviceManagementDescription());

            } else {
                deviceBasicItem.setSubtitle(getString(StringRes.deviceManagementDescription));
            }
            deviceBasicItem.setFragmentType(PrivacyScreen.DEVICE_MANAGEMENT_FRAGMENT);
            // setCount carries a drawable resource id here; PrivacyListAdapter shows it as the row
            // icon when it is non-zero.
            deviceBasicItem.setCount(DrawableRes.deviceManagementIcon);
            deviceBasicItem.setTypeface(boldTypeface);
            items.add(deviceBasicItem);
        }

        // getAdditionalConfig must return a non-null list, since isEmpty is called on it directly.
        List<AdditionalConfig> additionalConfig = privacyConfig.getAdditionalConfig();
        if (!additionalConfig.isEmpty()) {
            for (PrivacyItem2 item : toPrivacyItems(additionalConfig)) {
                items.add(item);
            }
        }

        // Shown only when there is at least one data collection item; a null or empty list drops
        // the entry.
        if (privacyConfig.getDataCollectionItems() != null &&
                !privacyConfig.getDataCollectionItems().isEmpty()) {
            PrivacyItem2 defaultItem = new PrivacyItem2();
            if (privacyConfig.getDataCollectionTitle() != null
                    && !TextUtils.isEmpty(privacyConfig.getDataCollectionTitle())) {
                defaultItem.setTitle(privacyConfig.getDataCollectionTitle());
            } else {
                // The default title is formatted with the application name.
                defaultItem.setTitle(getString(StringRes.dataCollectionTitle, privacyConfig.getApplicationName()));
            }

            if (privacyConfig.getDataCollectionDescription() != null
                    && !TextUtils.isEmpty(privacyConfig.getDataCollectionDescription())) {
                defaultItem.setSubtitle(privacyConfig.getDataCollectionDescription());
            } else {
                defaultItem.setSubtitle(getString(StringRes.dataCollectionDescription));
            }
            defaultItem.setFragmentType(PrivacyScreen.DATA_COLLECTED_FRAGMENT);
            defaultItem.setCount(DrawableRes.dataCollectedIcon);
            defaultItem.setTypeface(boldTypeface);
            items.add(defaultItem);
        }

        if (privacyConfig.getAppPermissionItems() != null &&
                !privacyConfig.getAppPermissionItems().isEmpty()) {
            PrivacyItem2 permissions = new PrivacyItem2();
            // The formatted default title is built before the check, even when a configured title
            // then replaces it.
            String title = getString(StringRes.appPermissionTitle, privacyConfig.getApplicationName());
            if (privacyConfig.getAppPermissionTitle() != null
                    && !TextUtils.isEmpty(privacyConfig.getAppPermissionTitle())) {
                permissions.setTitle(privacyConfig.getAppPermissionTitle());
            } else {
                permissions.setTitle(title);
            }

            if (privacyConfig.getAppPermissionDescription() != null
                    && !TextUtils.isEmpty(privacyConfig.getAppPermissionDescription())) {
                permissions.setSubtitle(privacyConfig.getAppPermissionDescription());
            } else {
                permissions.setSubtitle(getString(StringRes.appPermissionDescription));
            }
            permissions.setFragmentType(PrivacyScreen.APP_PERMISSION_FRAGMENT);
            permissions.setCount(DrawableRes.appPermissionIcon);
            permissions.setTypeface(boldTypeface);
            items.add(permissions);
        }

        // Gated by the boolean show flag alone, not by whether a link exists.
        if (privacyConfig.getEnterprisePolicyShow()) {
            PrivacyItem2 enterprise = new PrivacyItem2();
            // With no link the URL stays unset while the type is WEBVIEW_FRAGMENT, and
            // PrivacyListAdapter treats an empty URL of that type as a disabled row.
            if (!TextUtils.isEmpty(privacyConfig.getEnterprisePolicyLink())) {
                enterprise.setUrl(privacyConfig.getEnterprisePolicyLink());
            }
            if (privacyConfig.getEnterprisePolicyTitle() != null
                    && !TextUtils.isEmpty(privacyConfig.getEnterprisePolicyTitle())) {
                enterprise.setTitle(privacyConfig.getEnterprisePolicyTitle());
            } else {
                enterprise.setTitle(getString(StringRes.enterprisePolicyTitle));
            }

            if (privacyConfig.getEnterprisePolicyDescription() != null
                    && !TextUtils.isEmpty(privacyConfig.getEnterprisePolicyDescription())) {
                enterprise.setSubtitle(privacyConfig.getEnterprisePolicyDescription());
            } else {
                // An empty subtitle makes PrivacyListAdapter hide the body text for this row.
                enterprise.setSubtitle("");
            }
            enterprise.setFragmentType(PrivacyScreen.WEBVIEW_FRAGMENT);
            enterprise.setCount(DrawableRes.enterpriseIcon);
            enterprise.setTypeface(boldTypeface);
            // The web view header always uses the default resource title, even when a configured
            // title is shown in the list.
            enterprise.setWebviewHeader(getString(StringRes.enterprisePolicyTitle));
            items.add(enterprise);
        }

        return items;
    }

    /**
     * Fills the about texts, the list, the landing button and the toolbar from privacyConfig and
     * isPreview. It runs once from onCreateView after both values are read, and it needs the host
     * activity to be an AppCompatActivity for the toolbar casts.
     */
    private void bindViews() {
        TextView titleView = (TextView) rootView.findViewById(IdRes.aboutTitle);
        String privacyTitle = privacyConfig.getAboutPrivacyTitle();
        if (privacyTitle != null && !TextUtils.isEmpty(privacyTitle)) {
            titleView.setText(privacyTitle);
        } else {
            titleView.setText(getString(StringRes.aboutPrivacyTitle));
        }

        TextView descriptionView = (TextView) rootView.findViewById(IdRes.aboutDescription);
        String aboutDescription = privacyConfig.getAboutPrivacyDescription();
        if (aboutDescription != null && !TextUtils.isEmpty(aboutDescription)) {
            descriptionView.setText(aboutDescription);
        } else {
            // The default description is formatted with the application name and a fixed second
            // argument.
            descriptionView.setText(getString(StringRes.aboutPrivacyDescription, privacyConfig.getApplicationName(),
                    "Examplesoft"));
        }

        RecyclerView privacyItems = (RecyclerView) rootView.findViewById(IdRes.privacyItems);
        // Vertical scrolling is turned off in the list's layout manager so the list does not
        // scroll by itself; scrolling the whole page is left to the surrounding NestedScrollView.
        privacyItems.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The listener passed here is the activity captured in onAttach, so row taps reach the
        // host.
        privacyItems.setAdapter(new PrivacyListAdapter(getActivity(), buildItems(), listener));

        final Button landingButton = (Button) rootView.findViewById(IdRes.landingButton);
        final FrameLayout buttonContainer = (FrameLayout) rootView.findViewById(IdRes.buttonContainer);
        final NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(IdRes.scrollView);

        InsetsPadder.INSTANCE.setBottomInset(buttonContainer);
        // The landing button appears only when user consent is required and this is not a preview;
        // otherwise it is GONE and takes no space.
        if (FEATURE_FLAGS.isUserConsentRequired() && !isPreview) {
            landingButton.setVisibility(View.VISIBLE);
        } else {
            landingButton.setVisibility(View.GONE);
        }

        // The button container's height is known only after layout, so the padding is applied in a
        // layout callback.
        buttonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                // Removing the listener first makes this run once. If it stayed registered, every
                // later layout pass would add the height again and the bottom padding would keep
                // growing.
                buttonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a bottom padding of 16 px and a 120 px container give 136 px, so the
                // last content can scroll past the area the container occupies.
                scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
                        scrollView.getPaddingRight(), scrollView.getPaddingBottom() + buttonContainer.getHeight());
            }
        });

        landingButton.setOnClickListener(view -> onLandingClicked(view));
        // The configured button color is applied only when both the theme and its color are
        // present; otherwise the layout's background stays.
        if (privacyConfig.getTheme() != null &&
                privacyConfig.getTheme().getButtonBackgroundColor() != null) {
            landingButton.setBackgroundColor(privacyConfig.getTheme().getButtonBackgroundColor());
        }

        Toolbar toolbar = (Toolbar) rootView.findViewById(IdRes.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        InsetsPadder.INSTANCE.setTopInset(toolbar);
        InsetsPadder.INSTANCE.setHorizontalPadding(rootView, true, true);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The up arrow is offered when rejecting is allowed, when consent is not required, or in
        // preview. onOptionsItemSelected turns a tap on it into a back press.
        if ((privacyConfig.getPrivacyRejectShow() || !FEATURE_FLAGS.isUserConsentRequired()
                || isPreview) && supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        if (supportActionBar != null) {
            // The action bar's own title is hidden because the toolbar layout has its own title
            // view, which is filled below.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        TextView toolbarTitle = (TextView) toolbar.findViewById(IdRes.toolbarTitle);
        if (isPreview) {
            // TextView.setText with an int argument loads the string resource directly.
            toolbarTitle.setText(StringRes.previewToolbarTitle);
        } else {
            toolbarTitle.setText(getString(StringRes.toolbarTitle));
        }
    }

    /**
     * Reports a landing request to the host with PRIVACY_LANDING_FRAGMENT as both the target
     * screen and the toolbar type; the clicked view is not used.
     */
    private void onLandingClicked(View view) {
        listener.onPrivacyAction(true,
                PrivacyScreen.PRIVACY_LANDING_FRAGMENT,
                PrivacyScreen.PRIVACY_LANDING_FRAGMENT);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(LayoutIds.privacyFragment, container, false);
        // The fragment must be created with an arguments bundle holding the config under this key,
        // since bindViews needs it.
        privacyConfig = getArguments().getParcelable("privacyconfigdata");
        isPreview = getArguments().getBoolean("PREVIEW_PRIVACY_POLICY");
        bindViews();
        // Needed for onOptionsItemSelected to receive the toolbar's home item.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed even when getActivity() is null and nothing is called.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach when getActivity() doesn't implement PrivacyItemListener.
        listener = (PrivacyItemListener) getActivity();
    }
}
