/*
 * Robolectric tests for submission content, run against the content server provided by
 * ContentServerTestBase. The first test feeds DDContentBean rows into the submission list row and
 * checks the title, the status label and its color, and whether the picture area shows. The second
 * launches the submission detail page. It checks recovery after a server failure, the HTML built
 * from mixed text, pictures, galleries and videos, and the JavaScript bridge methods and the
 * activities they start. Finally it checks that a later failure still renders the page from
 * earlier data.
 */
package com.alsavo.app.data.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.publish.R;
import com.alsavo.ui.container.ContentServerTestBase;
import com.alsavo.ui.helper.v2.DDMixTextHelper;
import com.alsavo.utils.DDUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends ContentServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    @Test
    public void submissionRowShowsStatusAndPicture() throws Exception {
        ItemView row = new ItemView(app);
        // Each entry holds a status value, the expected label and the expected text color; the
        // empty status checks the default label.
        String[][] statuses = {{"", "未审核", "#999999"}, {"1", "已审核", "#43A047"}, {"2", "已发布", "#1E88E5"}, {"3", "已撤销", "#E53935"}};
        TextView title = row.holder.findViewById(R.id.tv_title);
        TextView status = row.holder.findViewById(R.id.tv_status);
        for (String[] s : statuses) {
            row.setData(0, new DDContentBean(new JSONObject().put("title", "投稿" + s[0]).put("status", s[0])));
            assertEquals("投稿" + s[0], title.getText().toString());
            assertEquals(s[1], status.getText().toString());
            assertEquals(android.graphics.Color.parseColor(s[2]), status.getCurrentTextColor());
            // Without attachments, the picture area stays hidden and the title is limited to one
            // line.
            assertEquals(View.GONE, row.holder.findViewById(R.id.img_layout).getVisibility());
            assertEquals(1, title.getMaxLines());
        }
        // Attachments JSON with one picture entry; the row is expected to build its URL from host,
        // dir, a 150x104 size segment and the filename.
        String pic = "{\"content\":{\"pic_0\":{\"host\":\"http://img/\",\"dir\":\"a/\",\"filepath\":\"\",\"filename\":\"p.jpg\"}}}";
        row.setData(0, new DDContentBean(new JSONObject().put("title", "有图").put("attachments", pic)));
        assertEquals(View.VISIBLE, row.holder.findViewById(R.id.img_layout).getVisibility());
        // With a picture, the title may wrap to two lines.
        assertEquals(2, title.getMaxLines());
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.holder.findViewById(R.id.iv_indexpic));
        assertTrue(loading, loading.startsWith("http://img/a/150x104/p.jpg"));
        // Malformed attachments text must fall back to the no-picture layout rather than throw.
        row.setData(0, new DDContentBean(new JSONObject().put("title", "坏附件").put("attachments", "{not json")));
        assertEquals(View.GONE, row.holder.findViewById(R.id.img_layout).getVisibility());
        assertEquals(1, title.getMaxLines());
    }

    /**
     * Intent for the submission module's detail page, carrying a list item with only its id set.
     */
    private static Intent detail(String id) {
        DDListItemBean item = new DDListItemBean();
        item.id = id;
        return module("submission").putExtra("detail", item);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
    }

    /**
     * The javascript call expected for an image; when cached, it adds the local cache file path,
     * named by the md5 of the image URL.
     */
    private String setImage(String file, boolean cached) {
        String url = server.url() + "images/" + file;
        return "javascript:setImage('" + url + "'" + (cached ? ",'" + new File(app.getCacheDir(), DDUtil.md5(url)) + "'" : "") + ");";
    }

    @Test
    public void detailPageMixesTextWithPicturesGalleriesAndVideos() throws Exception {
        // Makes the server fail with this message, so the first load shows it as a toast and shows
        // the cover layer.
        server.failure = "维护中";
        Activity failed = launch(detail("502"));
        await(() -> "维护中".equals(ShadowToast.getTextOfLatestToast()));
        View cover = failed.findViewById(R.id.coverlayer_layout);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Clears the failure, then taps the third child of the cover layer to retry.
        server.failure = null;
        ((ViewGroup) cover).getChildAt(2).performClick();
        // missing.png is expected without a local cache path.
        await(() -> setImage("missing.png", false).equals(web(failed).getLastLoadedUrl()));
        // The gallery link must be present even when the gallery has no brief.
        assertTrue("a gallery with no brief", web(failed).getLastLoadDataWithBaseURL().data.contains("news.openImageUrls('tuji_1')"));

        Activity activity = launch(detail("501"));
        // Waits until the page reports the cached blue.png, which marks the end of rendering.
        await(() -> setImage("blue.png", true).equals(web(activity).getLastLoadedUrl()));
        android.view.ViewGroup page = (ViewGroup) activity.findViewById(R.id.webview).getParent().getParent();
        // Expects the page title in the first child of the page root's second child.
        assertEquals("投稿详情", ((TextView) ((ViewGroup) page.getChildAt(1)).getChildAt(0)).getText().toString());
        String html = web(activity).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("义诊现场排起长队"));
        // The title appears exactly once: its first and last index in the HTML match.
        assertEquals("the title shows once", html.indexOf("社区义诊活动"), html.lastIndexOf("社区义诊活动"));
        // The theme color and the spacing appear as inline styles in the HTML.
        assertTrue(html.contains("color: #e53935") && html.contains("margin-top:48px;margin-bottom:0px;"));
        assertTrue(html.contains("<img data-src=\"" + server.url() + "images/red.png\" onclick=\"news.openImageUrl("));
        assertTrue(html.contains("onclick=\"news.openImageUrls('tuji_1')\"><img data-src=\"" + server.url() + "images/green.png\"><p>现场图集"));
        assertTrue(html.contains("onclick=\"news.openVideoUrl('videolink_2')\"><img data-src=\"" + server.url() + "images/blue.png\"><p>义诊视频"));
        // red.png has been downloaded into the cache under its md5 name.
        assertTrue(new File(app.getCacheDir(), DDUtil.md5(server.url() + "images/red.png")).length() > 0);

        // The bridge object registered under the name news, which the page scripts call.
        DDMixTextHelper.MyJavaScriptInterface news = (DDMixTextHelper.MyJavaScriptInterface) web(activity).getJavascriptInterface("news");
        // The bridge getters return title, brief, source, time and the theme color without its
        // hash sign.
        assertEquals("社区义诊活动|周末社区医院开展义诊|市民投稿|2016-03-01 10:00|e53935", news.getTitle() + "|" + news.getBrief()
                + "|" + news.getSource() + "|" + news.getTime() + "|" + news.getMainColor());
        news.openImageUrl(server.url() + "images/red.png");
        // Opening one image starts an activity with that image URL and an image MIME type.
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals(server.url() + "images/red.png", image.getDataString());
        assertEquals("image/*", image.getType());
        news.openImageUrls("tuji_1");
        assertEquals(server.url() + "images/green.png", shadowOf(app).getNextStartedActivity().getDataString());
        // The video id resolves to the server's video URL and opens with a video MIME type.
        news.openVideoUrl("videolink_2");
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(server.url() + "videos/clinic.mp4", video.getDataString());
        assertEquals("video/*", video.getType());
        // a tapped link goes to the browser
        android.webkit.WebView webView = activity.findViewById(R.id.webview);
        // true means the WebView does not load the link itself.
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.org/a"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://example.org/a", link.getAction() + " " + link.getDataString());
        // the page asks for its cover from the bridge's thread; the WebView is called on the main thread
        news.getIndexPic("200px");
        await(() -> web(activity).getLastLoadedUrl().startsWith("javascript:setIndexPic('file://"));
        // Keeps the cover URL loaded on the main thread, to compare with the call made from
        // another thread.
        String indexPic = web(activity).getLastLoadedUrl();
        // Resets the last loaded URL, so the next checks can tell whether a new load happened.
        webView.loadUrl("about:blank");
        Thread bridge = new Thread(() -> news.getIndexPic("200px"));
        bridge.start();
        bridge.join();
        // From a background thread the load is only queued, so nothing has changed yet.
        assertEquals("about:blank", web(activity).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // Running the main looper performs the queued load with the same cover URL.
        assertEquals(indexPic, web(activity).getLastLoadedUrl());

        // With the server failing again, the detail page is expected to render from the response
        // saved after the earlier success.
        server.failure = "断网";
        Activity cached = launch(detail("501"));
        await(() -> setImage("blue.png", true).equals(web(cached).getLastLoadedUrl()));
    }
}
