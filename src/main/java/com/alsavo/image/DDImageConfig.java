/*
 * Wraps the display options that DDImageLoader passes to every request; they cache images in
 * memory and on disk.
 */
package com.alsavo.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载配置
 */
public class DDImageConfig {

    final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
}
