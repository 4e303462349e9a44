// Stand-in for AppLovin's AppLovinAdLoadListener; in stubs/ as the SDK is not served here.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
    void failedToReceiveAd(int errorCode);
}
