/*
 * Value holder for one privacy list row: a title, an optional summary, an image permission type
 * and a web clip id. Equality, hashing and text output cover all four fields, and a null field
 * counts as equal only to another null.
 */
package app.privacy.ui

import com.lanrilor.privacy.AWPrivacyPermissionType

internal class PrivacyListItemDetail(
    val title: String,
    val summary: String?,
    val imageId: AWPrivacyPermissionType?,
    val webClipsId: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyListItemDetail) return false

        if (title != other.title) return false
        if (summary != other.summary) return false
        if (imageId != other.imageId) return false
        if (webClipsId != other.webClipsId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the multiplier 31 and uses 0 for null, which matches equals.
        var result = title.hashCode()
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + (webClipsId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AWPrivacyFragmentListItemDetail(title=$title, summary=$summary, imageId=$imageId, webClipsId=$webClipsId)"
    }

}
