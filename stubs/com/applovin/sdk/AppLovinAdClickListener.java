// Stand-in for AppLovin's AppLovinAdClickListener; in stubs/ as the SDK is not served here.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
