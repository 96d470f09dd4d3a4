package keys

/** The name a value-class field is mapped under. */
data class Key(val name: String)
