// Stand-in for AdColony's AdColonyInterstitial; in stubs/ as the SDK is not served here.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public boolean expired, shown;

    public boolean isExpired() { return expired; }
    public boolean show() { shown = true; return true; }
}
