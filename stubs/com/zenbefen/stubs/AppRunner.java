/*
 * Runs the app on a stand-in device: starts the stand-in content server on loopback with the data
 * in stubs/data, points DDConstants.API_HOST at it and the Bugtags SDK at a stand-in BugtagsServer,
 * starts the launcher activity under Robolectric and prints what the screen shows (the texts of
 * its visible views, top to bottom).
 *   mvn -q test -Dtest=AppRunner [-Dmodule=<module id>] [-Ddetail=<content id>]
 */
package com.zenbefen.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.ui.context.DDMainActivity;
import com.bugtags.library.biz.AppConfig;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/data"));
        DDConstants.API_HOST = server.url();
        BugtagsServer bugtags = new BugtagsServer(Collections.emptyMap());
        AppConfig.init(RuntimeEnvironment.getApplication(), bugtags.url(), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDMainActivity.class);
        String module = System.getProperty("module");
        if (module != null && !module.isEmpty()) {
            intent.putExtra("module", DDConfig.getModule(module));
        }
        String detail = System.getProperty("detail");
        if (detail != null && !detail.isEmpty()) {
            DDListItemBean item = new DDListItemBean();
            item.id = detail;
            intent.putExtra("detail", item);
        }
        Activity activity = Robolectric.buildActivity(DDMainActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        List<String> lines = new ArrayList<>();
        View screen = activity.getWindow().getDecorView();
        collect(screen, screen.getWidth(), screen.getHeight(), lines);
        lines.sort(null);
        System.out.println("---- screen ----");
        for (String line : lines) {
            System.out.println(line.substring(13));
        }
        server.stop();
        bugtags.stop();
    }

    /** "yyyyyy xxxxx text" of each text shown on the screen, so that sorting puts them top to bottom */
    static void collect(View view, int width, int height, List<String> lines) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (!view.isShown() || location[0] >= width || location[1] >= height
                || location[0] + view.getWidth() < 0 || location[1] + view.getHeight() < 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(String.format("%06d %05d %s", location[1], location[0], ((TextView) view).getText()));
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            String page = Jsoup.parse(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).body().text();
            lines.add(String.format("%06d %05d %s", location[1], location[0], page));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), width, height, lines);
        }
    }
}
