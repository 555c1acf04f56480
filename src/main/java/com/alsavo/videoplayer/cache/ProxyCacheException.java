package com.alsavo.videoplayer.cache;

/**
 * Checked exception for video proxy and cache failures that keeps the underlying cause.
 */
public class ProxyCacheException extends Exception {

	public ProxyCacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
