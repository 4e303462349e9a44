// Stand-in for AdMob's AdLoader; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    public AdListener adListener;
    public AdRequest request;

    /**
     * Only stores the request; unlike AdMob, nothing is fetched or reported.
     */
    public void loadAd(AdRequest request) { this.request = request; }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context c, String adUnitId) {}
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) { loader.nativeAdListener = l; return this; }
        public Builder withAdListener(AdListener l) { loader.adListener = l; return this; }
        public AdLoader build() { return loader; }
    }
}
