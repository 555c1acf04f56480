/*
 * Maps a container type and a component_ui name to row view classes and to adapter view-type
 * numbers. Each table row holds the name, the view class and how many styles it has, and
 * consecutive style ranges give every (ui, style) pair its own index. "waterfall_container"
 * selects the waterfall table and any other type selects the list table. Views are built by
 * reflection through a (Context, DDModule, DDListConfig) constructor.
 */
package com.alsavo.commons.control;

import android.content.Context;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.component.v2.ItemView1;
import com.alsavo.ui.component.v2.ItemView2;
import com.alsavo.ui.component.v2.ItemView4;
import com.alsavo.ui.component.v2.ItemView7_1;
import com.alsavo.ui.component.v2.ItemView7_2;
import com.alsavo.ui.component.v2.ItemView7_3;
import com.alsavo.ui.component.v2.ItemView7_4;
import com.alsavo.ui.component.v2.ItemView7_5;
import com.alsavo.ui.component.v2.ItemView7_6;
import com.alsavo.ui.component.v2.ItemView7_7;

/**
 * 各容器中组件样式(component_ui)对应的行视图，每种样式序号一个视图类型
 */
public class DDComponentController {

    /** component_ui, 行视图, 样式数 */
    private static final Object[][] LIST_CONTAINER = {
            {"listui1", ItemView1.class, 4},
            {"listui2", ItemView2.class, 4},
            {"listui7_1", ItemView7_1.class, 1},
            {"listui7_2", ItemView7_2.class, 1},
            {"listui7_3", ItemView7_3.class, 1},
            {"listui7_4", ItemView7_4.class, 1},
            {"listui7_5", ItemView7_5.class, 1},
            {"listui7_6", ItemView7_6.class, 1},
            {"listui7_7", ItemView7_7.class, 1}};

    /**
     * Used only when the container type is exactly "waterfall_container".
     */
    private static final Object[][] WATERFALL_CONTAINER = {
            {"listui4", ItemView4.class, 4}};

    private static Object[][] getItemViews(String containerType) {
        return "waterfall_container".equals(containerType) ? WATERFALL_CONTAINER : LIST_CONTAINER;
    }

    /** 未知的 component_ui 用第一种 */
    private static int find(Object[][] views, String componentUi) {
        // Returns the row of the first matching name; an unmatched or null componentUi yields row
        // 0.
        for (int i = 0; i < views.length; i++) {
            if (views[i][0].equals(componentUi)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sums the style counts, which gives the adapter's view-type count: 15 for the list table
     * (4+4+7×1) and 4 for the waterfall table.
     */
    public static int getCmpItemViewCount(String containerType) {
        int count = 0;
        for (Object[] view : getItemViews(containerType)) {
            count += (Integer) view[2];
        }
        return count;
    }

    /**
     * Adds up the style counts of the rows before the match, then adds the style offset. For
     * example, "listui2" with style 2 gives 4+2 = 6, while "listui7_3" with style 5 gives 4+4+1+1
     * = 10, because an out-of-range style falls back to 0.
     */
    public static int getCmpItemViewIndex(String containerType, String componentUi, int style) {
        Object[][] views = getItemViews(containerType);
        int found = find(views, componentUi);
        int index = 0;
        for (int i = 0; i < found; i++) {
            index += (Integer) views[i][2];
        }
        return index + (style >= 0 && style < (Integer) views[found][2] ? style : 0);
    }

    public static Object getCmpItemView(String containerType, String componentUi, int style, Context context,
                                        DDModule module, DDListConfig listConfig) {
        Object[][] views = getItemViews(containerType);
        // Only the matched row decides the class; the style does not.
        Class<?> view = (Class<?>) views[find(views, componentUi)][1];
        try {
            return view.getConstructor(Context.class, DDModule.class, DDListConfig.class)
                    .newInstance(context, module, listConfig);
        } catch (Exception e) {
            // Any reflection failure, including a missing constructor or one that throws, surfaces
            // as an IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }
}
