// Stand-in for AppLovin's AppLovinAd; in stubs/ as the SDK is not served here.
package com.applovin.sdk;

public interface AppLovinAd {}
