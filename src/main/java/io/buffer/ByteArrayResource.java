/*
 * Holds a byte array as an image-loading Resource whose size is the array length, for example 4096
 * for a 4096-byte array; null is rejected at construction.
 */
package io.buffer;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {
	private final byte[] data;

	public ByteArrayResource(byte[] data) {
		this.data = Preconditions.checkNotNull(data);
	}

	@Override
	public byte[] get() {
		return data;
	}

	@Override
	public void recycle() {
	}

	@Override
	public int getSize() {
		return data.length;
	}

	@Override
	public Class<byte[]> getResourceClass() {
		return byte[].class;
	}
}
