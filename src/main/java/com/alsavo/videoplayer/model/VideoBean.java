/*
 * Serializable pair of a video source's display name and URL.
 */
package com.alsavo.videoplayer.model;

import java.io.Serializable;

/**
 * 一个视频源
 */
public class VideoBean implements Serializable {
	public String name;
	public String url;

	public VideoBean(String name, String url) {
		this.name = name;
		this.url = url;
	}
}
