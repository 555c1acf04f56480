/*
 * Callback contract for requests such as DDHttp.getJson, covering success, failure and cached
 * data.
 */
package com.alsavo.http.v2.res;

/**
 * 请求回调，在主线程调用
 */
public abstract class ObjectRCB<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(NetCode code);

    /**
     * 请求失败但有缓存时回调缓存的数据
     */
    public void onCache(T t) {
        // By default, cached data is handled exactly like a fresh result.
        onSuccess(t);
    }
}
