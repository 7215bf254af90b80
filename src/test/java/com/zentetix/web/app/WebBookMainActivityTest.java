/*
 * Runs the app's main screen under Robolectric and checks what a user sees after drawer picks,
 * toolbar taps, menu items, keys and dialog buttons. Much of the state it inspects is static on
 * WebBookMainActivity, MainHandler and LinksApp, such as the drawer, menu, handler, web view
 * helper, font scale and framework options, so each test launches its own activity and
 * resetOptions puts the options back afterwards. The current page is whatever view sits first in
 * the main frame, and web() reads a WebView's shadow for the last URL loaded. Two shadows stand in
 * for the print service and the web view's find calls so their arguments can be checked.
 */
package com.zentetix.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;

import com.zentetix.helper.CallbackHelper;
import com.zentetix.helper.list.ListAdapter;
import com.zentetix.helper.list.ListItem;
import com.zentetix.web.app.link.LinksApp;
import com.zentetix.web.devconsole.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the app does, run on MainActivity (or a subclass that sets the framework's options before
 * super.onCreate) the way a person uses it: taps, keys and menu picks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBookMainActivityTest {

    /**
     * Turns on the search action and names the index file whose names the search list filters.
     */
    public static class SearchActivity extends MainActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            enableSearchAction(true);
            setIndexFile("list_dos.txt");
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Runs with the toolbar option turned off.
     */
    public static class NoToolbarActivity extends MainActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            enableToolbar(false);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Runs with the interstitial ad option turned on.
     */
    public static class InterstitialActivity extends MainActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            enableInterstitialAd(true);
            super.onCreate(savedInstanceState);
        }
    }

    /** Android's print service, as far as this app hands it a job. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Job names in call order; static, so a test clears it before launching.
         */
        static List<String> s_jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            s_jobs.add(name);
            // No job object is made; WebViewHelper.doPrint does not use the return value.
            return null;
        }
    }

    /** Records the web view's find calls, which Robolectric leaves empty. */
    @Implements(WebView.class)
    public static class FindRecordingWebView extends ShadowWebView {
        /**
         * Find calls in order, recorded as "all" plus the text, "next" or "prev".
         */
        static List<String> s_finds = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            s_finds.add("all " + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            s_finds.add(forward ? "next" : "prev");
        }
    }

    private static final String ADSENSE = "https://www.google.com/adsense/m/";
    private static final String ADMOB = "https://apps.admob.com/";
    /**
     * Read when the class loads, before any test swaps the callback, so resetOptions can put the
     * app's own callback back.
     */
    private static final CallbackHelper SEARCH_CLICK = MainHandler.m_searchTextClickCallback;
    /**
     * Kept so a test can recreate the same activity.
     */
    private ActivityController<? extends WebBookMainActivity> m_controller;
    private WebBookMainActivity m_activity;

    @After
    public void resetOptions() {
        // These are statics, so a value set for one test's activity would otherwise carry into the
        // next test.
        WebBookMainActivity.m_useSearchBar = false;
        WebBookMainActivity.m_toolbarEnable = true;
        WebBookMainActivity.showInterstitialAd = false;
        LinksApp.m_tocLevel = 1;
        LinksApp.m_indexFile = null;
        MainHandler.m_searchTextClickCallback = SEARCH_CLICK;
    }

    private WebBookMainActivity launch(Class<? extends WebBookMainActivity> activityClass) {
        // setup() runs create, start and resume; a second launch in one test replaces m_activity
        // while the statics stay.
        m_controller = Robolectric.buildActivity(activityClass).setup();
        m_activity = m_controller.get();
        // Runs whatever start-up posted to the main looper within the first 10 ms.
        idle(10);
        return m_activity;
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the drawer's slide run to its end, as the frames of a screen would. */
    private void frame() {
        // Advances the clock a full second so the slide's time-based steps are due.
        idle(1000);
        View decor = m_activity.getWindow().getDecorView();
        // Robolectric does not draw on its own, so one draw of the window into an off-screen
        // bitmap runs the per-frame work that moves the drawer.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(0);
    }

    private View page() {
        // Each fragment's view is the first child of the main frame, so this is the page now
        // showing.
        return ((ViewGroup) m_activity.findViewById(R.id.fl_activity_main)).getChildAt(0);
    }

    private ShadowWebView web() {
        // Throws a ClassCastException when the page is a list rather than a web view.
        return shadowOf((WebView) page());
    }

    private void pickDrawer(String label) {
        ListView list = (ListView) m_activity.findViewById(R.id.list_slidermenu);
        // The row is found by its label's index in the drawer list; an unknown label gives -1.
        int position = Arrays.asList(MainHandler.m_drawerList).indexOf(label);
        list.performItemClick(null, position, position);
    }

    private void tapToolbar(String name) {
        // Toolbar buttons carry their name as their tag.
        m_activity.findViewById(R.id.toolbar_scroll).findViewWithTag(name).performClick();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        // Lets the button's listener and the dialog's dismissal run through the main looper.
        dialog.getButton(which).performClick();
        idle(0);
    }

    private boolean menuVisible(int id) {
        // m_menu belongs to the last activity that built its options menu.
        return WebBookMainActivity.m_menu.findItem(id).isVisible();
    }

    @Test
    public void homeButtonOpensTheDrawerAndAboutClosesItWithTheAboutDialog() {
        launch(MainActivity.class);
        // The action bar's home item opens the drawer; frame lets the slide finish before the
        // check.
        shadowOf(m_activity).clickMenuItem(android.R.id.home);
        frame();
        assertTrue(WebBookMainActivity.m_drawer.isDrawerOpen());

        // Choosing About closes the drawer as well as showing the about dialog.
        pickDrawer(MainHandler.about);
        frame();
        assertFalse(WebBookMainActivity.m_drawer.isDrawerOpen());
        ShadowAlertDialog about = shadowOf(latestDialog());
        assertEquals("About DevConsole", about.getTitle().toString());
        // The about text is built from the app name, help and comment strings and a credits part,
        // converted from HTML so no break tags remain.
        String text = about.getMessage().toString();
        assertTrue(text.startsWith("DevConsole"));
        assertTrue(text.contains(m_activity.getString(R.string.help_app)));
        assertTrue(text.contains(m_activity.getString(R.string.help_comment)));
        assertTrue(text.contains("Credits"));
        assertFalse(text.contains("<br>"));
    }

    @Test
    public void tocAtLevelOnePicksACategoryFromTheDialog() {
        launch(MainActivity.class);
        pickDrawer(MainHandler.toc);
        // At level 1 the table of contents is a dialog listing four categories as ListItem rows;
        // row 3 carries the app's android icon.
        AlertDialog dialog = latestDialog();
        assertEquals("Select Category", shadowOf(dialog).getTitle().toString());
        ListAdapter groups = (ListAdapter) dialog.getListView().getAdapter();
        assertEquals(4, groups.getCount());
        assertEquals("API Console", groups.getItemTitle(3));
        assertEquals(Integer.valueOf(com.zentetix.web.devconsole.R.drawable.android), ((ListItem) groups.getItem(3)).getIcon());

        // Picking row 1 loads that category's page and sets the action bar title to its name.
        dialog.getListView().performItemClick(null, 1, 1);
        idle(0);
        assertEquals(ADMOB, web().getLastLoadedUrl());
        assertEquals("Admob", m_activity.getActionBar().getTitle().toString());
        assertFalse(dialog.isShowing());

        // closed without a pick: nothing changes
        pickDrawer(MainHandler.toc);
        // Cancelling without a pick leaves the page and the title as the previous pick left them.
        latestDialog().cancel();
        idle(0);
        assertEquals(ADMOB, web().getLastLoadedUrl());
        assertEquals("Admob", m_activity.getActionBar().getTitle().toString());
    }

    @Test
    public void tocMenuAtLevelTwoOpensTheExpandableListAndAChildLoadsItsPage() {
        launch(MainActivity.class);
        // At level 2 the table of contents menu item shows an expandable list as the page instead
        // of a dialog.
        m_activity.setTocLevel(2);
        shadowOf(m_activity).clickMenuItem(R.id.action_toc);
        idle(0);
        ExpandableListView list = (ExpandableListView) page();
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());

        // A child has a flat list position only while its group is expanded, so group 2 is
        // expanded first and then child 0's packed position is turned into its flat row.
        list.expandGroup(2);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        idle(10);
        // The first child of group 2 loads its own page.
        assertEquals("https://play.google.com/apps/publish", web().getLastLoadedUrl());
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void saveToPdfHandsThePageToThePrintService() {
        // Cleared before launch, since the list is static.
        RecordingPrintManager.s_jobs.clear();
        launch(MainActivity.class);
        pickDrawer(MainHandler.pdf);
        tapToolbar(MainHandler.pdf);
        // The drawer item and the toolbar button each send one job, named from the activity title
        // DevConsole plus " Document", as WebViewHelper.doPrint builds it.
        assertEquals(Arrays.asList("DevConsole Document", "DevConsole Document"), RecordingPrintManager.s_jobs);
    }

    @Test
    public void fontStepIsAppliedToTheWebViewAndSurvivesANewStart() {
        launch(MainActivity.class);
        // One step up moves the text zoom from 100 to 120 percent and toasts the new value.
        pickDrawer(MainHandler.font_up);
        assertEquals(120, ((WebView) page()).getSettings().getTextZoom());
        assertEquals("120%", ShadowToast.getTextOfLatestToast());

        // A second launch starts at the stored 120, both in the static scale and in the new web
        // view's zoom.
        launch(MainActivity.class);
        assertEquals(120, WebBookMainActivity.m_fontScale);
        assertEquals(120, ((WebView) page()).getSettings().getTextZoom());

        // One step down from the toolbar takes 20 off again, back to 100.
        tapToolbar(MainHandler.font_down);
        assertEquals(100, ((WebView) page()).getSettings().getTextZoom());
    }

    @Test
    public void fontStepsStopAt300And40() {
        launch(MainActivity.class);
        // Steps are 20 points: ten steps take 100 to 300, so the eleventh must leave it at 300.
        for (int i = 0; i < 11; i++) pickDrawer(MainHandler.font_up);
        assertEquals(300, WebBookMainActivity.m_fontScale);
        assertEquals("300%", ShadowToast.getTextOfLatestToast());
        // From 300, thirteen steps reach 40; the fourteenth would give 20 but the scale stays at
        // 40.
        for (int i = 0; i < 14; i++) pickDrawer(MainHandler.font_down);
        assertEquals(40, WebBookMainActivity.m_fontScale);
        assertEquals(40, ((WebView) page()).getSettings().getTextZoom());
    }

    @Test
    public void exitDialogRatesCancelsAndExits() {
        launch(MainActivity.class);
        pickDrawer(MainHandler.exit);
        // The same dialog object is pressed in all three passes below.
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());

        // Negative opens this app's store page through a view intent.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent rate = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zentetix.web.devconsole", rate.getDataString());

        pickDrawer(MainHandler.exit);
        // Neutral closes the dialog without finishing the activity.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(m_activity.isFinishing());

        pickDrawer(MainHandler.exit);
        // Positive finishes the activity.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(m_activity.isFinishing());
    }

    @Test
    public void interstitialShowsOnlyAfterSixtySeconds() {
        launch(InterstitialActivity.class);
        // Right after launch fewer than sixty seconds have passed since lastInterstitialShownTime,
        // so no ad is shown and the exit dialog appears instead.
        assertFalse(WebBookMainActivity.showExitPopupAd());
        assertTrue(latestDialog().isShowing());

        // Moving the last-shown time back 61 s lets the ad show; the call right after is refused
        // again, so a shown ad restarts the sixty seconds.
        WebBookMainActivity.lastInterstitialShownTime -= 61000L;
        assertTrue(WebBookMainActivity.showExitPopupAd());
        assertFalse(WebBookMainActivity.showExitPopupAd());
    }

    @Test
    public void toolbarMenuTogglesTheBarAndSwapsItsIcon() {
        launch(MainActivity.class);
        View bar = m_activity.findViewById(R.id.toolbar_scroll);
        // The toolbar row starts hidden.
        assertEquals(View.GONE, bar.getVisibility());

        // The menu item shows the bar and swaps to the hide icon; the next click reverses both.
        shadowOf(m_activity).clickMenuItem(R.id.action_toolbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(R.drawable.toolbar_hide,
                shadowOf(WebBookMainActivity.m_menu.findItem(R.id.action_toolbar).getIcon()).getCreatedFromResId());

        shadowOf(m_activity).clickMenuItem(R.id.action_toolbar);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(R.drawable.toolbar_show,
                shadowOf(WebBookMainActivity.m_menu.findItem(R.id.action_toolbar).getIcon()).getCreatedFromResId());
    }

    @Test
    public void searchAndToolbarItemsFollowTheOptions() {
        launch(MainActivity.class);
        // Without the search option the search item stays hidden, while the toolbar item shows
        // because the toolbar option defaults to on.
        assertFalse(menuVisible(R.id.action_search));
        assertTrue(menuVisible(R.id.action_toolbar));

        launch(NoToolbarActivity.class);
        // With the toolbar option off, its menu item is hidden and no buttons are added to the
        // toolbar row.
        assertFalse(menuVisible(R.id.action_toolbar));
        assertEquals(0, ((ViewGroup) m_activity.findViewById(R.id.toolbar_scroll)).getChildCount());
    }

    @Test
    @Config(shadows = FindRecordingWebView.class)
    public void findInPageFromTheSearchToolbar() {
        // Cleared before launch, since the list is static.
        FindRecordingWebView.s_finds.clear();
        launch(MainActivity.class);
        View searchBar = m_activity.findViewById(R.id.search_toolbar);
        EditText field = (EditText) m_activity.findViewById(R.id.action_searchText);

        // The same menu item opens the search toolbar and focuses its field; a second click hides
        // it again.
        shadowOf(m_activity).clickMenuItem(R.id.action_searchText);
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        assertTrue(field.hasFocus());

        field.setText("console");
        // Enter with a new text starts a find-all; next and previous reuse that text, so
        // WebViewHelper.searchText steps with findNext(true) and findNext(false).
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        m_activity.findViewById(R.id.searchNext).performClick();
        m_activity.findViewById(R.id.searchPrev).performClick();
        assertEquals(Arrays.asList("all console", "next", "prev"), FindRecordingWebView.s_finds);

        shadowOf(m_activity).clickMenuItem(R.id.action_searchText);
        assertEquals(View.GONE, searchBar.getVisibility());
    }

    @Test
    public void toolbarButtonsWalkTheWebView() {
        launch(MainActivity.class);
        WebView webView = (WebView) page();
        // Robolectric's web view keeps no history of its own: these are the pages visited
        shadowOf(webView).pushEntryToHistory(ADSENSE);
        // Pushed last, so the web view stands on this page with the other behind it.
        shadowOf(webView).pushEntryToHistory(ADMOB);

        // Back and forward move one entry each; at the newest entry keyForward reports false
        // without moving.
        tapToolbar(MainHandler.back);
        assertEquals(ADSENSE, webView.getUrl());
        tapToolbar(MainHandler.forward);
        assertEquals(ADMOB, webView.getUrl());
        assertFalse(WebBookMainActivity.m_webViewFragment.keyForward());

        // Refresh adds exactly one reload to the shadow's count.
        int reloads = shadowOf(webView).getReloadInvocations();
        tapToolbar(MainHandler.refresh);
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());

        // Home loads the first URL this helper loaded, the start page, not the current one.
        tapToolbar(MainHandler.home);
        assertEquals(ADSENSE, shadowOf(webView).getLastLoadedUrl());

        // The scroll position round-trips through the helper.
        WebBookMainActivity.m_webViewFragment.setScrollY(120);
        assertEquals(120, WebBookMainActivity.m_webViewFragment.getScrollY());
    }

    @Test
    public void backKeyClosesTheDrawerThenLeavesAListThenShowsTheExitDialog() {
        launch(MainActivity.class);
        WebBookMainActivity.m_drawer.openDrawer();
        frame();
        // With the drawer open a back press only closes it; no exit dialog is built, so the latest
        // dialog is still null.
        m_activity.onBackPressed();
        frame();
        assertFalse(WebBookMainActivity.m_drawer.isDrawerOpen());
        assertNull(latestDialog());

        // Back from the list page brings a web view back on the start page.
        WebBookMainActivity.changeToListViewFragment();
        idle(0);
        assertTrue(page() instanceof ListView);
        m_activity.onBackPressed();
        idle(10);
        assertTrue(page() instanceof WebView);
        assertEquals(ADSENSE, web().getLastLoadedUrl());

        // Back on the web page with nothing left to close shows the exit dialog.
        m_activity.onBackPressed();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void searchListFiltersOpensTheTappedNameAndClearsTheBox() {
        List<String> taps = new ArrayList<>();
        // Replaced for this test so the tap can be counted; resetOptions restores the saved
        // callback.
        MainHandler.m_searchTextClickCallback = new CallbackHelper() {
            public void run() {
                taps.add("search");
            }
        };
        launch(SearchActivity.class);
        assertTrue(menuVisible(R.id.action_search));
        SearchView search = (SearchView) WebBookMainActivity.m_menu.findItem(R.id.action_search).getActionView();

        // The search view's own button, found by its platform id name, expands it and runs the
        // click callback once.
        search.findViewById(Resources.getSystem().getIdentifier("search_button", "id", "android")).performClick();
        assertEquals(Arrays.asList("search"), taps);
        assertFalse(search.isIconified());
        // The query filters the index file's names whatever the case: two of the four contain
        // "console".
        search.setQuery("CONSOLE", false);
        idle(10);
        ListView list = (ListView) page();
        ListAdapter names = (ListAdapter) list.getAdapter();
        assertEquals(2, names.getCount());
        assertEquals("developer_console.html", names.getItemTitle(0));

        // Tapping a name loads that file from the html asset folder and clears the query, so all
        // four names show again.
        list.performItemClick(null, 1, 1);
        idle(10);
        assertEquals("file:///android_asset/html_dos/api_console.html", web().getLastLoadedUrl());
        assertEquals("", search.getQuery().toString());
        assertEquals(4, names.getCount());

        // Submitting a full name loads that page directly.
        search.setQuery("admob.html", false);
        idle(10);
        search.setQuery(search.getQuery(), true);
        idle(10);
        assertEquals("file:///android_asset/html_dos/admob.html", web().getLastLoadedUrl());

        // Back collapses the search view.
        m_activity.onBackPressed();
        assertTrue(search.isIconified());

        // the system rebuilds the activity while the list shows: it starts again at the first page
        WebBookMainActivity.changeToSearchListViewFragment("");
        idle(10);
        // recreate destroys and rebuilds the activity through the controller, so m_activity must
        // be fetched again.
        m_controller.recreate();
        m_activity = m_controller.get();
        idle(10);
        assertEquals(ADSENSE, web().getLastLoadedUrl());
    }

    @Test
    public void flatTocListOpensTheGroupsFirstPage() {
        launch(MainActivity.class);
        // The flat table of contents shows groups and pages in one list; row 2 reads "Developer
        // Console".
        WebBookMainActivity.changeToListViewFragment();
        idle(0);
        ListView list = (ListView) page();
        assertEquals("Developer Console", ((ListAdapter) list.getAdapter()).getItemTitle(2));

        // Tapping row 3 opens the group's first page.
        list.performItemClick(null, 3, 3);
        idle(10);
        assertEquals("https://console.developers.google.com", web().getLastLoadedUrl());
    }

    @Test
    public void deferredUrlMessageLoadsThePage() {
        launch(MainActivity.class);
        // HandlerHelper.sendTextMessageDelayed puts the URL under the key "url" with a 10 ms
        // delay; at 5 ms it is not yet due and the start page still shows, at 10 ms the handler
        // loads it.
        WebBookMainActivity.m_handler.sendTextMessageDelayed(WebBookMainActivity.MESSAGE_WEBVIEW_URL, 10, "url", ADMOB);
        idle(5);
        assertEquals(ADSENSE, web().getLastLoadedUrl());
        idle(5);
        assertEquals(ADMOB, web().getLastLoadedUrl());
    }
}
