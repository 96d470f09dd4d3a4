/*
 * Builds Compose paragraph intrinsics for one run of text, passing style, annotations, density and
 * font resolver straight through, with no placeholders unless some are given.
 */
package text.layout

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density

internal fun createParagraphIntrinsics(
    text: String,
    style: TextStyle,
    annotations: List<AnnotatedString.Range<out AnnotatedString.Annotation>>,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    placeholders: List<AnnotatedString.Range<Placeholder>> = emptyList()
): ParagraphIntrinsics {
    // The explicit androidx import takes precedence over the same-named interface in this package,
    // so this calls Compose's factory and returns Compose's type.
    return ParagraphIntrinsics(
        text = text,
        style = style,
        annotations = annotations,
        placeholders = placeholders,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
    )
}
