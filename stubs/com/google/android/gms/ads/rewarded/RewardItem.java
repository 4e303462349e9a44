// Stand-in for AdMob's RewardItem; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}
