/*
 * Robolectric tests that build DDComponentBean rows from JSON, bind them to v2 row holders, and
 * check title style, whether pictures show, and the sized image URL each holder asks ImageLoader
 * for. config() gives a base of a red 16-unit title and a 100×80 picture with whScale 0.5. The
 * tests change it and build a new holder after each change before checking layout. Pictures are
 * expected to show at 2.25 times the design size, which matches a 720 px screen.
 */
package com.alsavo.ui.component.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.commons.bean.DDHeaderBean;
import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.ui.R;
import com.alsavo.ui.listview.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentRowsTest {
    private static final String IMG = "{\"host\":\"http://img/\",\"dir\":\"news/\",\"filepath\":\"2016/\",\"filename\":\"%s.jpg\"}";
    private final Context context = RuntimeEnvironment.getApplication();
    private final DDModule module = new DDModule();

    private static String img(String name) {
        return String.format(IMG, name);
    }

    private static DDComponentBean row(String json) throws Exception {
        DDComponentBean bean = new DDComponentBean();
        bean.content = new DDContentBean(new JSONObject(json));
        return bean;
    }

    private static DDListConfig config() {
        DDListConfig config = new DDListConfig();
        config.title = new DDListConfig.TextStyle();
        config.title.size = 16;
        config.title.color = new DDColor();
        config.title.color.color = "#ff0000";
        config.indexPic = new DDListConfig.IndexPic();
        config.indexPic.width = 100;
        config.indexPic.height = 80;
        config.indexPic.whScale = 0.5f;
        config.indexPic.isVisiable = true;
        return config;
    }

    /**
     * ImageLoader's loading key for a view is the URI followed by '_' and a size, so cutting at
     * the last '_' leaves only the URI. It returns null when the view is not loading anything.
     */
    private static String loading(ViewHolder row, int id) {
        String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.holder.findViewById(id));
        return key == null ? null : key.substring(0, key.lastIndexOf('_'));
    }

    private static View view(ViewHolder row, int id) {
        return row.holder.findViewById(id);
    }

    @Test
    public void itemView1ShowsOrHidesPictureAndPicksLayoutByStyle() throws Exception {
        DDListConfig config = config();
        ItemView1 item = new ItemView1(context, module, config);
        ViewGroup root = (ViewGroup) view(item, R.id.item_root);
        // With style 0 the picture block is the first child of item_root; style 1 moves it to
        // index 1.
        assertEquals(0, root.indexOfChild(view(item, R.id.indexpic_layout)));
        item.setData(0, row("{\"title\":\"北京新闻\",\"indexpic\":" + img("a") + "}"));
        TextView title = (TextView) view(item, R.id.tv_title);
        assertEquals("北京新闻", title.getText().toString());
        assertEquals(0xffff0000, title.getCurrentTextColor());
        // Size 16 reads back as 36 px (16 × 2.25), and colour "#ff0000" gets full alpha.
        assertEquals(36f, title.getTextSize(), 0.1f);
        assertEquals(View.VISIBLE, view(item, R.id.indexpic_layout).getVisibility());
        // The 100×80 design size scaled by 2.25 gives 225×180 in the URL.
        assertEquals("http://img/news/225x180/2016/a.jpg", loading(item, R.id.iv_indexpic));

        // A row without indexpic hides the picture block unless defaultIsVisiable is set, and that
        // is checked on a new holder.
        item.setData(1, row("{\"title\":\"无图\"}"));
        assertEquals(View.GONE, view(item, R.id.indexpic_layout).getVisibility());
        config.indexPic.defaultIsVisiable = true;
        item = new ItemView1(context, module, config);
        item.setData(1, row("{\"title\":\"无图\"}"));
        assertEquals(View.VISIBLE, view(item, R.id.indexpic_layout).getVisibility());

        config.style = 1;
        item = new ItemView1(context, module, config);
        root = (ViewGroup) view(item, R.id.item_root);
        assertEquals(1, root.indexOfChild(view(item, R.id.indexpic_layout)));
        // With isVisiable false the image is gone and no load starts, even though the row has a
        // picture.
        config.indexPic.isVisiable = false;
        config.style = 0;
        item = new ItemView1(context, module, config);
        item.setData(0, row("{\"title\":\"t\",\"indexpic\":" + img("a") + "}"));
        assertEquals(View.GONE, view(item, R.id.iv_indexpic).getVisibility());
        assertNull(loading(item, R.id.iv_indexpic));
        // no empty picture block: the title starts at the row's left
        item.holder.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        item.holder.layout(0, 0, 720, item.holder.getMeasuredHeight());
        assertEquals(0, view(item, R.id.tv_title).getLeft());
    }

    @Test
    public void pictureRowsLoadAtTheSizeTheyCompute() throws Exception {
        DDListConfig config = config();
        ItemView2 wide = new ItemView2(context, module, config);
        wide.setData(0, row("{\"title\":\"t\",\"indexpic\":" + img("w") + "}"));
        // ItemView2 takes the full 720 px width, and whScale 0.5 gives a height of 360; the URL
        // asks for the same 720×360.
        assertEquals(360, view(wide, R.id.indexpic_layout).getLayoutParams().height);
        assertEquals("http://img/news/720x360/2016/w.jpg", loading(wide, R.id.iv_indexpic));

        // With two cells per line each cell is 720 / 2 = 360 wide and 360 × 0.5 = 180 high,
        // matching the 360x180 URL.
        config.eachLineCount = 2;
        config.header = new DDHeaderBean();
        ItemView4 cell = new ItemView4(context, module, config);
        cell.setData(0, row("{\"title\":\"t\",\"indexpic\":" + img("g") + "}"));
        assertEquals("http://img/news/360x180/2016/g.jpg", loading(cell, R.id.iv_indexpic));

        // The ItemView7_5 in this package and the one in app.list.v2 are given the same input and
        // expected to behave alike. The row has four pictures, but only the third slot is checked.
        for (ViewHolder three : new ViewHolder[] {new ItemView7_5(context, module, config),
                new com.alsavo.app.list.v2.ItemView7_5(context, module, config)}) {
            three.setData(0, row("{\"title\":\"t\",\"childs_data\":[" + img("1") + ","
                    + img("2") + "," + img("3") + "," + img("4") + "]}"));
            assertEquals("http://img/news/226x142/2016/3.jpg", loading(three, R.id.iv_indexpic3));
            // bound again to fewer pictures or none, it keeps none of the last item's
            three.setData(1, row("{\"title\":\"t\",\"childs_data\":[" + img("5") + "]}"));
            // After a row with one picture, the second slot has no pending load; after a row with
            // none, the first slot has none either.
            assertNull(loading(three, R.id.iv_indexpic2));
            three.setData(2, row("{\"title\":\"t\"}"));
            assertNull(loading(three, R.id.iv_indexpic1));
        }

        // An empty title still leaves the title view visible.
        ItemView7_1 text = new ItemView7_1(context, module, config);
        text.setData(0, row("{\"title\":\"\"}"));
        assertEquals(View.VISIBLE, view(text, R.id.tv_title).getVisibility());
    }
}
