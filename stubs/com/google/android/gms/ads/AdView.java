/*
 * Stand-in for the Google Mobile Ads service, which is not served here and not rebuilt: an empty
 * banner view for layouts. loadAd only marks the banner loaded; nothing goes to a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private boolean m_loaded = false;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        m_loaded = true;
    }
}
