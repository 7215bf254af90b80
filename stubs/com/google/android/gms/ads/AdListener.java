/*
 * Stand-in for the Google Mobile Ads service, which is not served here and not rebuilt: the
 * listener of an interstitial ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
