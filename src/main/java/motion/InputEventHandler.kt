/*
 * Declares a Node that takes InputEvents through two Boolean-returning callbacks.
 */
package motion

import node.Node

/**
 * Handlers of [InputEvent].
 */
interface InputEventHandler : Node {
    fun onInputEvent(event: InputEvent): Boolean

    fun onInputEventCaptured(event: InputEvent): Boolean
}
