package app.actions

/** Which button shows an action; the ordinal indexes the card's action list (primary first). */
enum class ActionStyle {
    PRIMARY_ACTION,
    SECONDARY_ACTION,
    BOTTOM_SHEET
}
