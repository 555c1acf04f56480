/*
 * Lazily creates one HttpProxyCacheServer held in a static field and returns it on every later
 * call. A Context passed after the first creation is not used.
 */
package com.alsavo.videoplayer.cache;

import android.content.Context;

public class HttpProxyFactory {

	private static HttpProxyCacheServer mHttpProxy;

	private HttpProxyFactory() {
	}

	public static HttpProxyCacheServer getHttpProxy(Context context) {
		return mHttpProxy == null ? (mHttpProxy = newProxy(context)) : mHttpProxy;
	}

	private static HttpProxyCacheServer newProxy(Context context) {
		return new HttpProxyCacheServer(context);
	}

}
