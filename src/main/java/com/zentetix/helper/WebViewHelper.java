package com.zentetix.helper;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of one layout. The first URL loaded is the home page. The body scale is shared by
 * every web view and applies from the next load or reload on.
 */
public class WebViewHelper {
    private static int m_bodyScale = 100;

    private Activity m_activity;
    private WebView m_webView;
    private String m_homeUrl = null;
    private String m_searchText = null;

    /**
     * The layout's root is the WebView. A null client keeps page links inside this view; a null
     * chrome client leaves the default.
     */
    public WebViewHelper(Activity activity, LayoutInflater inflater, ViewGroup container,
            int layoutId, WebViewClient client, WebChromeClient chromeClient) {
        m_activity = activity;
        m_webView = (WebView) inflater.inflate(layoutId, container, false);
        m_webView.setWebViewClient(client != null ? client : new WebViewClient());
        if (chromeClient != null)
            m_webView.setWebChromeClient(chromeClient);
    }

    public View getView() {
        return m_webView;
    }

    public static void setBodyScale(int percent) {
        m_bodyScale = percent;
    }

    public void loadUrl(String url) {
        if (m_homeUrl == null)
            m_homeUrl = url;
        m_webView.getSettings().setTextZoom(m_bodyScale);
        m_webView.loadUrl(url);
    }

    public void reload() {
        m_webView.getSettings().setTextZoom(m_bodyScale);
        m_webView.reload();
    }

    public void keyHome() {
        loadUrl(m_homeUrl);
    }

    /**
     * Returns false when there is no page to go back to.
     */
    public boolean keyBack() {
        if (!m_webView.canGoBack())
            return false;
        m_webView.goBack();
        return true;
    }

    public boolean keyForward() {
        if (!m_webView.canGoForward())
            return false;
        m_webView.goForward();
        return true;
    }

    public void doPrint() {
        PrintManager printManager = (PrintManager) m_activity.getSystemService(Context.PRINT_SERVICE);
        String jobName = m_activity.getTitle() + " Document";
        printManager.print(jobName, m_webView.createPrintDocumentAdapter(jobName),
                new PrintAttributes.Builder().build());
    }

    /**
     * A new text finds all its matches and selects the first; the same text again moves on.
     */
    public void searchTextNext(String text) {
        searchText(text, true);
    }

    public void searchTextPrev(String text) {
        searchText(text, false);
    }

    private void searchText(String text, boolean forward) {
        if (text.equals(m_searchText)) {
            m_webView.findNext(forward);
        } else {
            m_searchText = text;
            m_webView.findAllAsync(text);
        }
    }

    public void scrollTo(int y) {
        m_webView.scrollTo(0, y);
    }

    public int getScrollY() {
        return m_webView.getScrollY();
    }

    public void setScrollY(int y) {
        m_webView.setScrollY(y);
    }
}
