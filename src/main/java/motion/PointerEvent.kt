package motion

import android.view.MotionEvent

/**
 * An [InputEvent] referring to a single pointer at [position], together with the
 * Android [MotionEvent] it was created from.
 *
 * @param position the position of the single point being indicated or manipulated.
 *
 */
class PointerEvent
/**
 * The constructor is internal, so only this module creates these events. All fields are private.
 */
internal constructor(
    private val position: Long,
    private val uptimeMillis: Long,
    private val type: MotionEventType,
    private val nativeEvent: MotionEvent
) : InputEvent {

}
