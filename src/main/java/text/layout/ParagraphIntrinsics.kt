package text.layout

/**
 * Interface of intrinsic information of a paragraph.
 *
 * This class can be used for measuring paragraphs before line breaking. You can retrieve max
 * intrinsic width which needed to render paragraph without line breaks and min intrinsic width which
 * needed to avoid all line breaking opportunities inside a paragraph.
 */
interface ParagraphIntrinsics {

    /**
     * Whether the fonts used are stale; false unless overridden.
     */
    val hasStaleFonts: Boolean
        get() = false

    /**
     * Returns the width of the widest word.
     */
    val minIntrinsicWidth: Float

    /**
     * The width of text if it was not wrapped.
     */
    val maxIntrinsicWidth: Float
}
