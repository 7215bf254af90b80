/*
 * Launches MainActivity under Robolectric and checks, after a short looper run, the action bar
 * title, the first page address loaded into the WebView and that the page frame is taller than the
 * ad banner below it.
 */
package com.zentetix.web.devconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheFirstTocPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        assertEquals("DevConsole", activity.getActionBar().getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.fl_activity_main)).getChildAt(0);
        assertEquals("https://www.google.com/adsense/m/", shadowOf(webView).getLastLoadedUrl());
        // The banner measures 50 dp times screen density, so this fails if the page frame
        // collapses to that height or less; the message then reads like "0 px page, 50 px banner".
        int pageHeight = activity.findViewById(R.id.fl_activity_main).getHeight();
        int bannerHeight = activity.findViewById(R.id.adView).getHeight();
        assertTrue(pageHeight + " px page, " + bannerHeight + " px banner", pageHeight > bannerHeight);
    }
}
