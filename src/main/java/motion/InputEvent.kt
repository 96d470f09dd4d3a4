package motion

/** An input event a node handles (PointerEvent is one). */
interface InputEvent
