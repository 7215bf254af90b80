/*
 * Stand-in for the Google Mobile Ads service, which is not served here and not rebuilt: a request
 * carries nothing and goes to no network.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
