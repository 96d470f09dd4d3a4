package app.actions

/** One action of a card. */
data class ActionItem(
    val id: String,
    val label: String?,
    val isPrimary: Boolean,
    val status: ActionStatus = ActionStatus.ENABLED
)
