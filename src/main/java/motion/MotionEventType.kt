package motion

/**
 * Action types supported by [PointerEvent].
 */
@JvmInline
value class MotionEventType internal constructor(private val value: Int) {
    /**
     * As a value class, equality compares the wrapped int. The constructor is internal, so outside
     * code sees only these four values.
     */
    companion object {
        /** Something happened, but the event type is unknown. */
        val Unknown = MotionEventType(0)
        /**
         * Action indicating the pointer is pressed, such as a mouse click.
         */
        val Down = MotionEventType(1)
        /**
         * Action indicating the pointer is released, such as a mouse release.
         */
        val Up = MotionEventType(2)

        /**
         * Action indicating the pointer has moved in some way, such as click and drag.
         */
        val Move = MotionEventType(3)

    }
}
