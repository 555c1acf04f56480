/*
 * A hook that is given a file through touch so implementations can account for disk usage.
 */
package com.alsavo.videoplayer.cache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {
	void touch(File file) throws IOException;
}
