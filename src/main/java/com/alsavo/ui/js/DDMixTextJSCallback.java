/*
 * Abstract bridge whose methods supply the detail page's text fields to page scripts and open
 * videos or images on request.
 */
package com.alsavo.ui.js;

/**
 * 图文详情页面通过 js 调用的接口
 */
public abstract class DDMixTextJSCallback {

    public abstract String getBrief();

    public abstract String getTitle();

    public abstract String getSource();

    public abstract String getTime();

    public abstract void openVideoUrl(String column);

    public abstract void openImageUrl(String url);

    public abstract void openImageUrls(String column);
}
