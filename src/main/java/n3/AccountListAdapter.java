/*
 * Binds each AppItem to an item_app row, showing its icon, its name and an installed or
 * not-installed label.
 */
package n3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilor.vmsend.R;
import com.lanrilor.vmsend.uifeature.AppItem;

import java.util.ArrayList;
import java.util.List;

/** Rows of the launcher catalogue: icon, name, and whether the app is installed. */
public class AccountListAdapter extends ArrayAdapter<AppItem> {
    public AccountListAdapter(Context context, List<AppItem> apps) {
        // A null list becomes an empty one, so the adapter starts with no rows instead of failing.
        super(context, R.layout.item_app, apps == null ? new ArrayList<>() : apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every view in the row is set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_app, parent, false);
        AppItem app = getItem(position);
        ImageView icon = row.findViewById(R.id.app_icon);
        if (app.getIconId() > 0) {
            icon.setImageResource(app.getIconId());
        } else {
            // Without this clear, a recycled row would keep the icon of the app it showed before.
            icon.setImageDrawable(null);
        }
        ((TextView) row.findViewById(R.id.app_name)).setText(app.getAppName());
        ((TextView) row.findViewById(R.id.app_status)).setText(
                app.getInstallStatus() == AppItem.InstallStatus.Installed ? R.string.app_installed : R.string.app_not_installed);
        return row;
    }
}
