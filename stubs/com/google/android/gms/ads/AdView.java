// Stand-in for AdMob's AdView; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdRequest request;

    public AdView(Context c) { super(c); }
    public AdView(Context c, AttributeSet a) { super(c, a); }

    public void setAdUnitId(String adUnitId) {}
    public void setAdSize(AdSize adSize) {}
    public void loadAd(AdRequest request) { this.request = request; }
    public void destroy() { request = null; }
}
