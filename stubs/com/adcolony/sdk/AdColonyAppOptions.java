// Stand-in for AdColony's AdColonyAppOptions; in stubs/ as the SDK is not served here.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setKeepScreenOn(boolean on) { return this; }
    public AdColonyAppOptions setTestModeEnabled(boolean on) { return this; }
}
