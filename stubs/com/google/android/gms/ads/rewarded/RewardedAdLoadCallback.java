// Stand-in for AdMob's RewardedAdLoadCallback; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {}
    public void onRewardedAdFailedToLoad(int errorCode) {}
}
