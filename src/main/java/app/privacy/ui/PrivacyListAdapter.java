/*
 * Binds PrivacyItem2 entries to rows of the privacy list and forwards row taps to a
 * PrivacyItemListener with the tapped item and its position. Each bind sets every view state both
 * ways, because rows are recycled and would otherwise keep the state of an earlier item.
 */
package app.privacy.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.lanrilor.privacy.ui.PrivacyItem2;

import privacy.IdRes;
import privacy.LayoutIds;

public class PrivacyListAdapter extends RecyclerView.Adapter<PrivacyListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<PrivacyItem2> items;
    private PrivacyItemListener listener;

    public PrivacyListAdapter(Context context, List<PrivacyItem2> items, PrivacyItemListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView bodyView;
        View divider;
        ImageView iconView;
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(IdRes.title);
            this.bodyView = (TextView) itemView.findViewById(IdRes.body);
            this.divider = itemView.findViewById(IdRes.divider);
            this.iconView = (ImageView) itemView.findViewById(IdRes.icon);
            // The position is read through getBindingAdapterPosition at click time, so the
            // reported item matches the row's current position after updates.
            itemView.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onItemSelected(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
            }
        }
    }

    /**
     * True for a web view entry with a null or empty URL; such a row gets clickable body links
     * while the row itself is disabled. Example: an additional config entry with no URL gives
     * true.
     */
    private boolean isClickableAt(int i) {
        return this.items.get(i).getFragmentType().equals(PrivacyScreen.WEBVIEW_FRAGMENT) && TextUtils.isEmpty(this.items.get(i).getUrl());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PrivacyListAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(this.items.get(position).getTitle());
        holder.titleView.setTypeface(this.items.get(position).getTypeface());

        if (!TextUtils.isEmpty(this.items.get(position).getSubtitle())) {
            String subtitle = this.items.get(position).getSubtitle();

            if (isClickableAt(position)) {
                holder.bodyView.setLinksClickable(true);
                holder.bodyView
                        .setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.bodyView.setLinksClickable(false);
                holder.bodyView.setMovementMethod(null);
            }

            holder.bodyView.setVisibility(View.VISIBLE);
            // The subtitle is parsed as HTML, so markup and links in the configured text are
            // rendered.
            holder.bodyView.setText(Html.fromHtml(subtitle));
        } else {
            holder.bodyView.setVisibility(View.GONE);
        }

        // A disabled row does not perform clicks, so it never reaches onItemSelected.
        if (isClickableAt(position)) {
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
        }

        // The last row hides its divider, and every other row shows one.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE
                : View.VISIBLE);

        // The count field holds a drawable resource id; 0 means no icon and hides the image view.
        int count = this.items.get(position).getCount();

        if (count != 0) {
            holder.iconView.setImageResource(count);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PrivacyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrivacyListAdapter.ViewHolder(inflater.inflate(LayoutIds.privacyItem, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }
}
