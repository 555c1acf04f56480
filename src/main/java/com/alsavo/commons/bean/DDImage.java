/*
 * Builds image addresses from four string parts, giving either the original address or a
 * size-specific variant.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

/**
 * 图片：host + dir + [宽x高/] + filepath + filename
 */
public class DDImage implements Serializable {
    public String host;
    public String dir;
    public String filepath;
    public String filename;

    /**
     * 指定尺寸的图片地址
     */
    public String getImageUrl(int width, int height) {
        // A zero or negative side falls back to the original address; 200x100, for example,
        // inserts "200x100/" between dir and filepath.
        if (width <= 0 || height <= 0) {
            return toString();
        }
        return host + dir + width + "x" + height + "/" + filepath + filename;
    }

    /**
     * 原图地址
     */
    @Override
    public String toString() {
        return host + dir + filepath + filename;
    }
}
