package app.comment

import androidx.databinding.BaseObservable

/**
 * Data class representing a comment.
 * Implements BaseObservable so UI can update dynamically when bound with data binding.
 */
data class CommentModel(
    private val userName: String,
    private val commentContent: String,
    private val createdAt: Long
) : BaseObservable() {
    /**
     * Not a constructor property, so it is left out of equals and hashCode, and the adapter's item
     * IDs don't change with it. It stays null until the first bind.
     */
    private var formattedTime: String? = null

    fun getCommentContent(): String = commentContent
    fun getCreatedAt(): Long = createdAt
    fun getFormattedTime(): String? = formattedTime
    fun getUserName(): String = userName
    fun setFormattedTime(formattedTime: String) {
        this.formattedTime = formattedTime
    }
}
