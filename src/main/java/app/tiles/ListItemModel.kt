package app.tiles

/** A section of key-value rows under a header. */
data class ListItemModel(val header: String, val items: List<Pair<String, String>>)
