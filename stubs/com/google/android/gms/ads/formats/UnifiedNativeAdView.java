// Stand-in for AdMob's UnifiedNativeAdView; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headline, callToAction;
    private MediaView media;
    public UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context c) { super(c); }
    public UnifiedNativeAdView(Context c, AttributeSet a) { super(c, a); }

    public void setHeadlineView(View v) { headline = v; }
    public View getHeadlineView() { return headline; }
    public void setMediaView(MediaView v) { media = v; }
    public MediaView getMediaView() { return media; }
    public void setCallToActionView(View v) { callToAction = v; }
    public View getCallToActionView() { return callToAction; }
    /**
     * Only stores the ad; AdMob's view also registers it to track impressions and clicks.
     */
    public void setNativeAd(UnifiedNativeAd ad) { nativeAd = ad; }
}
