package http2

/**
 * Settings hold values indexed by setting id, with one bit per id recording whether it was set.
 * Settings are [potentially][merge] incomplete.
 */
class Settings2 {
  private var presentFlags = 0
  private val values = IntArray(COUNT)

  internal operator fun set(id: Int, value: Int): Settings2 {
    // Ids outside 0 until COUNT, including negative ones, are ignored, and this is still returned.
    if (id >= 0 && id < values.size) { // Discard unknown settings.
      // Each id owns one bit, so presence is tracked apart from the stored value, and a stored 0
      // still counts as set.
      presentFlags = presentFlags or (1 shl id)
      values[id] = value
    }
    return this
  }

  /** Returns true if a value has been assigned for the setting `id`. */
  fun isSet(id: Int): Boolean {
    return presentFlags and (1 shl id) != 0
  }

  /** Returns the value for the setting `id`, or 0 if unset. */
  fun getValue(id: Int): Int = values[id]

  /** Returns the number of settings that have a value assigned. */
  fun size(): Int = Integer.bitCount(presentFlags)

  /** Returns the header table size, or -1 if unset. */
  fun getHeaderTableSize(): Int {
    // Unset gives -1, so a header table size that was set to 0 stays distinguishable from an unset
    // one.
    return if (presentFlags and (1 shl HEADER_TABLE_SIZE) != 0) values[HEADER_TABLE_SIZE] else -1
  }

  /** Returns the maximum number of concurrent streams, or [Int.MAX_VALUE] if unset. */
  fun getMaxConcurrentStreams(): Int {
    return if (presentFlags and (1 shl MAX_CONCURRENT_STREAMS) != 0) {
      values[MAX_CONCURRENT_STREAMS]
    } else {
      Int.MAX_VALUE
    }
  }

  /**
   * Returns the maximum frame size, or [defaultValue] if unset.
   */
  internal fun getMaxFrameSize(defaultValue: Int): Int {
    return if (presentFlags and (1 shl MAX_FRAME_SIZE) != 0) values[MAX_FRAME_SIZE] else defaultValue
  }

  /** Returns the initial window size, or 65535 if unset. */
  fun getInitialWindowSize(): Int {
    return if (presentFlags and (1 shl INITIAL_WINDOW_SIZE) != 0) {
      values[INITIAL_WINDOW_SIZE]
    } else {
      65535
    }
  }

  /** Merges [other] into this. Any value set in [other] also sets the value on this. */
  internal fun merge(other: Settings2) {
    // Only ids set in other are copied, and they overwrite ours. For example, this holds {1: 4096}
    // and other holds {4: 100, 1: 0}, giving {1: 0, 4: 100}.
    for (i in 0..<COUNT) {
      if (!other.isSet(i)) continue
      set(i, other.getValue(i))
    }
  }

  companion object {
    /** Setting ids. */
    const val INITIAL_WINDOW_SIZE = 4
    const val HEADER_TABLE_SIZE = 1
    const val MAX_FRAME_SIZE = 5
    const val MAX_CONCURRENT_STREAMS = 3
    /**
     * Bounds both the values array and the flag bits, so it must stay at most 32 for every id to
     * fit in presentFlags.
     */
    private const val COUNT = 10
  }
}
