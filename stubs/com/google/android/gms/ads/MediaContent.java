// Stand-in for AdMob's MediaContent; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads;

public interface MediaContent {}
