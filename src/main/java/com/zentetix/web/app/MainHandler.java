/*
 * Holds the menu labels and icons for the navigation drawer and the toolbar, and the callbacks
 * that act on them. It also holds handlers for search text, search results, table-of-contents
 * picks and posted messages. Each callback works through static members of WebBookMainActivity, so
 * those must be set up before any of them runs. Drawer picks arrive as an index into m_drawerList
 * and toolbar taps as a label string, and both are matched against the shared label constants. The
 * search-text callbacks keep the last filter in WebBookMainActivity.m_searchFile so they can skip
 * refiltering when the text has not changed.
 */
package com.zentetix.web.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.zentetix.helper.AlertDialogHelper;
import com.zentetix.helper.CallbackHelper;
import com.zentetix.web.app.link.LinksHtml;

public class MainHandler {

    /**
     * Callbacks compare against these exact strings, so a label and its use in the lists below
     * must stay equal.
     */
    public static final String about = "About";
    public static final String toc = "Table of Contents";
    public static final String pdf = "Save to Pdf";
    public static final String font_up = "Font (+)";
    public static final String font_down = "Font (-)";
    public static final String exit = "Exit";
    public static final String home = "home";
    public static final String refresh = "refresh";
    public static final String back = "back";
    public static final String forward = "forward";

    /**
     * These are parallel arrays: the label at index i goes with the icon at the same index, six
     * entries each.
     */
    public static String[] m_drawerList = { about, toc, pdf, font_up, font_down, exit };
    public static int[] m_drawerIcon = new int[] {
            R.drawable.ic_launcher,
            R.drawable.list,
            R.drawable.pdf,
            R.drawable.font_up,
            R.drawable.font_down,
            R.drawable.logout
    };

    /**
     * The toolbar uses the same pairing with seven entries each, and its font and pdf labels reuse
     * the drawer constants.
     */
    public static String[] m_toolbarList = { home, refresh, back, forward, font_up, font_down, pdf };
    public static int[] m_toolbarIcon = new int[] {
            R.drawable.home,
            R.drawable.refresh,
            R.drawable.back,
            R.drawable.forward,
            R.drawable.font_up,
            R.drawable.font_down,
            R.drawable.pdf
    };

    public static CallbackHelper m_drawerCallbackShowHide = new CallbackHelper() {
        public void run(Integer... params) {
        }
    };

    public static CallbackHelper m_drawerCallbackListSelect = new CallbackHelper() {
        // params[0] is the drawer position; for example, 1 selects toc and opens the table of
        // contents.
        public void run( Integer... params) {
            if( m_drawerList[params[0]].equals( exit ) ) {
                WebBookMainActivity.showExitPopupAd();
            }
            else if( m_drawerList[params[0]].equals( font_up ) ) {
                WebBookMainActivity.setFontUp();
            }
            else if( m_drawerList[params[0]].equals( font_down ) ) {
                WebBookMainActivity.setFontDown();
            }
            else if( m_drawerList[params[0]].equals( toc ) ) {
                MainHandler.runTocFunction();
            }
            else {
                // Ads are refreshed before the about dialog and before printing; exit, font and
                // toc picks skip this step, though runTocFunction may refresh on its own.
                WebBookMainActivity.refreshAds();
                if( m_drawerList[params[0]].equals( about ) ) {
                    MainHandler.runAboutFunction();
                }
                else if( m_drawerList[params[0]].equals( pdf ) ) {
                    WebBookMainActivity.m_webViewFragment.doPrint();
                }
            }
        }
    };

    private static void runAboutFunction() {
        String title = "About " + WebBookMainActivity.m_activity.getString( R.string.app_name );
        String message = "";
        // The message is HTML, so line breaks are <br> tags and the credit link is an anchor
        // passed to showHtmlDialog.
        message += WebBookMainActivity.m_activity.getString( R.string.app_name ) + "<br>";
        message += "<br>";
        message += WebBookMainActivity.m_activity.getString( R.string.help_app ) + "<br>";
        message += WebBookMainActivity.m_activity.getString( R.string.help_comment ) + "<br>";
        message += "<br>Credits<br>";
        message += "<br>The icons used in this program are created by flaticon.";
        message += "<br>" + "<a href=\"http://www.flaticon.com\"> http://www.flaticon.com </a>";
        message += "<br>";
        message += "<br>";

        AlertDialogHelper.showHtmlDialog( WebBookMainActivity.m_activity, title, R.drawable.ic_launcher, message );
    }

    private static void runTocFunction() {

        // A one-level table of contents gets a radio list of titles; deeper levels switch to the
        // expandable list fragment.
        if( LinksHtml.getTocLevel() == 1 ) {
            WebBookMainActivity.refreshAds();
            AlertDialogHelper.showRadioDialog( WebBookMainActivity.m_activity, "Select Category", LinksHtml.getTocTitle(), LinksHtml.getTocIcon(), new CallbackHelper() {
                public void run( Integer... params) {
                    // A negative index is ignored; otherwise child 0 of the chosen title is loaded
                    // and the title goes to the action bar.
                    if( params[0] >= 0 ) {
                        String url = LinksHtml.getTocUrl( params[0], 0 );
                        String title = LinksHtml.getTocTitle( params[0] );
                        WebBookMainActivity.changeToWebViewFragment( url );
                        WebBookMainActivity.m_actionBar.setTitle( title );
                    }
                }
            });
        }
        else {
            WebBookMainActivity.changeToElvViewFragment();
        }
    }

    /**
     * Returns true for the three menu ids it handles and false for any other, leaving the caller
     * to process the item.
     */
    public static boolean mainMenuClick( MenuItem item ) {

        final int id = item.getItemId();

        if( id == R.id.action_toc ) {
            runTocFunction();
            return true;
        }
        else if( id == R.id.action_toolbar ) {
            // toggle returns the toolbar's new visibility, which picks the matching menu icon.
            boolean visible = WebBookMainActivity.m_toolbar.toggle();
            WebBookMainActivity.changeMenuIconToolbar( visible );
            return true;
        }
        else if( id == R.id.action_searchText ){
            if( WebBookMainActivity.m_searchToolbar.getVisibility() == android.view.View.GONE ) {
                WebBookMainActivity.m_searchToolbar.setVisibility( android.view.View.VISIBLE );
                // Focus is requested before the keyboard calls so the keyboard attaches to the
                // search field.
                WebBookMainActivity.m_searchText2.requestFocus();
                InputMethodManager imm = (InputMethodManager) WebBookMainActivity.m_activity.getSystemService( Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput( WebBookMainActivity.m_searchText2, 0);
                imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            else {
                WebBookMainActivity.m_searchToolbar.setVisibility(android.view.View.GONE);
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * A message must carry its data in the Bundle: "url" for MESSAGE_WEBVIEW_URL and "filter" for
     * MESSAGE_LIST_UPDATE.
     */
    public static CallbackHelper m_handlerCallback = new CallbackHelper() {
        public void run( Message msg ) {
            switch( msg.what ) {
                // load the given url
                case WebBookMainActivity.MESSAGE_WEBVIEW_URL:
                    Bundle bundle = msg.getData();
                    if( bundle != null ) {
                        String url = bundle.getString( "url" );
                        if( url != null ) {
                            WebBookMainActivity.m_webViewFragment.loadUrl( url );
                            // Ads refresh only after a URL is loaded; a message without a url
                            // leaves everything unchanged.
                            WebBookMainActivity.refreshAds();
                        }
                    }
                    break;
                // filter the search list with the current search text
                case WebBookMainActivity.MESSAGE_LIST_UPDATE:
                    Bundle bundle2 = msg.getData();
                    if( bundle2 != null ) {
                        String filter = bundle2.getString( "filter" );
                        if( filter != null ) {
                            // The filter string only decides whether to refilter; the filtering
                            // itself uses the action bar's text.
                            WebBookMainActivity.m_searchListViewFragment.filterIndexData( WebBookMainActivity.m_actionBar.getSearchText() );
                        }
                    }
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };

    public static CallbackHelper m_searchListClickCallback = new CallbackHelper() {
        public void run( Integer... params) {

            // The tapped name is written into the search box and then turned into a page URL; when
            // makeHtmlUrl returns null, the name stays in the box and nothing opens.
            String name = WebBookMainActivity.m_searchListViewFragment.getItemName( params[0] );
            if( name != null ) {
                WebBookMainActivity.m_actionBar.setSearchText( name );
                String url = LinksHtml.makeHtmlUrl( name );
                if( url != null ) {
                    WebBookMainActivity.changeToWebViewFragment( url );
                    // The text is cleared only after navigating, which resets the search box for
                    // the next query.
                    WebBookMainActivity.m_actionBar.setSearchText( "" );
                }
            }
        }
    };

    public static CallbackHelper m_tocListCallback = new CallbackHelper() {
        public void run( Integer... params) {
            // The flat list has one entry per title, so child index 0 of that group is opened.
            String url = LinksHtml.getTocUrl( params[0], 0 );
            WebBookMainActivity.changeToWebViewFragment( url );
        }
    };

    public static CallbackHelper m_tocElvCallback = new CallbackHelper() {
        public void run( Integer... params) {
            // params[0] is the group and params[1] the child, in the order the expandable list
            // passes them.
            String url = LinksHtml.getTocUrl( params[0], params[1] );
            WebBookMainActivity.changeToWebViewFragment( url );
        }
    };

    public static CallbackHelper m_searchTextChangedCallback = new CallbackHelper() {
        public void run( String... params) {
            if( params.length > 0 ) {
                // This refilters only when the text differs from the stored filter: typing ab and
                // then ab again filters once.
                if( ! WebBookMainActivity.m_searchFile.equals( params[0] ) ) {
                    WebBookMainActivity.m_searchFile = params[0];
                    WebBookMainActivity.m_searchListViewFragment.filterIndexData( WebBookMainActivity.m_searchFile );
                }
                // The search list is shown for any non-empty text, even if it is unchanged; empty
                // text updates the filter but keeps the current fragment.
                if( ! WebBookMainActivity.m_searchFile.isEmpty() ) {
                    WebBookMainActivity.changeToSearchListViewFragment( WebBookMainActivity.m_searchFile );
                }
            }
        }
    };

    public static CallbackHelper m_searchTextSubmitCallback = new CallbackHelper() {
        public void run( String... params) {
            // An empty argument list is ignored, and a name that makeHtmlUrl cannot map leaves the
            // search text in place.
            if( params.length > 0 ) {
                String url = LinksHtml.makeHtmlUrl( params[0] );
                if( url != null ) {
                    WebBookMainActivity.changeToWebViewFragment( url );
                    WebBookMainActivity.m_actionBar.setSearchText( "" );
                }
            }
        }
    };

    public static CallbackHelper m_searchTextClickCallback = new CallbackHelper() {
        public void run( ) {
        }
    };

    public static CallbackHelper m_toolbarCallback = new CallbackHelper() {
        public void run( String... params) {
            // Labels come from m_toolbarList, and an unknown label does nothing. Unlike the
            // drawer's pdf entry, printing here does not refresh ads.
            if( params[0].equals( home ) ) {
                WebBookMainActivity.m_webViewFragment.keyHome();
            }
            else if( params[0].equals( refresh ) ) {
                WebBookMainActivity.m_webViewFragment.reload();
            }
            else if( params[0].equals( back ) ) {
                WebBookMainActivity.m_webViewFragment.keyBack();
            }
            else if( params[0].equals( forward ) ) {
                WebBookMainActivity.m_webViewFragment.keyForward();
            }
            else if( params[0].equals( font_up ) ) {
                WebBookMainActivity.setFontUp();
            }
            else if( params[0].equals( font_down ) ) {
                WebBookMainActivity.setFontDown();
            }
            else if( params[0].equals( pdf ) ) {
                WebBookMainActivity.m_webViewFragment.doPrint();
            }
        }
    };

}
