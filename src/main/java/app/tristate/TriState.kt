package app.tristate

/**
 * Represents a tri-state value that can be `On`, `Off`, or `Indeterminate`.
 */
enum class TriState {

    /**
     * The state is on.
     */
    On,

    /**
     * The state is off.
     */
    Off,

    /**
     * The state is neither on nor off.
     */
    Indeterminate
}
