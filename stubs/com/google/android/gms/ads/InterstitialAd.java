/*
 * Stand-in for the Google Mobile Ads service, which is not served here and not rebuilt. loadAd
 * only marks the ad loaded; show() on a loaded ad closes it at once through the listener's
 * onAdClosed(). Nothing goes to a network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String m_adUnitId;
    private AdListener m_listener;
    private boolean m_loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        m_loaded = true;
    }

    public boolean isLoaded() {
        return m_loaded;
    }

    public void show() {
        if (!m_loaded)
            return;
        m_loaded = false;
        if (m_listener != null)
            m_listener.onAdClosed();
    }
}
