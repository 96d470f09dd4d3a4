package motion

import android.view.MotionEvent

/**
 * Map an Android [MotionEvent] action type to `MotionEventType`
 *
 * @param actionMasked value of [android.view.MotionEvent].getActionMasked
 * @return the type for a press, release or move, else [MotionEventType.Unknown]
 */
fun toMotionEventType(actionMasked: Int) = when (actionMasked) {
    // Only single-pointer press, release and move are mapped. Cancel, secondary pointer and every
    // other action become Unknown.
    MotionEvent.ACTION_DOWN -> MotionEventType.Down
    MotionEvent.ACTION_UP -> MotionEventType.Up
    MotionEvent.ACTION_MOVE -> MotionEventType.Move
    else -> MotionEventType.Unknown
}
