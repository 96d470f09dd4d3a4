package app.comment

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.ui.formatRelativeTime
import app.cards.ui.linkifyUrls
import app.databinding.TimerRowBinding
import logging.Log2
import logging.LogLevel
import app.resources.IdResources
import app.resources.StringRes
import com.lanrilor.visionux.core.BR
import com.lanrilor.visionux.ui.components.Button

/**
 * Adapter that binds a list of [CommentModel] items to a RecyclerView.
 *
 * @param commentData The comments to display.
 * @param maxItems The maximum number of items to show. Defaults to -1 (show all).
 * @param collapsible If true, the toggle button is hidden and comments are not collapsed.
 * @param onLinkClicked Callback when a link in the comment is clicked.
 */
class CommentAdapter(
    private val commentData: List<CommentModel>,
    private val maxItems: Int = -1,
    private val collapsible: Boolean = false,
    private val onLinkClicked: (String) -> Unit = {}
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    companion object {
        const val GONE_VISIBILITY = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TimerRowBinding.inflate(inflater)
        return CommentViewHolder(binding, collapsible)
    }

    override fun onViewRecycled(holder: CommentViewHolder) {
        // Stops the self-rescheduling timestamp refresh, so a recycled holder no longer updates
        // the comment it showed before.
        holder.getMainHandler().removeCallbacksAndMessages(null)
    }
    // -1 means no limit. For example, 10 comments with maxItems 3 show 3 rows.
    override fun getItemCount(): Int = if (maxItems == -1) commentData.size else minOf(commentData.size, maxItems)

    // Comments with the same name, content and creation time get the same ID.
    override fun getItemId(position: Int): Long {
        // Use the hash code of the model as a pseudo-unique ID.
        return commentData[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(commentData[position], onLinkClicked)
    }

    class CommentViewHolder(
        private val binding: TimerRowBinding,
        private val collapsible: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        private var toggleButton: Button = itemView.findViewById<Button>(IdResources.toggleButton)

        private val ONE_SECOND_MS = 1000L
        private val ONE_MINUTE_MS = 1000 * 60L
        private val ONE_HOUR_MS = 60 * ONE_MINUTE_MS
        private var mainHandler: Handler = Handler(Looper.getMainLooper())
        private var timestampRefresh: Runnable? = null
        private val TAG = "CommentViewHolder"

        init {
            // The refresh runs while the row is on screen: it stops when the row or its screen is
            // detached and starts again when the row is attached.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    timestampRefresh?.let { mainHandler.removeCallbacks(it); mainHandler.post(it) }
                }

                override fun onViewDetachedFromWindow(view: View) = mainHandler.removeCallbacksAndMessages(null)
            })
        }

        fun bind(comment: CommentModel, onLinkClicked: (String) -> Unit) {

            binding.viewModel = comment

            updateTimestamp(comment)

            // A holder bound again stops the refresh of the comment it showed before.
            mainHandler.removeCallbacksAndMessages(null)
            val updateTime = comment.getCreatedAt()
            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - updateTime
            // The interval is picked once per bind and is not re-evaluated as the comment ages. A
            // comment 30 minutes old refreshes every 60000 ms; one 2 hours old refreshes every
            // 3600000 ms.
            val updateInterval = if ((timeDifference / ONE_HOUR_MS) < 1) ONE_MINUTE_MS else ONE_HOUR_MS

            // Runs once right away, or when the row is attached, then reposts itself until its
            // callbacks are removed.
            timestampRefresh = object : Runnable {
                override fun run() {
                    updateTimestamp(comment)
                    mainHandler.postDelayed(this, updateInterval)
                    Log2.log(LogLevel.DEBUG, TAG, "Updating the timeStamp.")
                }
            }
            if (itemView.isAttachedToWindow) mainHandler.post(timestampRefresh!!)

            // Deferred through the view's queue so linkifying works on the text as bound.
            binding.contentText.post {
                linkifyComment(onLinkClicked)
            }

            // True means never collapse: the toggle stays hidden and all lines show.
            if (collapsible) {
                hideToggleButton()
            } else {
                // lineCount is only meaningful after layout, so measuring waits for the posted
                // run.
                binding.contentText.post {
                    setupCollapse()
                }
            }
        }
        private fun linkifyComment(
            onLinkClicked: (String) -> Unit
        ) = binding.contentText.linkifyUrls(onLinkClicked)

        private fun setupCollapse() {
            val lineCount = binding.contentText.lineCount
            // More than 3 lines: clip to 3 and offer expanding. The captured lineCount still holds
            // the full count for expanding later.
            if (lineCount > 3) {
                collapseText()
                showToggleButton()
                showReadLessLabel()
            } else {
                hideToggleButton()
                showReadLessLabel()
            }

            toggleButton.setOnClickListener {
                // The button label holds the state: collapseLabel showing means the text is
                // currently expanded.
                if (toggleButton.text == itemView.context.getString(StringRes.collapseLabel)) { // check via string isn't good solution
                    collapseText()
                    showReadLessLabel()
                } else {
                    // Restores the full line count measured before the first collapse.
                    setCommentMaxLines(lineCount)
                    showReadMoreLabel()
                }
            }
        }

        private fun setCommentMaxLines(lineCount: Int) {
            binding.contentText.maxLines = lineCount
        }

        fun getMainHandler(): Handler {
            return mainHandler
        }

        fun hideToggleButton() {
            toggleButton.visibility = GONE_VISIBILITY
        }

        fun showReadMoreLabel() {
            toggleButton.setText(itemView.context.getString(StringRes.collapseLabel))
        }

        fun showReadLessLabel() {
            toggleButton.setText(itemView.context.getString(StringRes.expandLabel))
        }

        fun setMainHandler(mHandler: Handler) {
            this.mainHandler = mHandler
        }

        fun showToggleButton() {
            toggleButton.visibility = View.VISIBLE
        }

        fun collapseText() {
            // Matches the 3-line threshold used in setupCollapse.
            binding.contentText.maxLines = 3
        }

        fun updateTimestamp(comment: CommentModel) {
            val context = binding.root.context
            val formattedTime = context.formatRelativeTime(comment.getCreatedAt())
            comment.setFormattedTime(formattedTime)
            // Tells data binding to redraw the elapsed-time text from the new formattedTime.
            comment.notifyPropertyChanged(BR.elapsedTime)
        }

    }
}
