/*
 * Source that streams a video over HTTP. open connects and can start at a byte offset; length and
 * read then use that connection and stream; close disconnects. Only opening and reading failures
 * are wrapped in ProxyCacheException. open must run before length or read.
 */
package com.alsavo.videoplayer.cache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从源地址读取视频
 */
public class HttpUrlSource implements Source {

	private final String mUrl;
	private HttpURLConnection mConnection;
	private InputStream mInputStream;

	public HttpUrlSource(String url) {
		mUrl = url;
	}

	@Override
	public void open(int offset) throws ProxyCacheException {
		try {
			mConnection = (HttpURLConnection) new URL(mUrl).openConnection();
			// For an offset of 1000 the header is "bytes=1000-", asking for everything from byte
			// 1000 on. Offset 0 sends no Range header.
			if (offset > 0) {
				mConnection.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			mInputStream = mConnection.getInputStream();
		} catch (IOException e) {
			throw new ProxyCacheException("Error opening " + mUrl, e);
		}
	}

	@Override
	public int length() throws ProxyCacheException {
		// The length comes from the response header: -1 when unknown, and the remaining byte count
		// when a range was requested.
		return mConnection.getContentLength();
	}

	@Override
	public int read(byte[] buffer) throws ProxyCacheException {
		try {
			// Returns -1 at the end of the stream.
			return mInputStream.read(buffer);
		} catch (IOException e) {
			throw new ProxyCacheException("Error reading " + mUrl, e);
		}
	}

	@Override
	public void close() throws ProxyCacheException {
		// The null check lets close run even if open failed before connecting.
		if (mConnection != null) {
			mConnection.disconnect();
		}
	}
}
