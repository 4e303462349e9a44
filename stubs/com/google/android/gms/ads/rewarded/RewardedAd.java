// Stand-in for AdMob's RewardedAd; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public AdRequest request;
    public RewardedAdLoadCallback loadCallback;
    public RewardedAdCallback showCallback;
    public boolean loaded, shown; // a test sets loaded

    public RewardedAd(Context c, String adUnitId) {}

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) { this.request = request; loadCallback = callback; }
    public boolean isLoaded() { return loaded; }

    public void show(Activity a, RewardedAdCallback callback) {
        showCallback = callback;
        loaded = false;
        shown = true;
        if (callback != null) callback.onRewardedAdOpened();
    }
}
