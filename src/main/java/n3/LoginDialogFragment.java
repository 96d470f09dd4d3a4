/*
 * Builds a two-button sign-in prompt whose choices call back into the host activity.
 */
package n3;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanrilor.vmsend.R;

/** Tells the user that a sign-in is needed; the host hears whether to go on. */
public class LoginDialogFragment extends DialogFragment {
    public interface LoginDialogListener {
        void onLoginComplete();

        void onCancel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host is cast when the dialog is built, so an activity that does not implement
        // LoginDialogListener throws ClassCastException at once.
        final LoginDialogListener listener = (LoginDialogListener) requireActivity();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.login_dialog_title)
                .setMessage(R.string.login_dialog_message)
                .setPositiveButton(R.string.login_dialog_sign_in, (d, w) -> listener.onLoginComplete())
                .setNegativeButton(R.string.dialog_button_cancel, (d, w) -> listener.onCancel())
                .create();
    }
}
