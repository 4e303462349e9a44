// Stand-in for AdColony's AdColonyInterstitialListener; in stubs/ as the SDK is not served here.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);
    public void onRequestNotFilled(AdColonyZone zone) {}
    public void onExpiring(AdColonyInterstitial ad) {}
    public void onOpened(AdColonyInterstitial ad) {}
}
