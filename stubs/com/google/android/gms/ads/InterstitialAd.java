// Stand-in for AdMob's InterstitialAd; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public AdRequest request;
    public AdListener adListener;
    public boolean loaded, shown; // a test sets loaded

    public InterstitialAd(Context c) {}

    public void setAdUnitId(String adUnitId) {}
    public void loadAd(AdRequest request) { this.request = request; }
    public void setAdListener(AdListener listener) { adListener = listener; }
    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown = true;
        if (adListener != null) adListener.onAdOpened();
    }
}
