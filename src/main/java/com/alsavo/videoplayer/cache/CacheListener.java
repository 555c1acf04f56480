/*
 * A callback that receives a cache file, its URL and the percentage of data available.
 */
package com.alsavo.videoplayer.cache;

import java.io.File;

public interface CacheListener {
	void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
