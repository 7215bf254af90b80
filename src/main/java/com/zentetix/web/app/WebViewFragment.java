/*
 * Wraps a WebViewHelper in a support fragment so the activity can swap a web page into its content
 * frame. The URL rides in the arguments bundle and is read in onCreate; the helper is built and
 * loads that URL in onCreateView, and later calls are forwarded to it. Navigation, load, print and
 * reload quietly do nothing before the view exists, while search and scroll calls need it.
 */
package com.zentetix.web.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetix.helper.WebViewHelper;

public class WebViewFragment extends Fragment {

	private WebViewHelper m_webView = null;
	private String        m_url     = null;
	private Activity	  m_activity = null;
	    
	    /**
	     * Only the URL goes in the arguments bundle. The activity is kept in a field; an instance
	     * the system rebuilds takes its host activity in onCreate.
	     */
	    public static WebViewFragment newInstance( 
	    		Activity act,
	    		String url ) {
	        // The activity is kept in a field rather than the bundle.
	        WebViewFragment fragment = new WebViewFragment();
	        fragment.setActivity( act );
	        Bundle args = new Bundle();
	        args.putString("url", url);
	        fragment.setArguments(args);
	        return fragment;
	    }

	    public void setActivity( Activity act ) {
	    	m_activity = act;
	    }
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // A fragment the system rebuilds after a restart has no activity set: it takes its host.
	        if ( m_activity == null ) m_activity = getActivity();
	        // With no arguments m_url is null and onCreateView passes null to loadUrl.
	        if (getArguments() != null) {
	            m_url = getArguments().getString("url");
	        } else {
	        	m_url = null;
	        }
	    }

	    @Override
	    public View onCreateView( LayoutInflater inflater, 
	    		ViewGroup container, Bundle savedInstanceState ) {
	        super.onCreateView(inflater, container, savedInstanceState);
	        // Each view creation loads the bundle URL again, not one given later through loadUrl.
	        // This is why the activity sends the wanted URL after switching back.
	        m_webView = new WebViewHelper
	        		( m_activity, inflater, container, R.layout.webview, null,
	        		  null);
	        m_webView.loadUrl( m_url );
	        return m_webView.getView();
	    }
	    /**
	     * Returns false when there is no view yet, as keyForward does.
	     */
	    public boolean keyBack() {
	    	if ( m_webView != null )
	    		return m_webView.keyBack();
	    	return false;
	    }
	    public boolean keyForward() {
	    	if ( m_webView != null )
	    		return m_webView.keyForward();
	    	return false;
	    }
	    public void keyHome() {
	    	if ( m_webView != null )
	    		m_webView.keyHome();
	    }
	    public void loadUrl( String url ) {
	    	if ( m_webView != null )
	    		m_webView.loadUrl( url );
	    }
	    public void doPrint() {
	    	if ( m_webView != null )
	    		m_webView.doPrint();
	    }
	    public void reload() {
	    	if ( m_webView != null )
	    		m_webView.reload();
	    }
	    /**
	     * The scale is held by WebViewHelper statically, so it applies to whichever page is loaded
	     * next; callers reload after setting it.
	     */
	    public static void setBodyScale(int scale) {
	    	WebViewHelper.setBodyScale( scale );
	    }
	    /**
	     * Both this and setBodyScaleDown set the given value unchanged, exactly like setBodyScale.
	     */
	    public static void setBodyScaleUp(int preScale) {
	    	WebViewHelper.setBodyScale( preScale );
	    	return;
	    }
	    public static void setBodyScaleDown(int preScale) {
	    	WebViewHelper.setBodyScale( preScale );
	    	return;
	    }
	    
		/**
		 * Unlike loadUrl, these have no null check and need onCreateView to have run first.
		 */
		public void searchTextPrev ( String text ) {
			m_webView.searchTextPrev(text);
		}
		public void searchTextNext ( String text ) {
			m_webView.searchTextNext(text);
		}
	    /**
	     * Scroll access is likewise forwarded without a check and needs the view created.
	     */
	    public void scrollTo(int y) {
	    	m_webView.scrollTo(y);
	    }
	    public int getScrollY(){
	    	return m_webView.getScrollY();
	    }
	    public void setScrollY(int y){
	    	m_webView.setScrollY(y);
	    }	    
}
