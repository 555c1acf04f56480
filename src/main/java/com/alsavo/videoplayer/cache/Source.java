/*
 * A readable resource that is opened at a byte offset, read into buffers, asked for its length and
 * closed.
 */
package com.alsavo.videoplayer.cache;

public interface Source {
	int read(byte[] buffer) throws ProxyCacheException;

	void open(int offset) throws ProxyCacheException;

	void close() throws ProxyCacheException;

	int length() throws ProxyCacheException;
}
