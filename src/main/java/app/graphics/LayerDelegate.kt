package app.graphics

import android.graphics.Outline
import android.graphics.RenderNode
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * What a graphics layer's implementation does with its properties and its drawing: GraphicsLayerImpl keeps them on a
 * RenderNode. Sizes travel packed, width in the high 32 bits and height in the low 32.
 */
internal interface LayerDelegate {
    var blendMode: BlendMode
    var colorFilter: ColorFilter?
    var alpha: Float
    var scaleX: Float
    var scaleY: Float
    var visible: Boolean
    var translationX: Float
    var translationY: Float
    var elevation: Float
    var ambientShadowColor: Color
    var spotShadowColor: Color
    var rotationX: Float
    var rotationY: Float
    var rotationZ: Float
    var cameraDistance: Float
    var pivot: Offset
    var clipEnabled: Boolean
    var compositingStrategy: CompositingStrategy
    var renderEffect: RenderEffect?
    val matrix: android.graphics.Matrix

    fun draw(density: Density, layoutDirection: LayoutDirection, layer: GraphicsLayer, block: DrawScope.() -> Unit)

    fun updateOutline(outline: Outline?, outlineSize: Long)

    fun discardDisplayList()

    fun setPosition(left: Int, top: Int, size: Long)

    fun hasDisplayList(): Boolean

    fun drawInto(canvas: Canvas)
}

/** Hands a render effect to the node (RenderNode takes one from API 31). */
@RequiresApi(31)
internal object RenderEffectHelper {
    fun setRenderEffect(renderNode: RenderNode, renderEffect: RenderEffect?) {
        renderNode.setRenderEffect(renderEffect?.asAndroidRenderEffect())
    }
}

/** Compose's blend modes in the order of the platform's BlendMode constants. */
private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn,
    BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor,
    BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten,
    BlendMode.ColorDodge, BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
    BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity
)

/** The platform's blend mode for a Compose one (Compose keeps its own mapping internal). */
@RequiresApi(29)
internal fun BlendMode.toAndroidBlendMode(): android.graphics.BlendMode =
    android.graphics.BlendMode.values()[blendModes.indexOf(this)]
