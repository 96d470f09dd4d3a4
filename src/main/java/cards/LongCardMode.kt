package cards

/** How a long card counts its timer: down to an expiry or up from a start. */
enum class LongCardMode {
    COUNT_DOWN,
    COUNT_UP
}
