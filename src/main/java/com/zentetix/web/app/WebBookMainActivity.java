/*
 * Runs a web-book reader with one activity. It builds an action bar, an optional bottom toolbar, a
 * navigation drawer and a hidden search toolbar, then swaps one content frame among a web view
 * fragment and three list fragments. Most state sits in public static fields, so MainHandler
 * callbacks and fragments can reach the activity, its helpers and the current fragment.
 * enableToolbar and enableSearchAction write flags that onCreate and onCreateOptionsMenu read, so
 * they must run before those. Font scale is kept in preferences and pushed to the web view on each
 * change, and ads plus an exit dialog finish setup.
 */
package com.zentetix.web.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zentetix.helper.ActionBarHelper;
import com.zentetix.helper.HandlerHelper;
import com.zentetix.helper.PreferenceHelper;
import com.zentetix.helper.ToolbarHelper;
import com.zentetix.helper.list.DrawerHelperV2;
import com.zentetix.helper.list.ListArray;
import com.zentetix.helper.list.ListItem;
import com.zentetix.web.app.link.LinksApp;
import com.zentetix.web.app.link.LinksHtml;

import java.util.Calendar;

public class WebBookMainActivity extends FragmentActivity implements ActionBar.OnNavigationListener
{
	public static PreferenceHelper m_pref = null;
	/**
	 * Reset to 0 in onCreate and afterwards changed only by onNavigationItemSelected.
	 */
	public static int 			   m_drawerIndex = 0;	// set default drawer menu index
	public static int 			   m_actionbarIndex = 0;	// set default action bar index
	public static String 		   m_searchFile;	  // results from search text
	public static EditText         m_searchText2;   // search text on second toolbar
	public static LinearLayout     m_searchToolbar; // search toolbar
	/**
	 * Loaded from the "FontScale" preference in setFont and moved in steps of 20 by setFontUp and
	 * setFontDown. Starting from 100, it reaches 300 after ten steps up and 40 after three steps
	 * down.
	 */
	public static int 	 		   m_fontScale;         // current font scale percent
	public static final int 	   m_maxFontScale = 300;// maximum font scale percent
	public static final int 	   m_defFontScale = 100;// default font scale percent
	public static final int 	   m_minFontScale = 40; // minimum font scale percent
	public static int 			   m_drawerImageRes = R.drawable.nature;  // picture for drawer
	/**
	 * Left at 0 unless onCreate finds m_useSearchBar set, in which case it becomes
	 * R.id.action_search and is passed to setSearchAction.
	 */
	public static int 			   m_searchBarId = 0;   // setup id of search action (R.id.action_search)
	public static FragmentActivity m_activity = null;
	public static Context          m_context = null;
	public static HandlerHelper    m_handler = null;
	public static ActionBarHelper  m_actionBar = null;
	public static DrawerHelperV2   m_drawer = null;
	/**
	 * Written only by changeFragment. onBackPressed compares it with m_webViewFragment to decide
	 * between going back to the page and the exit popup.
	 */
	public static Fragment		   m_currFragment = null;
	public static WebViewFragment  m_webViewFragment = null;
	public static SearchListFragment m_searchListViewFragment = null;
	public static ListFragment 	   m_listViewFragment = null;
	public static ElvFragment      m_elvViewFragment = null;
	public static boolean 		   m_useSearchBar = false;  // flag to allow search
	public static boolean          m_toolbarEnable = true;  // flag to allow toolbar
	public static ToolbarHelper    m_toolbar = null;        // toolbar bottom device
    public static Menu             m_menu = null;

    /**
     * What arrives with each message code in m_handler: a "url" text for MESSAGE_WEBVIEW_URL and a
     * "filter" text for MESSAGE_LIST_UPDATE, both sent with a 10 ms delay.
     */
    public static final int      MESSAGE_WEBVIEW_URL = 0;  // set message for view url 
    public static final int      MESSAGE_LIST_UPDATE = 1;  // set message for refresh webview
    public static final int      MESSAGE_TIMER_250ms = 2;  // set message based refresh webview

    // google adMob section
    static boolean showInterstitialAd = false;
    // show ad on close app
    static Long lastInterstitialShownTime = null;

    public static boolean useAdMobAd = true;
    static  AdView m_admobBanner = null;
    /**
     * Created only by createInterstitialAds when showInterstitialAd is set, so it stays null
     * otherwise.
     */
    static  InterstitialAd mInterstitialAd = null;
    private boolean m_useListMenu = true;
    
    /**
     * Undoes muteSound: the interstitial listener's onAdClosed calls it once the ad is dismissed.
     */
    private static void unmuteSound() {
        AudioManager amanager=(AudioManager)m_activity.getSystemService(Context.AUDIO_SERVICE); 
        amanager.setStreamMute(AudioManager.STREAM_MUSIC, false); }
    /**
     * Silences the music stream just before an interstitial is shown from showExitPopupAd.
     */
    private static void muteSound() {
        AudioManager amanager=(AudioManager)m_activity.getSystemService(Context.AUDIO_SERVICE); 
        amanager.setStreamMute(AudioManager.STREAM_MUSIC, true); }
    
    /**
     * Expects lastInterstitialShownTime to have been stamped by createInterstitialAds. Example:
     * last at 1,000,000 ms and now 1,050,000 gives 50,000, which is not over 60,000, so false; at
     * 1,061,000 it returns true.
     */
    public static boolean checkShowInterstitialAd(){
    	// check last interstial ad shown, 60 seconds till the next ad
        Long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastInterstitialShownTime > 
        	60000L) {
        	// A true result also restarts the 60 s window from now, so two exits in quick
        	// succession get at most one interstitial.
        	lastInterstitialShownTime = currentTime;
            return true;
        }
        return false;
    }
    
    private void initializeAds() {
    	// AdMob banner
    	if (useAdMobAd) {
            // The banner is loaded only when useAdMobAd is true; refreshAds relies on this having
            // happened.
            m_admobBanner = (AdView) findViewById(R.id.adView);
            m_admobBanner.loadAd(new AdRequest.Builder().build());
    	}
  	    // Built on every start, because showExitPopupAd shows it on every path that displays
  	    // anything.
  	    AdDialog.createXmlDialog(this);
        
    }    
    public void createInterstitialAds() {
        if (showInterstitialAd) {
	        // Create the InterstitialAd and set the adUnitId.
	        mInterstitialAd = new InterstitialAd(m_activity);
	        // Defined in res/values/strings.xml
	        mInterstitialAd.setAdUnitId(m_activity.getString(R.string.interstial_ad_unit_id));
	        
	        // On close, sound is restored and a fresh ad is requested, so a later exit within the
	        // same run can find one already loaded.
	        mInterstitialAd.setAdListener(new AdListener() {
	        		
	        		@Override
	        		public void onAdClosed() {
	        		        
	        		        unmuteSound();
	        		        // Load the next interstitial.
	        		        AdRequest adRequest = new AdRequest.Builder().build();
	        		        // Load ads into Interstitial Ads
	        		        mInterstitialAd.loadAd(adRequest);
	        		}
	        		
	        });
	        
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mInterstitialAd.loadAd(adRequest);  
	        // Stamping here starts the 60 s window at launch, so a back press at the top page in
	        // the first minute takes the plain-dialog branch of showExitPopupAd.
	        lastInterstitialShownTime = Calendar.getInstance().getTimeInMillis();
        }
    }    

    /**
     * Needs m_admobBanner from initializeAds, which assigns it only when useAdMobAd is true.
     */
    public static void refreshAds() {
    	m_admobBanner.loadAd(new AdRequest.Builder().build());
    }        
    
	/**
	 * Returns true only when an interstitial path ran: if no ad is loaded yet it requests one and
	 * shows the dialog alone, and if one is loaded it mutes, shows the dialog and then the ad.
	 * When the window check fails or ads are off, only the dialog appears and false is returned.
	 * If the window passes while mInterstitialAd is null, nothing is shown.
	 */
	public static boolean showExitPopupAd() {
	
		boolean ret = false;
		if (showInterstitialAd && checkShowInterstitialAd()) {
				
				if (mInterstitialAd != null) {
		
						if (!mInterstitialAd.isLoaded()) {
				
								AdRequest adRequest = new AdRequest.Builder().build();
								mInterstitialAd.loadAd(adRequest);
								AdDialog.show();
								return true;
								
						} else {
				
								if (mInterstitialAd.isLoaded()) {
									
										muteSound();
									
										AdDialog.show();
									
										mInterstitialAd.show();
										return true;
			
								}
						}
				}			
		} else {
		   AdDialog.show();			
		}
		return ret;
	}    
    
	public void setAppHtmlList(
			String[] group_title, 
			Integer[] group_icon, 
			String[][][] toc_list ) {
		
		// Stores the caller's array references in LinksApp statics, so later changes to those
		// arrays are seen there.
		LinksApp.m_group_title = group_title;
		LinksApp.m_group_icon = group_icon;
		LinksApp.m_toc = toc_list;
		
	}
    
	public void enableToolbar(boolean enable) { m_toolbarEnable = enable;
	}
	
	public void enableSearchAction( boolean enable ) {
		m_useSearchBar = enable;
	}

	public void enableInterstitialAd ( boolean enable ) {
		showInterstitialAd = enable;
	}

	public void setDrawerImage( int imageRes ) {
		m_drawerImageRes = imageRes;
	}

	/**
	 * These setters write straight into LinksApp statics that LinksHtml lookups such as getTocUrl
	 * and getTocTitle may read.
	 */
	public void setBaseDir (String dir ) { LinksApp.m_basedir = dir; }
	public void setIndexFile ( String file ) { LinksApp.m_indexFile = file; }
	public void setTocLevel (int level) { LinksApp.m_tocLevel = level; }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		m_pref = new PreferenceHelper(this);
		// Static helpers such as makeDrawer and changeFragment go through m_activity, so it is set
		// before any of them run.
		m_activity = this;
		m_context  = this;
		m_drawerIndex = 0;
		m_actionbarIndex = 0;
		m_searchFile = "";
		// The search item id is fixed here from a flag set before onCreate, and
		// onCreateOptionsMenu later hands it to setSearchAction.
		if ( m_useSearchBar ) m_searchBarId = R.id.action_search;
		
		// Created before the first changeToWebViewFragment, which posts its URL through this
		// handler.
		m_handler = new HandlerHelper( MainHandler.m_handlerCallback );
		if ( m_toolbarEnable ) makeToolbar();

		m_searchToolbar = (LinearLayout) findViewById( R.id.search_toolbar );
		// The second search toolbar starts hidden; its field feeds onClickPrevText and
		// onClickNextText.
		m_searchToolbar.setVisibility(View.GONE);
		m_searchText2 = (EditText)findViewById(R.id.action_searchText);
		// Only an Enter key-down moves to the next match and is consumed. Enter key-up and all
		// other keys return false and pass through to the field.
		m_searchText2.setOnKeyListener(new View.OnKeyListener()
		{
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event)
		    {

		        // If the event is a key-down event on the "enter" button
		        if ( (event.getAction() == KeyEvent.ACTION_DOWN) &&
		             (keyCode == KeyEvent.KEYCODE_ENTER) )
		        {
		          // Perform action on key press
		        	onClickNextText( v );
		        	return true;
		        }
				return false;
		    }
		});
		
		makeActionBar( m_activity );
		updateActionBar( 0 );
		

		
		// Must follow makeActionBar, since makeDrawer enables the home button on m_actionBar.
		makeDrawer();
		
		// fragment will use previously set list to draw pages
		m_searchListViewFragment = SearchListFragment.newInstance
				(	this, MainHandler.m_searchListClickCallback );
		m_listViewFragment = ListFragment.newInstance
				(	this, MainHandler.m_tocListCallback );
		m_elvViewFragment = ElvFragment.newInstance
				(   this, MainHandler.m_tocElvCallback );
		m_webViewFragment = WebViewFragment.newInstance
				( this, LinksHtml.getTocUrl(0,0) );

		// select which view to show first
		changeToWebViewFragment(     LinksHtml.getTocUrl(0,0) );
		
		m_actionBar.setTitle(getString(R.string.app_name));
		
		// The reload reaches the page only once the fragment's view exists; before that
		// WebViewFragment.reload does nothing.
		setFont();
		
		// initialize ad
		initializeAds();
		
		createInterstitialAds();
		
	}
	/**
	 * Back is handled in a fixed order: close the drawer, else close the search text, else return
	 * to the web view at its last URL, else show the exit popup. super is never called, so the
	 * activity is not finished here.
	 */
	@Override
	public void onBackPressed() {
	    // Note, there is no super.onBackPressed()

		/**** drawer take back key ****/
		if ( m_drawer.closeDrawer() ) return;
		/**** if search toolbar is open, close ****/
		if ( m_actionBar.closeSearchText() ) return;

		if ( m_currFragment != m_webViewFragment ) {
			changeToWebViewFragment(null);
		} else {
			showExitPopupAd();
		}
    }
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	/*
	 * Base setup when SearchAction implemented
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        m_menu = menu;
		getMenuInflater().inflate(R.menu.main, menu);
		// remove illegal options
		if ( m_useSearchBar == false ) {
			// Hides the search item when search is off; the loop stops at the first item with that
			// id.
			for (int i=0;i<m_menu.size();i++) {
				MenuItem item = m_menu.getItem(i);
				if (item.getItemId() == R.id.action_search ) {
					item.setVisible(false);
					break;
				}
			}
		} else {
			m_actionBar.setSearchAction(
					menu, m_searchBarId,
					MainHandler.m_searchTextChangedCallback,
					MainHandler.m_searchTextSubmitCallback,
					MainHandler.m_searchTextClickCallback	);
		}
		// Same scan for the toolbar item when the bottom toolbar is disabled.
		if ( m_toolbarEnable == false ) {
			for (int i=0;i<m_menu.size();i++) {
				MenuItem item = m_menu.getItem(i);
				if (item.getItemId() == R.id.action_toolbar ) {
					item.setVisible(false);
					break;
				}
			}
			
		}
		
        return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		/**** Ensure the Drawer toggle can handle the clicks ****/	
		if ( m_drawer != null )
		if ( m_drawer.onOptionsItemSelected(item) ) return true;
		// The drawer toggle gets the first chance at the click, then MainHandler's menu handling,
		// then the framework.
		if ( MainHandler.mainMenuClick(item) ) return true;
        return super.onOptionsItemSelected(item);
		
    }
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Run after restore so the drawer toggle icon matches whether the drawer is open.
		m_drawer.syncToggleState();
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {        
		super.onConfigurationChanged(newConfig);
		m_drawer.onToggleConfigurationChanged(newConfig);
	}
	
	/* called from layout listener "onClick" */
	public void onClickAbout(View view) {
        if ( m_drawer != null ) m_drawer.closeDrawer();
    }
	
	/**
	 * The icon and first TOC title are set only when status() reports a usable action bar.
	 */
	private void makeActionBar ( Activity activity ) {
		m_actionBar = new ActionBarHelper( activity );
		if ( m_actionBar.status() ) {
			m_actionBar.setIcon(R.drawable.ic_launcher);			
			m_actionBar.setTitle(LinksHtml.getTocTitle(0));
		}
	}

	private void updateActionBar(int listIx) {
		if ( m_useListMenu ) {
			if ( m_actionBar != null ) if ( m_actionBar.status()) {
				// The title always comes from TOC entry 0, whatever index is passed in.
				m_actionBar.setTitle(LinksHtml.getTocTitle(0));
				m_actionBar.showTitle(true);
			}
		}
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// Only records the position; no content changes here.
		m_actionbarIndex = itemPosition;
		return true;
	}

	private void makeDrawer() {
		ListArray list = new ListArray();
		/* populate list */
		for (int i=0;i<MainHandler.m_drawerList.length;i++) {
			list.add(new ListItem( MainHandler.m_drawerList[i],
					MainHandler.m_drawerIcon[i] ) );
		}
		m_drawer = new DrawerHelperV2 ( 
			m_activity,
			R.drawable.ic_drawer,
			R.string.app_name, 
			R.string.app_name, 
			R.id.list_slidermenu,
			R.id.drawer_layout,
			MainHandler.m_drawerCallbackListSelect, 
			MainHandler.m_drawerCallbackShowHide,
			list );
		
		m_actionBar.setDisplayHomeAsUpEnabled(true); 		
		m_actionBar.setHomeButtonEnabled(true);
		
	}
	
	/**
	 * Returns false without a transaction when the requested fragment is already current.
	 * Otherwise it replaces the frame and returns true. commit only schedules the change, which is
	 * why callers defer work on the new view.
	 */
	public static boolean changeFragment (Fragment newFragment) {
		
		if ( m_currFragment != null ) if ( m_currFragment.equals(newFragment) ) {
			return false;
		}
		m_currFragment = newFragment;
		m_activity.getSupportFragmentManager().beginTransaction()
			.replace(R.id.fl_activity_main, newFragment)
			.commit();
		return true;
		
	}
	
	public static String m_lastUrl = null;
	
	/**
	 * A null URL means reshow the last one: onBackPressed passes null to return to the page it
	 * left.
	 */
	public static void changeToWebViewFragment( String newUrl ) {
		// if new url, then refresh to new url
		if ( newUrl == null ) {
			newUrl = WebBookMainActivity.m_lastUrl;
		} else { 
			WebBookMainActivity.m_lastUrl = newUrl;
		}
		// After a switch the fragment's view does not exist yet, so the URL goes through the
		// handler. When the web view is already shown, it is loaded at once.
		if (changeFragment( m_webViewFragment ) ) {
			// loading the url right away is too soon, so defer it
			m_handler.sendTextMessageDelayed(MESSAGE_WEBVIEW_URL, 10, "url", newUrl);
		} else {
			m_webViewFragment.loadUrl(newUrl);
		}
	}

	public static void changeToSearchListViewFragment(String findText) {
		
		// The filter text is sent only when the switch happened; if the search list is already
		// showing, findText is not passed on here.
		if ( changeFragment( m_searchListViewFragment ) )
			m_handler.sendTextMessageDelayed(MESSAGE_LIST_UPDATE, 10, "filter", findText);
	}
	
	public static void changeToListViewFragment() {
		changeFragment ( m_listViewFragment );
	}

	public static void changeToElvViewFragment() {
		changeFragment ( m_elvViewFragment );
	}

	/**
	 * From 280 a press gives 300; at 300 the check fails and the value stays. The toast still
	 * shows the current percent either way.
	 */
	public static void setFontUp() {
		 
		if ( m_fontScale < m_maxFontScale ) {
			m_fontScale+=20;
		    WebViewFragment.setBodyScale( m_fontScale );
		    m_webViewFragment.reload();
		    // Saved on each change so setFont restores it on the next onCreate.
		    PreferenceHelper.setInteger( m_activity, "FontScale", m_fontScale); 
		}
	    Toast.makeText(m_context, m_fontScale+"%", Toast.LENGTH_SHORT).show();
	} 

	public static void setFontDown() {
		 
		// From 60 a press gives 40; at 40 nothing changes.
		if ( m_fontScale > m_minFontScale ) {
			m_fontScale-=20;
		    WebViewFragment.setBodyScale( m_fontScale );
		    m_webViewFragment.reload();
		    PreferenceHelper.setInteger( m_activity, "FontScale", m_fontScale); 
		}
	    Toast.makeText(m_context, m_fontScale+"%", Toast.LENGTH_SHORT).show();

	}

	public static void setFont() {
		// Falls back to 100 percent when no preference has been saved yet.
		m_fontScale = PreferenceHelper.getInteger( m_activity, "FontScale", m_defFontScale); 
		WebViewFragment.setBodyScale(m_fontScale);
		m_webViewFragment.reload();
	}
	
	public void makeToolbar() { 
		m_toolbar = new ToolbarHelper( this, R.id.toolbar_scroll, MainHandler.m_toolbarCallback);
		// Icons and labels come from MainHandler arrays read by the same index, so m_toolbarIcon
		// must be at least as long as m_toolbarList.
		for (int i=0;i<MainHandler.m_toolbarList.length;i++) {
			 m_toolbar.addView(MainHandler.m_toolbarIcon[i], 
				 	MainHandler.m_toolbarList[i]);
		}
	}
	/**
	 * When several items share the toolbar id, the last one found gets the icon. Nothing happens
	 * before the menu exists or if no item matches. A true state shows the "hide" icon, false
	 * shows "show".
	 */
	public static void changeMenuIconToolbar( boolean state ) {
		if ( m_menu != null ) {
            int index = -1;
            for (int i=0;i<m_menu.size();i++) {
                if ( m_menu.getItem(i).getItemId() == R.id.action_toolbar ) index = i;
            }
            if ( index == -1 ) return;
			// if state is enabled show "hide" icon
			if ( state ) {
				m_menu.getItem(index).setIcon( m_activity.getResources().getDrawable(R.drawable.toolbar_hide));
			} else {
				m_menu.getItem(index).setIcon( m_activity.getResources().getDrawable(R.drawable.toolbar_show));
			}
		} else {
			return;
		}
	}

	public void onClickPrevText (View view) {
		// Both search buttons use the current text of the second toolbar's field. Next is also
		// reached from the Enter key listener set in onCreate.
		m_webViewFragment.searchTextPrev( m_searchText2.getText().toString() );
	}
	public void onClickNextText (View view) {
		m_webViewFragment.searchTextNext( m_searchText2.getText().toString() );
	}
}
