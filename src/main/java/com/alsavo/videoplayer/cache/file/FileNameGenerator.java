/*
 * Maps a URL string to a generated file name.
 */
package com.alsavo.videoplayer.cache.file;

public interface FileNameGenerator {
	String generate(String url);
}
