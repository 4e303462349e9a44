// Stand-in for AdMob's MobileAds; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context c) { initialized = true; }
}
