package app.security

/** Who manages the device: the admin packages, whether any manages it, and how ("device_owner" ...). */
data class ManagementState(val packages: List<String>, val managed: Boolean, val mode: String)
