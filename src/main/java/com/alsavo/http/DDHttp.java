/*
 * Runs network work on a shared pool of four threads and delivers every callback on the main
 * thread through one Handler. getJson reads the response body as UTF-8 JSON, taking it from the
 * error stream when the status is 400 or above. A successful body is stored in an in-memory map
 * keyed by URL and passed to onSuccess. On an error status or any exception, the last stored body
 * for that URL goes to onCache if one exists; otherwise a NetCode goes to onError. download
 * streams a URL into a file, posting percentage progress, and then reports either the file or an
 * error.
 */
package com.alsavo.http;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.utils.DDFileUtils;

import com.android.volley.DownloadCallBack;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：后台线程执行，主线程回调；每个请求的应答都保留一份，请求失败时回调保留的应答
 */
public class DDHttp {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the exact URL string, and concurrent because pool threads write it while others
     * read it; entries are only replaced, never removed, so they last for the process.
     */
    private static final Map<String, JSONObject> CACHE = new ConcurrentHashMap<>();

    public static void getJson(final String url, final ObjectRCB<JSONObject> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NetCode code;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Statuses from 400 up still carry a JSON body, whose msg field becomes the
                    // error text.
                    boolean ok = connection.getResponseCode() < 400;
                    JSONObject json = new JSONObject(new String(
                            DDFileUtils.read(ok ? connection.getInputStream() : connection.getErrorStream()), "utf-8"));
                    if (ok) {
                        CACHE.put(url, json);
                        post(callback, json, null, false);
                        // Returning here skips the fallback below, so a fresh response never also
                        // triggers onCache.
                        return;
                    }
                    code = new NetCode(json.optString("msg"));
                } catch (Exception e) {
                    // Covers connection failures, unreadable streams and non-JSON bodies alike.
                    code = new NetCode("网络连接失败");
                }
                JSONObject kept = CACHE.get(url);
                // When a stored body exists, the error code is dropped and the caller only sees
                // onCache; e.g. a URL that worked once and then fails offline still renders the
                // earlier data.
                post(callback, kept, kept == null ? code : null, true);
            }
        });
    }

    /**
     * 下载到文件，回调在主线程
     */
    public static void download(final String url, String tag, final File file, final DownloadCallBack<File> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    in = connection.getInputStream();
                    int length = connection.getContentLength();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    int total = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        total += read;
                        if (length > 0) {
                            // Integer percent of bytes so far, e.g. 4096 of 8192 bytes gives 50;
                            // this is skipped when the length is unknown (-1).
                            final int progress = total * 100 / length;
                            // progress is a fresh final value per chunk, so each posted Runnable
                            // reports the count at its own moment.
                            HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.progress(progress);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.getData(file);
                        }
                    });
                } catch (final IOException e) {
                    // Closes both streams quietly and removes the partial file before the error is
                    // reported.
                    DDFileUtils.close(out);
                    DDFileUtils.close(in);
                    file.delete();
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new NetCode(e.toString()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks exactly one callback: onError when code is set, otherwise onCache or onSuccess
     * according to cached, always run on the main looper.
     */
    private static void post(final ObjectRCB<JSONObject> callback, final JSONObject json, final NetCode code,
                             final boolean cached) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    callback.onError(code);
                } else if (cached) {
                    callback.onCache(json);
                } else {
                    callback.onSuccess(json);
                }
            }
        });
    }
}
