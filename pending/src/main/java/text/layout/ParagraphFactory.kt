package text.layout

import font.FontFamily
import platform.createIntrinsics
import unit.Density

/**
 * Placeholders default to none. Every argument is passed by name, so the parameter order may
 * differ from the platform function.
 */
internal fun createParagraphIntrinsics(
    text: String,
    style: TextStyle,
    annotations: List<AnnotatedString.Range<out AnnotatedString.Marker>>,
    density: Density,
    fontFamilyResolver: FontFamily.FontFamilyResolver,
    placeholders: List<AnnotatedString.Range<Placeholder>> = emptyList()
): ParagraphIntrinsics {
    return createIntrinsics(
        text = text,
        style = style,
        annotations = annotations,
        placeholders = placeholders,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
    )
}
