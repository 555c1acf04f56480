/*
 * Local HTTP server on the loopback address that serves video URLs from a disk cache under
 * cache/video-cache. The constructor binds a socket on a free port and starts a daemon thread that
 * accepts connections and hands each one to an eight-thread pool. Each request path carries the
 * URL-encoded source URL built by getProxyUrl. If that URL is not cached, the whole file is
 * downloaded first. The file is then sent back as one 200 response with its length, or a 502 is
 * returned when the download fails.
 */
package com.alsavo.videoplayer.cache;

import android.content.Context;

import com.alsavo.videoplayer.cache.file.DiskUsage;
import com.alsavo.videoplayer.cache.file.FileNameGenerator;
import com.alsavo.videoplayer.cache.file.Md5FileNameGenerator;
import com.alsavo.videoplayer.cache.file.UnlimitedDiskUsage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本机视频缓存代理：首次请求从源地址下载并缓存到文件，之后直接读文件
 */
public class HttpProxyCacheServer {

	private final File mCacheDir;
	/**
	 * File names come from the generator, so the same URL always maps to the same cache file.
	 */
	private final FileNameGenerator mFileNameGenerator = new Md5FileNameGenerator();
	private final DiskUsage mDiskUsage = new UnlimitedDiskUsage();
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(8);
	private final ServerSocket mServerSocket;

	public HttpProxyCacheServer(Context context) {
		mCacheDir = new File(context.getCacheDir(), "video-cache");
		mCacheDir.mkdirs();
		try {
			// Port 0 lets the system choose a free port, with a backlog of 8; binding to loopback
			// means only this device can connect.
			mServerSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new IllegalStateException("Error starting local proxy server", e);
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				waitForRequests();
			}
		}, "video-proxy");
		// A daemon thread, so the accept loop never keeps the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 播放器使用的代理地址
	 */
	public String getProxyUrl(String url) {
		try {
			// The whole source URL is encoded into a single path segment after host and port, so
			// its slashes and query text survive the trip.
			return "http://" + mServerSocket.getInetAddress().getHostAddress() + ":" + mServerSocket.getLocalPort()
					+ "/" + URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void waitForRequests() {
		while (!mServerSocket.isClosed()) {
			try {
				// accept blocks until a player connects; an IOException here is printed and the
				// loop continues while the socket stays open.
				final Socket socket = mServerSocket.accept();
				mExecutor.submit(new Runnable() {
					@Override
					public void run() {
						processSocket(socket);
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void processSocket(Socket socket) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf-8"));
			// Takes the request target from a first line such as GET /<encoded-url> HTTP/1.1; the
			// headers are not read.
			String path = reader.readLine().split(" ")[1];
			// Drops the leading slash and reverses the encoding applied by getProxyUrl.
			String url = URLDecoder.decode(path.substring(1), "utf-8");
			OutputStream out = socket.getOutputStream();
			try {
				File file = getCacheFile(url);
				// Content-Length is the size of the complete cached file, which exists before any
				// byte of the response is written.
				out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n")
						.getBytes("utf-8"));
				copy(new FileInputStream(file), out);
			} catch (ProxyCacheException e) {
				e.printStackTrace();
				// No headers have been sent when ProxyCacheException arises, because getCacheFile
				// runs before the 200 line is written.
				out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("utf-8"));
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Each connection carries one response and is then closed, matching Connection:
				// close.
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * synchronized on the server, so only one download runs at a time; a second request for the
	 * same URL waits and then finds the finished file.
	 */
	private synchronized File getCacheFile(String url) throws ProxyCacheException, IOException {
		File file = new File(mCacheDir, mFileNameGenerator.generate(url));
		if (!file.exists()) {
			// Writing to a .download file and renaming it afterward keeps a half-written download
			// from being served under the final name.
			File temp = new File(mCacheDir, file.getName() + ".download");
			Source source = new HttpUrlSource(url);
			// Opens the source from offset 0 to fetch the full body.
			source.open(0);
			try (FileOutputStream out = new FileOutputStream(temp)) {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = source.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				source.close();
			}
			temp.renameTo(file);
		}
		// Records the access with the disk-usage policy, which here is the unlimited one.
		mDiskUsage.touch(file);
		return file;
	}

	/**
	 * Closes only the input; the socket's output stream stays open so the caller can flush it.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		try {
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
		}
	}
}
