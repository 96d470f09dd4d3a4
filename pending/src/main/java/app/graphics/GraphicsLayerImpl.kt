package app.graphics

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RenderNode
import android.os.Build
import app.canvas.CanvasHolder
import app.canvas.Color
import app.canvas.DrawCanvas
import app.canvas.LayerColorFilter
import app.canvas.LayerRenderEffect
import app.canvas.nativeCanvas
import app.canvas.toArgb
import app.drawscope.CanvasDrawScope
import app.drawscope.DrawScope
import app.geometry.Offset
import app.geometry.Size
import app.unit.Density
import app.unit.LayoutDirection
import app.unit.toSize

/**
 * Mirrors each layer property in a field and pushes every change straight into a single
 * RenderNode.
 */
internal class GraphicsLayerImpl(
    private val ownerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val drawScope: CanvasDrawScope = CanvasDrawScope()
) : LayerDelegate {
    private var size = Size.Default
    private val renderNode = createRenderNode("graphicsLayer")

    override var blendMode: Int = androidx.compose.ui.graphics.c_2.a.B()
        set(value) {
            field = value
            // Blend mode lives on a paint, so setting it creates the paint if needed.
            obtainPaint().setBlendMode(androidx.compose.ui.graphics.a_2.a(value))
            // Must follow the field write, since needsOffscreenLayer reads blendMode.
            updateCompositing()
        }
    override var colorFilter: LayerColorFilter? = null
        set(value) {
            field = value
            obtainPaint().setColorFilter(null)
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

    override var ambientShadowColor: Long = Color.Default
        set(value) {
            field = value
            renderNode.setAmbientShadowColor(toArgb(value))
        }

    override var spotShadowColor: Long = Color.Default
        set(value) {
            field = value
            renderNode.setSpotShadowColor(toArgb(value))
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

    override var pivot: Long = Offset.Default
        set(value) {
            field = value
            // Both packed coordinates holding NaN (sign ignored) resets the pivot
            if ((value and 0x7fffffff7fffffffL) == 9205357640488583168L) {
                renderNode.resetPivot()
            } else {
                // Pivot packs x in the high 32 bits and y in the low 32 bits as float bits. For
                // example, 0x3F800000_40000000 gives x = 1.0 and y = 2.0.
                renderNode.setPivotX(Float.fromBits((value shr 32).toInt()))
                renderNode.setPivotY(Float.fromBits((value and 0xffffffff).toInt()))
            }
        }

    override var clipEnabled: Boolean = false
        set(value) {
            field = value
            updateClipping()
        }

    private var hasOutline = false
    private var clipping = false
    private var clipToOutline = false
    override var compositingStrategy: Int = CompositingStrategy.Default
        set(value) {
            field = value
            updateCompositing()
        }

    override var renderEffect: LayerRenderEffect?
        get() = null
        set(value) {
            // RenderNode accepts a render effect only from API 31; below that the value is
            // ignored.
            if (Build.VERSION.SDK_INT >= 31) {
                RenderEffectHelper.setRenderEffect(renderNode, value)
            }
        }
    private var paint: android.graphics.Paint? = null

    init {
        // Matches the initial false of the clipping field, so updateClipping's change check starts
        // in sync.
        renderNode.setClipToBounds(false)
        applyCompositing(renderNode, CompositingStrategy.Default)
    }

    private fun updateClipping() {
        // Outline clipping replaces bounds clipping while an outline is set; at most one of the
        // two is active.
        val mutatedClipToBounds = clipEnabled && !hasOutline
        val mutatedClipToOutline = clipEnabled && hasOutline
        // Calls into the node only when a value changes, tracked by clipping and clipToOutline.
        if (mutatedClipToBounds != clipping) {
            clipping = mutatedClipToBounds
            renderNode.setClipToBounds(mutatedClipToBounds)
        }
        if (mutatedClipToOutline != clipToOutline) {
            clipToOutline = mutatedClipToOutline
            renderNode.setClipToOutline(mutatedClipToOutline)
        }
    }

    private fun applyCompositing(
        renderNode: RenderNode,
        compositingStrategy: Int
    ) {
        if (CompositingStrategy.matches(compositingStrategy, CompositingStrategy.Offscreen)) {
            // Paint may still be null here until a blend mode or color filter setter creates one.
            renderNode.setUseCompositingLayer(true, paint)
            renderNode.setHasOverlappingRendering(true)
        } else if (CompositingStrategy.matches(compositingStrategy, CompositingStrategy.NonOverlapping)) {
            renderNode.setUseCompositingLayer(false, paint)
            // No compositing layer, and the renderer is told that draws do not overlap, so alpha
            // can be applied to each draw.
            renderNode.setHasOverlappingRendering(false)
        } else {
            // Default: no compositing layer, but content is treated as overlapping.
            renderNode.setUseCompositingLayer(false, paint)
            renderNode.setHasOverlappingRendering(true)
        }
    }

    /**
     * Created lazily, only when a paint-backed property is set.
     */
    private fun obtainPaint(): Paint =
        paint ?: Paint().also { paint = it }

    /**
     * Whether the layer has to be drawn into its own compositing layer
     * regardless of the configured compositing strategy.
     */
    private fun needsOffscreenLayer(): Boolean =
        CompositingStrategy.matches(compositingStrategy, CompositingStrategy.Offscreen) ||
                hasNonDefaultBlend() ||
                renderEffect != null

    private fun hasNonDefaultBlend(): Boolean =
        !androidx.compose.ui.graphics.c_2.E(blendMode, androidx.compose.ui.graphics.c_2.a.B())

    private fun updateCompositing() {
        // Offscreen overrides the configured strategy whenever this holds; otherwise the
        // configured strategy is applied as is.
        if (needsOffscreenLayer()) {
            applyCompositing(renderNode, CompositingStrategy.Offscreen)
        } else {
            applyCompositing(renderNode, compositingStrategy)
        }
    }

    override fun draw(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayer,
        block: (DrawScope.() -> Unit)
    ) {
        // Every beginRecording must be paired with endRecording, hence the finally even when block
        // throws.
        val recordingCanvas = renderNode.beginRecording()

        try {
            val androidCanvas = canvasHolder.androidCanvas
            // Keep the holder's current canvas so it can be put back after block draws into the
            // recording canvas.
            val internalCanvas = androidCanvas.internalCanvas
            androidCanvas.internalCanvas = recordingCanvas
            drawScope.drawContext.density = density
            drawScope.drawContext.layoutDirection = layoutDirection
            drawScope.drawContext.graphicsLayer = layer
            // Size is the one last given to setPosition.
            drawScope.drawContext.size = size
            drawScope.drawContext.canvas = androidCanvas
            block(drawScope)
            androidCanvas.internalCanvas = internalCanvas
        } finally {
            renderNode.endRecording()
        }
        visible = false
    }

    private var cachedMatrix: android.graphics.Matrix? = null
    override val matrix: android.graphics.Matrix
        get() {
            // Reuses one Matrix: every read returns the same object, overwritten with the node's
            // current matrix.
            val matrix = cachedMatrix ?: android.graphics.Matrix().also { cachedMatrix = it }
            renderNode.getMatrix(matrix)
            return matrix
        }

    override fun updateOutline(outline: Outline?, outlineSize: Long) {
        renderNode.setOutline(outline)
        // A null outline switches clipping back to bounds when clipping is enabled.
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
        // Size packs width in the high 32 bits and height in the low 32 bits. For example, left
        // 10, top 20, width 100 and height 50 give bounds 10, 20, 110, 70.
        renderNode.setPosition(
            left,
            top,
            left + (size shr 32).toInt(),
            top + (size and 0xffffffff).toInt()
        )
        this.size = toSize(size)
    }

    override fun hasDisplayList(): Boolean = renderNode.hasDisplayList()

    override fun drawInto(canvas: DrawCanvas) {
        nativeCanvas(canvas).drawRenderNode(renderNode)
    }

    private companion object {
        /**
         * The default camera distance for all layers.
         */
        private const val DefaultCameraDistance = 8.0f
    }
}
