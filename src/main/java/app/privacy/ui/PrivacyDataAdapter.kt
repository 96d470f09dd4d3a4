/*
 * Shows PrivacyItem2 rows through data binding, each with an optional HTML subtitle and a divider
 * between rows. Taps go to an optional listener, which receives the item and its position at tap
 * time. A row is disabled when it is a webview item that has no URL.
 */
package app.privacy.ui

import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrilor.privacy.ui.PrivacyItem2
import ui.binding.ItemTextBinding

class PrivacyDataAdapter(
    private val privacyData: List<PrivacyItem2>,
    private val fragmentCallback: PrivacyItemListener?
) : RecyclerView.Adapter<PrivacyDataAdapter.PrivacyDataViewHolder>() {

    override fun getItemCount(): Int = privacyData.size

    override fun onBindViewHolder(holder: PrivacyDataViewHolder, position: Int) {
        holder.bind(privacyData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivacyDataViewHolder {
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PrivacyDataViewHolder(binding)
    }

    inner class PrivacyDataViewHolder(private val binding: ItemTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PrivacyItem2, position: Int) {
            binding.viewModel = item
            binding.subtitleText.typeface = item.typeface

            // The subtitle is rendered into titleText, and titleText is hidden when there is no
            // subtitle.
            if (item.subtitle.isNullOrEmpty()) {
                binding.titleText.visibility = View.GONE
            } else {
                // For disabled rows, the link movement method keeps anchors in the subtitle
                // tappable. Enabled rows clear the movement method so taps reach the row's click
                // listener.
                if (isItemDisabled(item)) {
                    binding.titleText.setLinksClickable(true)
                    binding.titleText.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    binding.titleText.setLinksClickable(false)
                    binding.titleText.movementMethod = null

                }
                // Parsed as HTML so that markup and links in the subtitle are rendered.
                binding.titleText.text = Html.fromHtml(item.subtitle)
                binding.titleText.visibility = View.VISIBLE
            }

            binding.root.isEnabled = !isItemDisabled(item)
            // The divider is hidden only under the last row.
            binding.dividerView.visibility = if (position != privacyData.lastIndex) View.VISIBLE else View.GONE
            with(binding.root) {
                setOnClickListener {
                    // The position is read at click time instead of using the bound position, so
                    // an item moved after binding reports its current index. NO_POSITION means the
                    // row is being removed, and the tap is then ignored.
                    val swapIndex = bindingAdapterPosition
                    if (swapIndex != RecyclerView.NO_POSITION) {
                        fragmentCallback?.onItemSelected(privacyData[swapIndex], swapIndex)
                    }
                }
            }
            // Applies the new viewModel right away, so the row shows this item's data before it is
            // laid out.
            binding.executePendingBindings()
        }
    }

    private fun isItemDisabled(item: PrivacyItem2): Boolean {
        return isWebViewWithoutUrl(item)
    }

    private fun isWebViewWithoutUrl(item: PrivacyItem2): Boolean {
        // TextUtils.isEmpty treats null as empty, so both a missing URL and a blank URL disable a
        // webview item.
        return item.fragmentType == PrivacyScreen.WEBVIEW_FRAGMENT && TextUtils.isEmpty(item.url)
    }
}
