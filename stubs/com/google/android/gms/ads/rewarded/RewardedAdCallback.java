// Stand-in for AdMob's RewardedAdCallback; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}
    public void onRewardedAdClosed() {}
    public void onRewardedAdFailedToShow(int errorCode) {}
    public abstract void onUserEarnedReward(RewardItem reward);
}
