/*
 * Backs a Compose graphics layer with an Android RenderNode. Each property setter stores its value
 * and pushes it straight to the node. Blend mode, color filter and compositing strategy also go
 * through updateCompositing, which may force an offscreen layer, while clipEnabled and the outline
 * go through updateClipping. draw records a block into the node using the size from the last
 * setPosition call, and drawInto replays that recording onto a target canvas.
 */
package app.graphics

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RenderNode
import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CanvasHolder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize

internal class GraphicsLayerImpl(
    private val ownerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val drawScope: CanvasDrawScope = CanvasDrawScope()
) : LayerDelegate {
    /**
     * Layer size from the last setPosition call; it stays Size.Zero until then and becomes the
     * draw scope size in draw.
     */
    private var size = Size.Zero
    private val renderNode = RenderNode("graphicsLayer")

    /**
     * Kept on the shared Paint, which reaches the node only when compositing is reapplied, so the
     * setter calls updateCompositing; any mode other than SrcOver forces an offscreen layer.
     */
    override var blendMode: BlendMode = BlendMode.SrcOver
        set(value) {
            field = value
            obtainPaint().setBlendMode(value.toAndroidBlendMode())
            updateCompositing()
        }
    /**
     * A non-null filter forces an offscreen layer, and null removes the filter from the Paint.
     */
    override var colorFilter: ColorFilter? = null
        set(value) {
            field = value
            obtainPaint().setColorFilter(value?.asAndroidColorFilter())
            updateCompositing()
        }

    override var alpha: Float = 1f
        set(value) {
            field = value
            renderNode.setAlpha(value)
        }

    override var scaleX: Float = 1f
        set(value) {
            field = value
            renderNode.setScaleX(value)
        }

    override var scaleY: Float = 1f
        set(value) {
            field = value
            renderNode.setScaleY(value)
        }

    override var visible: Boolean = true
    override var translationX: Float = 0f
        set(value) {
            field = value
            renderNode.setTranslationX(value)
        }

    override var translationY: Float = 0f
        set(value) {
            field = value
            renderNode.setTranslationY(value)
        }

    override var elevation: Float = 0f
        set(value) {
            field = value
            renderNode.setElevation(value)
        }

    override var ambientShadowColor: Color = Color.Black
        set(value) {
            field = value
            renderNode.setAmbientShadowColor(value.toArgb())
        }

    override var spotShadowColor: Color = Color.Black
        set(value) {
            field = value
            renderNode.setSpotShadowColor(value.toArgb())
        }

    override var rotationX: Float = 0f
        set(value) {
            field = value
            renderNode.setRotationX(value)
        }

    override var rotationY: Float = 0f
        set(value) {
            field = value
            renderNode.setRotationY(value)
        }

    override var rotationZ: Float = 0f
        set(value) {
            field = value
            renderNode.setRotationZ(value)
        }

    override var cameraDistance: Float = DefaultCameraDistance
        set(value) {
            field = value
            renderNode.setCameraDistance(value)
        }

    override var pivot: Offset = Offset.Unspecified
        set(value) {
            field = value
            // An unspecified pivot (both coordinates NaN) resets the pivot
            if (value.isUnspecified) {
                renderNode.resetPivot()
            } else {
                renderNode.setPivotX(value.x)
                renderNode.setPivotY(value.y)
            }
        }

    /**
     * updateClipping turns this into bounds clipping or outline clipping, depending on whether an
     * outline is set.
     */
    override var clipEnabled: Boolean = false
        set(value) {
            field = value
            updateClipping()
        }

    /**
     * Set by updateOutline; clipping and clipToOutline record what was last sent to the node, so
     * updateClipping calls the node only when a value changes.
     */
    private var hasOutline = false
    private var clipping = false
    private var clipToOutline = false
    override var compositingStrategy: CompositingStrategy = CompositingStrategy.Auto
        set(value) {
            field = value
            updateCompositing()
        }

    /**
     * Only forwarded on Android S (API 31) and later, through RenderEffectHelper; on older
     * versions the assignment has no effect.
     */
    override var renderEffect: RenderEffect?
        get() = null
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RenderEffectHelper.setRenderEffect(renderNode, value)
            }
        }
    /**
     * Created lazily by obtainPaint and reused, so the blend mode and color filter accumulate on
     * one Paint.
     */
    private var paint: android.graphics.Paint? = null

    /**
     * Starts with bounds clipping off and Auto compositing so the node matches the property
     * defaults.
     */
    init {
        renderNode.setClipToBounds(false)
        applyCompositing(renderNode, CompositingStrategy.Auto)
    }

    /**
     * Example: clipEnabled true with an outline clips to the outline only, clipEnabled true
     * without an outline clips to bounds, and clipEnabled false turns both off.
     */
    private fun updateClipping() {
        val mutatedClipToBounds = clipEnabled && !hasOutline
        val mutatedClipToOutline = clipEnabled && hasOutline
        if (mutatedClipToBounds != clipping) {
            clipping = mutatedClipToBounds
            renderNode.setClipToBounds(mutatedClipToBounds)
        }
        if (mutatedClipToOutline != clipToOutline) {
            clipToOutline = mutatedClipToOutline
            renderNode.setClipToOutline(mutatedClipToOutline)
        }
    }

    /**
     * Offscreen draws through a compositing layer with the paint; ModulateAlpha uses no layer and
     * marks rendering as non-overlapping so alpha applies per draw; Auto uses no forced layer and
     * keeps overlapping rendering.
     */
    private fun applyCompositing(
        renderNode: RenderNode,
        compositingStrategy: CompositingStrategy
    ) {
        if (compositingStrategy == CompositingStrategy.Offscreen) {
            renderNode.setUseCompositingLayer(true, paint)
            renderNode.setHasOverlappingRendering(true)
        } else if (compositingStrategy == CompositingStrategy.ModulateAlpha) {
            renderNode.setUseCompositingLayer(false, paint)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setUseCompositingLayer(false, paint)
            renderNode.setHasOverlappingRendering(true)
        }
    }

    private fun obtainPaint(): Paint =
        paint ?: Paint().also { paint = it }

    /**
     * Whether the layer has to be drawn into its own compositing layer
     * regardless of the configured compositing strategy.
     */
    private fun needsOffscreenLayer(): Boolean =
        compositingStrategy == CompositingStrategy.Offscreen ||
                hasNonDefaultBlend() ||
                colorFilter != null ||
                renderEffect != null

    private fun hasNonDefaultBlend(): Boolean =
        blendMode != BlendMode.SrcOver

    /**
     * The strategy is overridden whenever needsOffscreenLayer is true; for example, ModulateAlpha
     * with a Multiply blend mode still gets Offscreen.
     */
    private fun updateCompositing() {
        if (needsOffscreenLayer()) {
            applyCompositing(renderNode, CompositingStrategy.Offscreen)
        } else {
            applyCompositing(renderNode, compositingStrategy)
        }
    }

    /**
     * beginRecording and endRecording bracket the block, and the finally makes sure recording ends
     * even if the block throws, so the node is never left mid-recording.
     */
    override fun draw(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayer,
        block: (DrawScope.() -> Unit)
    ) {
        val recordingCanvas = renderNode.beginRecording()

        try {
            // The holder's canvas draws into the recording canvas while block runs, and gets its
            // own canvas back after.
            canvasHolder.drawInto(recordingCanvas) {
                // The draw scope is shared across calls, so every context field is reset from the
                // arguments before the block runs.
                drawScope.drawContext.density = density
                drawScope.drawContext.layoutDirection = layoutDirection
                drawScope.drawContext.graphicsLayer = layer
                drawScope.drawContext.size = size
                drawScope.drawContext.canvas = this
                block(drawScope)
            }
        } finally {
            renderNode.endRecording()
        }
    }

    private var cachedMatrix: android.graphics.Matrix? = null
    /**
     * One Matrix is reused and refilled from the node on each read, so every caller gets the
     * current transform, but a later read overwrites an earlier result.
     */
    override val matrix: android.graphics.Matrix
        get() {
            val matrix = cachedMatrix ?: android.graphics.Matrix().also { cachedMatrix = it }
            renderNode.getMatrix(matrix)
            return matrix
        }

    /**
     * Setting or clearing the outline changes which clip updateClipping picks; outlineSize is not
     * used here.
     */
    override fun updateOutline(outline: Outline?, outlineSize: Long) {
        renderNode.setOutline(outline)
        this.hasOutline = outline != null
        updateClipping()
    }

    override fun discardDisplayList() {
        renderNode.discardDisplayList()
    }

    override fun setPosition(
        left: Int,
        top: Int,
        size: Long
    ) {
        // size packs the width in the high 32 bits and the height in the low 32 bits; for example,
        // left 10, top 20, width 100 and height 50 give node bounds (10, 20, 110, 70) and a size
        // of 100x50.
        renderNode.setPosition(
            left,
            top,
            left + (size shr 32).toInt(),
            top + (size and 0xffffffff).toInt()
        )
        this.size = IntSize((size shr 32).toInt(), (size and 0xffffffff).toInt()).toSize()
    }

    override fun hasDisplayList(): Boolean = renderNode.hasDisplayList()

    override fun drawInto(canvas: Canvas) {
        canvas.nativeCanvas.drawRenderNode(renderNode)
    }

    private companion object {
        /**
         * The default camera distance for all layers.
         */
        private const val DefaultCameraDistance = 8.0f
    }
}
