package app.actions

/** Where a card action stands. */
enum class ActionStatus {
    ENABLED,
    IN_PROGRESS,
    DISABLED
}
