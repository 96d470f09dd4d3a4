/*
 * Describes one paragraph within a longer text by its character range, line range and vertical
 * span, and converts character indices, line indices and y positions between whole-text and
 * paragraph-local terms.
 */
package text.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.Paragraph

internal data class ParagraphInfo(
    val paragraph: Paragraph,
    val startIndex: Int,
    val endIndex: Int,
    var startLineIndex: Int,
    var endLineIndex: Int,
    var top: Float,
    var bottom: Float,
) {

    val length: Int
        get() = endIndex - startIndex

    fun toLocalIndex(globalIndex: Int): Int {
        // The global index is clamped into the paragraph first: with startIndex 10 and endIndex
        // 20, 25 maps to 10 and 5 maps to 0.
        return globalIndex.coerceIn(startIndex, endIndex) - startIndex
    }

    fun toGlobalIndex(localIndex: Int): Int {
        return localIndex + startIndex
    }

    fun toLocalLineIndex(globalLineIndex: Int): Int {
        return globalLineIndex - startLineIndex
    }

    fun toGlobalLineIndex(localLineIndex: Int): Int {
        return localLineIndex + startLineIndex
    }

    fun toGlobalY(localY: Float): Float {
        return localY + top
    }

    fun toLocalY(globalY: Float): Float {
        return globalY - top
    }

    // x = 0 in the high 32 bits, y = this paragraph's top in the low 32 bits
    fun Rect.translateTop(): Rect = translate(
        offset = Offset(
            (0f.toRawBits().toLong() shl 32) or (this@ParagraphInfo.top.toRawBits().toLong() and 0xFFFFFFFFL)
        )
    )
}
