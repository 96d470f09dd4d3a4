package logging

/** The level a component logs at. */
enum class LogLevel {
    DEFAULT
}
