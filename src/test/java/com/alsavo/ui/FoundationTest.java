/*
 * Two Robolectric tests, one of text formatting and one of header layout. The first calls
 * DDExtendTextViewBase.getExtendData with each field type and raw value and compares the text it
 * returns. Values that are not in the form a type expects come back unchanged. The second test
 * puts a DDItemLayout in a FrameLayout, runs a DDBaseTitleView on that root and checks the scaled
 * margins and the background colour.
 */
package com.alsavo.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import com.alsavo.commons.bean.DDHeaderBean;
import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.base.DDBaseTitleView;
import com.alsavo.ui.extend.DDExtendTextViewBase;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void extendFieldFormatsByType() {
        DDExtendTextViewBase view = new DDExtendTextViewBase(RuntimeEnvironment.getApplication());
        DDExtendFeild field = new DDExtendFeild();
        // Each case is {type, raw value, expected text}. Type 2 shows a current and an original
        // price, or only the current one when origin is missing. Type 4 shows the address, type 5
        // joins an array with commas, type 6 joins start and end with " - ", and type 7 joins text
        // and unit with a space. Input that is not valid JSON for types 2, 4 and 7, a value of
        // type 3 that is not a date, and an empty type 1 value all come back as given.
        String[][] cases = {
                {"2", "{\"now\":\"8\",\"origin\":\"10\"}", "现价:￥8 原价:￥10"},
                {"2", "{\"now\":\"8\"}", "现价:￥8"},
                {"4", "{\"address\":\"长安街1号\"}", "长安街1号"},
                {"5", "[\"a\",\"b\",\"c\"]", "a,b,c"},
                {"6", "{\"start\":\"03-01\",\"end\":\"03-05\"}", "03-01 - 03-05"},
                {"7", "{\"text\":\"5\",\"unit\":\"kg\"}", "5 kg"},
                {"2", "not json", "not json"},
                {"3", "yesterday", "yesterday"},
                {"4", "not json", "not json"},
                {"7", "not json", "not json"},
                {"1", "", ""}};
        for (String[] c : cases) {
            // One field object serves every case and only its type changes, so each result depends
            // on the type and the value alone.
            field.type = c[0];
            assertEquals(c[2], view.getExtendData(field, c[1]));
        }
        // With the default zone at UTC+9 the output is local to it: 00:00 at +05:30 is 18:30 UTC,
        // which becomes 03:30 the next day. The cases also show that fractional seconds, a Z
        // suffix, and offsets with or without a colon all parse.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        field.type = "3";
        field.dateFormat = "yyyy-MM-dd HH:mm";
        String[][] times = {
                {"2022-01-01T00:00:00+05:30", "2022-01-01 03:30"},
                {"2021-07-15T23:30:00.250Z", "2021-07-16 08:30"},
                {"2016-03-01T18:04:05Z", "2016-03-02 03:04"},
                {"2016-03-01T18:04:05+08:00", "2016-03-01 19:04"},
                {"2016-03-01T18:04:05+0800", "2016-03-01 19:04"}};
        for (String[] t : times) {
            assertEquals(t[1], view.getExtendData(field, t[0]));
        }
    }

    @Test
    public void titleViewLaysOutItsHeader() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(app);
        DDItemLayout layout = new DDItemLayout(app, null);
        layout.setId(R.id.item_root_layout);
        root.addView(layout);
        DDListConfig config = new DDListConfig();
        config.header = new DDHeaderBean();
        config.header.marginLeft = 10;
        config.header.marginTop = 20;
        config.header.marginRight = 30;
        config.header.marginBottom = 40;
        config.header.backgroundColor = new DDColor();
        config.header.backgroundColor.color = "#ff3366";
        DDBaseTitleView title = new DDBaseTitleView(app, null, config) {
        };
        // The layout carries the id item_root_layout set above, and it is where initView puts the
        // header margins and colour, so the root must be given before initView runs.
        Injection.init2(title, root);
        title.initView();

        // Fractions are dropped when scaling: 10 × 2.25 = 22.5 gives 22, and 30 × 2.25 = 67.5
        // gives 67.
        MarginLayoutParams lp = (MarginLayoutParams) layout.getLayoutParams();
        // 720px wide screen: 320 design px scale by 2.25
        assertEquals(22, lp.leftMargin);
        assertEquals(45, lp.topMargin);
        assertEquals(67, lp.rightMargin);
        assertEquals(90, lp.bottomMargin);
        // "#ff3366" carries no alpha, so the drawable's colour has full alpha 0xff.
        assertEquals(0xffff3366, ((ColorDrawable) layout.getBackground()).getColor());
    }
}
