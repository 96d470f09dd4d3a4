/*
 * Lets a ByteBuffer be read again from its start: rewindAndGet resets the position to 0 and
 * returns the same buffer with its limit unchanged. The Factory builds one rewinder per buffer,
 * and cleanup has nothing to release.
 */
package io.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
	private final ByteBuffer buffer;

	@Override
	public void cleanup() {
	}

	public ByteBufferRewinder(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public ByteBuffer rewindAndGet() {
		// Rewind through the Buffer type.
		((Buffer) this.buffer).position(0);
		return this.buffer;
	}

	public static class Factory implements DataRewinder.Factory<ByteBuffer> {
		@Override
		public Class<ByteBuffer> getDataClass() {
			return ByteBuffer.class;
		}

		@Override
		public DataRewinder<ByteBuffer> build(ByteBuffer data) {
			return new ByteBufferRewinder(data);
		}
	}
}
