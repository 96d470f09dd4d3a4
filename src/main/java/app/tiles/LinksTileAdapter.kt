/*
 * Shows a list of link strings in a RecyclerView, one row per string, and passes the tapped link's
 * text to a callback supplied by the caller. The adapter inflates each row and hands the string at
 * the bound position to the row holder. The holder splits the string on the "@$--$@" separator
 * into a title and a URL, hides any blank part, and sets the click listener. A string that does
 * not split into exactly two parts is shown whole as the subtitle, with the title hidden, and the
 * whole string is passed on tap.
 */
package app.tiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import logging.Log2

class LinksTileAdapter(private val data: List<String>, private val onLinkClicked: (String) -> Unit) : RecyclerView.Adapter<LinksTileAdapter.ViewHolder>() {

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.app_tiles_links_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], onLinkClicked)
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var titleView: TextView = itemView.findViewById(R.id.title)
        private var subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private var titleIndex = 0
        private val urlIndex = 1

        fun bind(itemData: String, onLinkClicked: (String) -> Unit) {
            // Item text has the form "<title>@$--$@<url>"
            val titleAndUrl = itemData.split("@\$--\$@")
            if (titleAndUrl.size != 2) {
                Log2.w("LinksTileAdapter", "Split of titleAndUrl has size: ${titleAndUrl.size}")
                subtitleView.text = titleAndUrl[0]
                titleView.visibility = View.GONE
                itemView.setOnClickListener {
                    onLinkClicked(titleAndUrl[0])
                }
                return
            }
            // Visibility is set in both branches because recycled holders keep the previous item's
            // state.
            if (titleAndUrl[titleIndex].isNotBlank()) {
                titleView.text = titleAndUrl[titleIndex]
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
            if (titleAndUrl[urlIndex].isNotBlank()) {
                subtitleView.text = titleAndUrl[urlIndex]
                subtitleView.visibility = View.VISIBLE
            } else {
                subtitleView.visibility = View.GONE
            }
            // A blank URL still gets a listener, which passes the blank text on.
            itemView.setOnClickListener {
                onLinkClicked(titleAndUrl[urlIndex])
            }
        }
    }
}
