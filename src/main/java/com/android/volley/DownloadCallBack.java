/*
 * Callback contract used by DDHttp.download for percentage progress, the finished file, or an
 * error.
 */
package com.android.volley;

import com.alsavo.http.NetCode;

/**
 * 下载回调，在主线程调用
 */
public interface DownloadCallBack<T> {
    void onError(NetCode code);

    void progress(int progress);

    void onCancel();

    void getData(T data);
}
