package app.telemetry.welrano

/** The IP version a connection used; AUTO when it isn't known. */
enum class IpVersion { AUTO, IPV4, IPV6 }
