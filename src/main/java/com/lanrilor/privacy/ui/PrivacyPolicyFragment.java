/*
 * Shows the data sharing screen from a PrivacyConfig passed in the arguments. onCreateView
 * inflates the layout, reads the config and the preview flag, and then calls setupViews to fill in
 * the texts, theme colors and toolbar and to wire up both buttons. The continue button and the
 * dialog confirmation both report to host through onPrivacyAction, with true and false
 * respectively as the first argument. The data sharing button opens a ConfirmDialogFragment that
 * targets this fragment, so its positive button lands in onConfirmed. A link in the default
 * description asks host for the web view screen.
 */
package com.lanrilor.privacy.ui;

import app.privacy.ui.PrivacyItemListener;
import app.privacy.ui.PrivacyScreen;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import compat.ColorUtils;
import app.util.AccessibilityAnnouncer;
import app.util.InsetsPadder;
import privacy.ColorRes;
import privacy.IdRes;
import privacy.LayoutIds;
import privacy.PrivacyConfig;
import privacy.StringRes;

public class PrivacyPolicyFragment extends androidx.fragment.app.Fragment implements ConfirmDialogFragment.ConfirmListener {

    /**
     * Set in onCreateView before setupViews, which looks up every view through it.
     */
    private View rootView;

    /**
     * The activity cast in onAttach; it must be set before any click handler runs.
     */
    private PrivacyItemListener host;

    /**
     * Read from the "privacyconfigdata" argument. setupViews uses it without a null check, so a
     * missing argument throws NullPointerException.
     */
    private PrivacyConfig privacyConfig = null;

    /**
     * Taken from the "PREVIEW_PRIVACY_POLICY" argument; Bundle.getBoolean yields false when the
     * key is absent.
     */
    private Boolean previewMode = false;


    private void setupViews() {

        // A non-empty custom description is shown as is; otherwise a default text is built with a
        // link.
        if (privacyConfig.getDataSharingDescription() != null && !TextUtils.isEmpty((privacyConfig.getDataSharingDescription()))) {
            TextView dataSharingDescText = (TextView) rootView.findViewById(IdRes.data_sharing_description);
            dataSharingDescText.setText(privacyConfig.getDataSharingDescription());
        } else {
            TextView datasharingdesc = rootView.findViewById(IdRes.data_sharing_description);
            String companyName = "Examplecorp";
            String dataPrivacyTitle = getActivity().getString(StringRes.data_privacy_title);
            // The format string is filled with a fixed company name and the data privacy title,
            // and only that title part is made clickable. If createClickableLink returns null, the
            // text view keeps its layout text.
            SpannableString ss = createClickableLink(String.format(getString(StringRes.data_sharing_description_format), companyName, dataPrivacyTitle), dataPrivacyTitle);
            if (ss != null) {
                datasharingdesc.setText(ss);
                datasharingdesc.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }


        // Without a non-empty config title, the layout's own title text stays.
        if (privacyConfig.getDataSharingTitle() != null && !TextUtils.isEmpty((privacyConfig.getDataSharingTitle()))) {
            TextView dataSharingTitleText = (TextView) rootView.findViewById(IdRes.data_sharing_title);
            dataSharingTitleText.setText(privacyConfig.getDataSharingTitle());
        }

        AppCompatButton btActivate = (AppCompatButton) rootView.findViewById(IdRes.activate_button);
        btActivate.setOnClickListener(this::onContinueClicked);

        String description;
        // With a navigation path of, say, "Settings", the message is given "Settings->" followed
        // by the screen title; with no path, the generic message is used.
        if (privacyConfig.getDataSharingNavigation() != null && !TextUtils.isEmpty(privacyConfig.getDataSharingNavigation())) {
            String path = privacyConfig.getDataSharingNavigation();
            description = getString(StringRes.data_sharing_dialog_message_with_path, path + "->" + getString(StringRes.data_sharing_screen_title));
        } else {
            description = getString(StringRes.data_sharing_dialog_message);
        }

        // One dialog instance is created per setupViews and reused for every tap. Targeting this
        // fragment routes the positive button to onConfirmed.
        final ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
                getString(StringRes.data_sharing_dialog_title),
                description,
                getString(StringRes.data_sharing_dialog_positive),
                getString(StringRes.data_sharing_dialog_negative));
        confirmDialogFragment.setTargetFragment(this, 0);
        Button btDataSharing = (Button) rootView.findViewById(IdRes.data_sharing_button);
        btDataSharing.setOnClickListener(view -> onDataSharingClicked(confirmDialogFragment, view));
        // One theme color fills the activate button's background and colors the data sharing
        // button's text.
        if (privacyConfig.getTheme() != null && privacyConfig.getTheme().getButtonBackgroundColor() != null) {
            int buttonBackgroundColor = privacyConfig.getTheme().getButtonBackgroundColor();
            btActivate.setBackgroundColor(buttonBackgroundColor);
            btDataSharing.setTextColor(buttonBackgroundColor);
        }
        // This cast needs an AppCompatActivity host. Enabling home-as-up makes the up arrow arrive
        // in onOptionsItemSelected as android.R.id.home. The built-in title is hidden in favor of
        // toolbar_title.
        Toolbar toolbar = rootView.findViewById(IdRes.toolbar);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(IdRes.toolbar_title);

        InsetsPadder.INSTANCE.setTopInset(toolbar);
        // toolbar_title is optional in the layout.
        if (toolbarTitle != null) {
            toolbarTitle.setText(getString(StringRes.data_sharing_screen_title));
        }
        InsetsPadder.INSTANCE.setHorizontalPadding(rootView, true, true);
        InsetsPadder.INSTANCE.setBottomInset(rootView.findViewById(IdRes.bottom_container));
    }

    /**
     * Checks if preview mode is enabled and outputs valid value for
     * the host parameter
     **/
    private void onContinueClicked(View v) {
        PrivacyScreen outputFragment = PrivacyScreen.DATA_SHARING_FRAGMENT;
        // With preview on, the back source equals the output screen DATA_SHARING_FRAGMENT; with
        // preview off, it is PRIVACY_LANDING_FRAGMENT.
        PrivacyScreen backSource = previewMode
                ? outputFragment
                : PrivacyScreen.PRIVACY_LANDING_FRAGMENT;
        host.onPrivacyAction(true, outputFragment,
                backSource);
    }

    /**
     * Shows the data sharing confirmation dialog unless it is already added
     */
    private void onDataSharingClicked(final ConfirmDialogFragment confirmDialogFragment, View view) {

        // A second tap while the dialog is up would add the same fragment again, which
        // FragmentManager rejects with IllegalStateException.
        if (!confirmDialogFragment.isAdded()) {
            AccessibilityAnnouncer.INSTANCE.Announce(requireContext());
            confirmDialogFragment.show(getParentFragmentManager(), "datasharingdialog");
        }
    }

    /**
     * Checks if preview mode is enabled and outputs valid value for
     * the host parameter
     **/
    @Override
    public void onConfirmed() {
        PrivacyScreen outputFragment = PrivacyScreen.DATA_SHARING_FRAGMENT;
        // Same screen choice as onContinueClicked; only the first argument differs, false here.
        PrivacyScreen sourceRequest = previewMode
                ? outputFragment
                : PrivacyScreen.PRIVACY_LANDING_FRAGMENT;
        host.onPrivacyAction(false, outputFragment,
                sourceRequest);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_data_sharing, container, false);
        // setupViews must come after rootView, privacyConfig and previewMode are all set.
        privacyConfig = getArguments().getParcelable("privacyconfigdata");
        previewMode = getArguments().getBoolean("PREVIEW_PRIVACY_POLICY");

        setupViews();
        // Required for onOptionsItemSelected to receive the up-arrow click.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button.
            case android.R.id.home:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a clickable link within full text
     */
    public SpannableString createClickableLink(String text, String linkText) {
        try {
            SpannableString ss;
            ss = new SpannableString(text);
            // Only a match after index 0 gets a link. For example, "Shared per Data Privacy" with
            // link text "Data Privacy" gives start 11 and a span from 11 to 23. A link text that
            // is missing (-1) or at index 0 returns null.
            int startIndex = text.indexOf(linkText);

            if (startIndex > 0) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the web view screen, with the data sharing screen as the back
                        // source.
                        host.onPrivacyAction(false, PrivacyScreen.WEBVIEW_FRAGMENT,
                                PrivacyScreen.DATA_SHARING_FRAGMENT);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link underlined in the link_color resource.
                        ds.setUnderlineText(true);
                        ds.setColor(ColorUtils.getColor(requireContext(), ColorRes.link_color));
                    }
                };
                ss.setSpan(clickableSpan, startIndex, linkText.length() + startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }
        } catch (Exception exception) {
            return null;
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The object getActivity() returns must implement PrivacyItemListener, or this cast throws
        // ClassCastException.
        host = (PrivacyItemListener) getActivity();
    }
}
