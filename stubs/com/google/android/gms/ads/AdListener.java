// Stand-in for the Google Mobile Ads listener: no network, called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
