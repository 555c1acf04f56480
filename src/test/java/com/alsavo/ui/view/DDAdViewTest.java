/*
 * Robolectric tests of DDAdView. show() builds the view, gives it an ad and a listener, and calls
 * loadAd. The listener records "click <link>" and "finish" in events in the order they happen.
 * ad() returns an ad that is open and whose window runs from 60 s before now to 60 s after, with a
 * duration of 3. Child 0 of the view is the image and child 1 is the skip control.
 */
package com.alsavo.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.alsavo.commons.bean.DDBaseAdvertBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DDAdViewTest {

    private final List<String> events = new ArrayList<>();

    private DDAdView show(DDBaseAdvertBean ad) {
        DDAdView view = new DDAdView(RuntimeEnvironment.getApplication());
        view.setAdvertBean(ad);
        view.setAdListener(new DDAdView.AdDisplayListener() {
            @Override
            public void clickAd(String link) {
                events.add("click " + link);
            }

            @Override
            public void finish() {
                events.add("finish");
            }
        });
        view.loadAd();
        return view;
    }

    private static DDBaseAdvertBean ad() {
        DDBaseAdvertBean ad = new DDBaseAdvertBean();
        // Start and end times are in seconds since the epoch, not milliseconds.
        long now = System.currentTimeMillis() / 1000;
        ad.image = "file:///ad/splash.png";
        ad.link = "http://example.com/promo";
        ad.duration = 3;
        ad.opened = 1;
        ad.startTime = now - 60;
        ad.endTime = now + 60;
        return ad;
    }

    @Test
    public void shownAdLoadsImageAndFinishesAfterDuration() {
        DDAdView view = show(ad());
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) view.getChildAt(0));
        assertTrue(loading, loading.startsWith("file:///ad/splash.png"));
        // Nothing happens after 2 s and finish comes at 3 s, so duration 3 counts seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[finish]", events.toString());
    }

    @Test
    public void clickOpensLinkAndStopsTimedFinishSkipFinishes() {
        DDAdView view = show(ad());
        view.getChildAt(0).performClick();
        // Five seconds pass after the click with no finish, so the click stops the timer; the
        // later tap on child 1 finishes at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[click http://example.com/promo]", events.toString());
        view.getChildAt(1).performClick();
        assertEquals("[click http://example.com/promo, finish]", events.toString());
    }

    @Test
    public void adOutsideWindowClosedOrWithoutImageFinishesAtOnce() {
        DDBaseAdvertBean late = ad();
        // A start after the end leaves an empty window. All three ads finish during loadAd itself,
        // since the looper never idles before the assert.
        late.startTime = late.endTime + 1;
        DDBaseAdvertBean closed = ad();
        closed.opened = 0;
        DDBaseAdvertBean noImage = ad();
        noImage.image = "";
        show(late);
        show(closed);
        show(noImage);
        assertEquals("[finish, finish, finish]", events.toString());
    }
}
