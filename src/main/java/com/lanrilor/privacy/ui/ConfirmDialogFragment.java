/*
 * Shows a two-button alert dialog whose title, message and button labels are stored in the
 * fragment's arguments by newInstance and read back in onCreateDialog, so the same keys must be
 * used in both places. The positive button dismisses the dialog and then calls onConfirmed on the
 * target fragment or, failing that, the hosting activity. The negative button has no listener and
 * only closes the dialog. When the stored privacy config carries a theme button color, both button
 * texts take that color once the dialog is shown.
 */
package com.lanrilor.privacy.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import privacy.PrivacyManager;
import privacy.PrivacyTheme;

/**
 * A reusable confirmation dialog. Callers provide title, message, and button labels.
 */
public class ConfirmDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Implemented by whoever wants to hear about the positive button: the target fragment first,
     * otherwise the activity.
     */
    interface ConfirmListener {
        void onConfirmed();
    }

    public static ConfirmDialogFragment newInstance(String title, String message, String positive, String negative) {
        ConfirmDialogFragment frag = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive_button_text", positive);
        args.putString("negative_button_text", negative);
        frag.setArguments(args);
        return frag;
    }


    /**
     * The dialog is dismissed before the listener runs. If neither the target fragment nor the
     * activity implements ConfirmListener, the click only closes the dialog.
     */
    private void onPositiveClicked(DialogInterface dialogInterface, int which) {
        dismiss();

        if (getTargetFragment() instanceof ConfirmListener) {
            ((ConfirmListener) getTargetFragment()).onConfirmed();
        } else if (getActivity() instanceof ConfirmListener) {
            ((ConfirmListener) getActivity()).onConfirmed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when the fragment came from newInstance; otherwise args is null and
        // the first getString throws NullPointerException.
        Bundle args = getArguments();
        String title = args.getString("title");
        String message = args.getString("message");
        String positive = args.getString("positive_button_text");
        String negative = args.getString("negative_button_text");

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> onPositiveClicked(dialog, which))
                .setNegativeButton(negative, null)
                .create();

        PrivacyManager privacyManager = PrivacyManager.INSTANCE;
        if (privacyManager.getStoredPrivacyConfigData() != null && privacyManager.getStoredPrivacyConfigData().getTheme() != null) {
            PrivacyTheme theme = privacyManager.getStoredPrivacyConfigData().getTheme();
            if (theme.getButtonBackgroundColor() != null) {
                // AlertDialog.getButton returns null until the dialog is shown, so the recoloring
                // waits for the show listener.
                alertDialog.setOnShowListener(dialog -> {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(theme.getButtonBackgroundColor());
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(theme.getButtonBackgroundColor());
                });
            }
        }

        return alertDialog;
    }
}
