package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Receive push data from the remote peer.
 */
interface PushObserver {
  /**
   * Describes the request that the server intends to push a response for.
   */
  fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

  /**
   * The response headers corresponding to a pushed request are available.
   */
  fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

  /** A chunk of response data corresponding to a pushed request is available. */
  fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

  /** Indicates the reason why this stream was canceled. */
  fun onReset(streamId: Int, errorCode: ErrorCode)

  companion object Defaults {
    /** Accepts every pushed stream and discards its data. */
    @JvmField
    val NONE: PushObserver = object : PushObserver {
      // Every pushed request and header block is accepted; nothing is kept per stream.
      override fun onRequest(streamId: Int, requestHeaders: List<Header>) = true

      override fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean) = true

      override fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        last: Boolean
      ): Boolean {
        // Consumes the chunk's bytes without reading them, so the source moves past this chunk's
        // data.
        source.skip(byteCount.toLong())
        return true
      }

      // No per-stream state is held, so a reset has nothing to release.
      override fun onReset(streamId: Int, errorCode: ErrorCode) { }
    }
  }
}
