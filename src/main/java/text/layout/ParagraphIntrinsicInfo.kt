/*
 * Pairs this package's own ParagraphIntrinsics with the character range it covers.
 */
package text.layout

internal data class ParagraphIntrinsicInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int,
)
