/*
 * Small I/O helpers: read a stream fully into bytes, read an asset as UTF-8 text, and close a
 * stream quietly.
 */
package com.alsavo.utils;

import com.alsavo.ui.context.DDUIApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class DDFileUtils {

    /**
     * 读取 assets 中的文本文件，读不到时返回空串
     */
    public static String readAssetsFile(String fileName) {
        try {
            // read closes the asset stream; any IOException, including a missing file, yields the
            // empty string.
            return new String(read(DDUIApplication.getContext().getAssets().open(fileName)), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads to the end in 8 KB chunks and always closes the stream, even when a read throws, so
     * callers must not reuse the stream.
     */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Ignores null and only prints close failures, which suits cleanup paths that are already
     * handling another error.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
