// Stand-in for AdColony's AdColonyRewardListener; in stubs/ as the SDK is not served here.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
