package app.privacy.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.privacy.PrivacyViewModel
import privacy.R

internal class PrivacyListAdapter2 : BaseAdapter {
    private val items: ArrayList<PrivacyListItemDetail>
    private val inflater: LayoutInflater

    /**
     * The given list is kept by reference, not copied, so later changes to it show up when rows
     * are next drawn.
     */
    constructor(context: Context, listItemDetails: ArrayList<PrivacyListItemDetail>) {
        items = listItemDetails
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Builds one detail per view model, in the same order; permissionType becomes imageId and
     * webclipsId becomes webClipsId.
     */
    constructor(context: Context, privacyViewModels: List<PrivacyViewModel>) {
        items = arrayListOf()

        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        for(item in privacyViewModels) {
            items.add(PrivacyListItemDetail(item.title, item.subTitle, item.permissionType, item.webclipsId))

        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: inflater.inflate(R.layout.fragment_list_item_details_view, parent, false)
        val title = view.findViewById<TextView>(R.id.summary_list_item_title)
        val summary = view.findViewById<TextView>(R.id.summary_list_item_description)
        val image = view.findViewById<ImageView>(R.id.summary_list_item_icon)
        val divider = view.findViewById<View>(R.id.view_h_line)

        val data = getItem(position) as PrivacyListItemDetail


        title.text = data.title
        if (data.summary != null) {
            summary.text = data.summary
        } else {
            summary.text = null
        }
        // A web clip icon takes precedence over the permission type icon. If setting either
        // resource throws, the icon is cleared to transparent so the row still draws.
        try {
            if (data.webClipsId != null) {
                image.setImageResource(data.webClipsId!!)
            } else {
                data.imageId?.let { image.setImageResource(it.drawableId) } ?: image.setImageDrawable(null)
            }
        } catch (e: Exception) {
            image.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // The divider shows under every row except the last, so a single row never has one.
        if(count > 1 && position < count - 1) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }
        return view
    }
}
