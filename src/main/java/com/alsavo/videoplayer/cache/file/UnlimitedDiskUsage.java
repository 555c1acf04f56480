/*
 * A DiskUsage whose touch does nothing, so files are never tracked or removed.
 */
package com.alsavo.videoplayer.cache.file;

import java.io.File;
import java.io.IOException;

public class UnlimitedDiskUsage implements DiskUsage {

	@Override
	public void touch(File file) throws IOException {
		// no-op
	}

}
