/*
 * Shows a RecyclerView's content so the user can pinch to zoom between 1x and 3x and drag to pan
 * while zoomed, and updates an optional TextView with a page count as the list scrolls. Each touch
 * event goes first to the RecyclerView's own scrolling, then to a ScaleGestureDetector whose
 * listener changes the scale and translation, and then to the pan code, which moves the
 * translation by the finger's travel. All of these write into shared scale and translate fields
 * that dispatchDraw applies to the canvas before the children are drawn. The measured width and
 * height set how far panning may go.
 */
package com.lanrilor.privacy.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PinchZoomRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Null in the layout editor, where init does not create it, so touch handling calls it with a
     * safe call.
     */
    private var scaleDetector: ScaleGestureDetector? = null
    private var scale = 1f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var translateX = 0f
    private var translateY = 0f
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Last item position written to the page counter; new text is set only when this changes.
     */
    private var lastPosition = RecyclerView.NO_POSITION
    /**
     * Lower bounds for translation, computed in onScale; translation stays between these and 0, so
     * the scaled content's edges never pull inside the view.
     */
    private var minTranslateX = 0f
    private var minTranslateY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Optional; when set, onScrolled writes "last visible position + 1/item count" into it.
     */
    var pageCounter: TextView? = null

    companion object {
        private const val MIN_ZOOM = 1.0f
        private const val MAX_ZOOM = 3.0f
    }

    init {
        if (!isInEditMode) {
            scaleDetector = ScaleGestureDetector(context, ScaleListener())
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale *= detector.scaleFactor
            // Clamp to [MIN_ZOOM, MAX_ZOOM]; for example, scale 2.5 times factor 1.5 gives 3.75,
            // which is kept at 3.
            scale = MIN_ZOOM.coerceAtLeast(scale.coerceAtMost(MAX_ZOOM))
            if (scale < MAX_ZOOM) {
                val focusX: Float = detector.focusX
                val focusY: Float = detector.focusY
                // Shifts the translation so the content point under the gesture focus stays put:
                // with focus 100, translation 0 and factor 1.5, the difference is 150 - 100 = 50,
                // so translateX becomes -50. At the 3x cap this shift is skipped.
                val xScaleDiff = (focusX - translateX) * detector.scaleFactor - (focusX - translateX)
                val yScaleDiff = (focusY - translateY) * detector.scaleFactor - (focusY - translateY)
                translateX -= xScaleDiff
                translateY -= yScaleDiff
            }
            // Example: width 1000 at scale 2 gives -1000, the farthest left the content may move;
            // the bound is applied when the finger next moves.
            minTranslateX = (viewWidth - viewWidth * scale)
            minTranslateY = (viewHeight - viewHeight * scale)
            invalidate()
            return true
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Called first so the list still scrolls normally; this method then returns true for every
        // event, consuming them all.
        super.onTouchEvent(ev)

        val action = ev.action
        scaleDetector?.onTouchEvent(ev)
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                activePointerId = ev.getPointerId(0)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = (action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId: Int = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, tracking moves to the other of the first two
                    // pointers, so panning continues without a jump.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = ev.getX(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex)
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = (action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val posX = ev.getX(pointerIndex)
                val posY = ev.getY(pointerIndex)
                val dx = posX - lastTouchX
                val dy = posY - lastTouchY
                // Translation grows by the finger's travel and is then clamped to [minTranslate,
                // 0] on each axis.
                translateX += dx
                translateY += dy
                if (translateX > 0) translateX = 0f else if (translateX < minTranslateX) translateX = minTranslateX

                if (translateY > 0) translateY = 0f else if (translateY < minTranslateY) translateY = minTranslateY

                lastTouchX = posX
                lastTouchY = posY
                invalidate()

            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(translateX, translateY)
        canvas.scale(scale, scale)
        canvas.restore()
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // At no zoom, any leftover pan is cleared so the content sits in its normal place.
        if (scale == 1f) {
            translateX = 0f
            translateY = 0f
        }
        canvas.translate(translateX, translateY)
        canvas.scale(scale, scale)
        // Children draw under the translate and scale set above; restore undoes them for the rest
        // of the frame.
        super.dispatchDraw(canvas)
        canvas.restore()
        invalidate()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Raw spec sizes, whatever the measure mode; onScale uses them for the pan bounds.
        viewWidth = MeasureSpec.getSize(widthSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightSpec).toFloat()
        super.onMeasure(widthSpec, heightSpec)
    }
    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Needs a LinearLayoutManager; any other layout manager makes this cast throw. Example:
        // last visible position 4 with 10 items shows "5/10".
        val currentLastPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (currentLastPosition != NO_POSITION && currentLastPosition != lastPosition) {
            lastPosition = currentLastPosition
            pageCounter?.text = "${currentLastPosition + 1}/${adapter?.itemCount ?: 0}"
        }
    }
}
