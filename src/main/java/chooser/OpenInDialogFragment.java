/*
 * Builds a chooser dialog from two fragment arguments: a map from each resolved activity to the
 * intent action it should be launched with, and the intent to launch. The map's keys become the
 * dialog rows, labelled through the package manager. Tapping a row rewrites the action and
 * explicit component of that one shared intent, starts it, and finishes the host activity.
 */
package chooser;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanrilor.vmsend.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Lets the user pick which of the supported apps opens the file; the pick is started and the host finishes. */
public class OpenInDialogFragment extends DialogFragment {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final HashMap<ResolveInfo, String> activities = (HashMap<ResolveInfo, String>) args.getSerializable("extra_supported_activities_info");
        final Intent intent = args.getParcelable("extra_intent");
        // Copied once into a list so the index the dialog reports maps back to the same activity;
        // the labels are built from this list in the same order.
        final List<ResolveInfo> infos = new ArrayList<>(activities.keySet());
        PackageManager pm = requireActivity().getPackageManager();
        CharSequence[] labels = new CharSequence[infos.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = infos.get(i).loadLabel(pm);
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.open_in_title)
                .setItems(labels, (d, which) -> {
                    ResolveInfo info = infos.get(which);
                    // The action comes from the map, so each target can be started with its own
                    // action on the same intent.
                    intent.setAction(activities.get(info));
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    requireActivity().startActivity(intent);
                    requireActivity().finish();
                })
                .create();
    }
}
