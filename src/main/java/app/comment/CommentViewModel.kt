/*
 * Holds the comment list for a screen, or null until setComments supplies one.
 */
package app.comment

import androidx.lifecycle.ViewModel

class CommentViewModel : ViewModel() {
    private var comments: List<CommentModel>? = null
    private var retryAction: (() -> Unit)? = null

    /**
     * Returns null before any list is set.
     */
    fun getComments(): List<CommentModel>? = comments

    fun setComments(comments: List<CommentModel>?) {
        this.comments = comments
    }

    fun retry() {
        retryAction?.invoke()
    }
}
