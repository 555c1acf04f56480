/*
 * Opens other screens through intents. Images, videos and web pages go to whatever system app
 * handles ACTION_VIEW for the URL and type, while the comment list uses a custom action that
 * carries the id, the title and the serialized module.
 */
package com.alsavo.commons.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDModule;
import com.alsavo.utils.DDStringUtils;

/**
 * 页面跳转。图片浏览、视频播放和网页不在本程序中，交给系统打开
 */
public class DDController {

    /** 也可以从应用的上下文打开，那时新开任务 */
    private static void view(Context context, String url, String type) {
        // Android needs FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, hence
        // the instanceof test; a null type leaves matching to the URI alone.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), type)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * @param url 以 * 分隔的多个地址，播放第一个可用的
     */
    public static void goToVideoPlayer(Activity activity, String url, String title) {
        // The asterisk is escaped because split takes a regular expression; "a*b" yields
        // {"a","b"}.
        String playable = DDStringUtils.getFirstNotEmpty(url.split("\\*"));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(playable), "video/*")
                .putExtra(Intent.EXTRA_TITLE, title));
    }

    public static void goToImagePager(Activity activity, int position, String[] urls) {
        // Only the image at position is opened; the rest of urls is not passed on.
        view(activity, urls[position], "image/*");
    }

    public static void goToCommentList(Activity activity, String id, String title, DDModule module) {
        // Resolves only if some activity declares this action; the module goes along as a
        // serializable extra.
        activity.startActivity(new Intent("com.alsavo.action.COMMENT_LIST").putExtra("id", id)
                .putExtra("title", title).putExtra("module", module));
    }

    public static void goToWebView(Activity activity, String url) {
        view(activity, url, null);
    }

    public static void goToBrowser(Context context, String url) {
        view(context, url, null);
    }

    public static void goToContentDetail(Activity activity, String url) {
        view(activity, url, null);
    }

    public static void switchWidow(Activity activity, DDListItemBean itemBean, DDModule module) {
        // Views the item's outlink the same way as any web address.
        view(activity, itemBean.outlink, null);
    }
}
