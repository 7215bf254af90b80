/*
 * Launches MainActivity under Robolectric and prints what it shows: the action bar title, the
 * address the page's WebView last loaded, each drawer entry's title and each toolbar button's tag.
 * Every lookup casts by position, so a layout change turns into a ClassCastException rather than
 * wrong output.
 */
package com.zentetix.web.devconsole;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.zentetix.helper.list.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app on its host, Robolectric, and prints what its screen shows. Not part of the
 * test run: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the paused main looper within the next 10 ms, so what the activity
        // schedules after resuming is on screen before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        System.out.println("Title:   " + activity.getActionBar().getTitle());
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.fl_activity_main)).getChildAt(0);
        System.out.println("Page:    " + shadowOf(webView).getLastLoadedUrl());
        ListAdapter drawer = (ListAdapter) ((ListView) activity.findViewById(R.id.list_slidermenu)).getAdapter();
        StringBuilder labels = new StringBuilder("Drawer: ");
        // Titles come from the adapter, not from drawn rows, so entries scrolled out of view are
        // listed too.
        for (int i = 0; i < drawer.getCount(); i++) labels.append(" [").append(drawer.getItemTitle(i)).append(']');
        System.out.println(labels);
        ViewGroup toolbar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar_scroll)).getChildAt(0);
        labels = new StringBuilder("Toolbar:");
        // The scroll view is assumed to hold one container whose children are the buttons; a
        // button without a tag prints as [null].
        for (int i = 0; i < toolbar.getChildCount(); i++) labels.append(" [").append(toolbar.getChildAt(i).getTag()).append(']');
        System.out.println(labels);
    }
}
