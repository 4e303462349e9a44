// Stand-in for AppLovin's AppLovinSdk; in stubs/ as the SDK is not served here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static boolean initialized;
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static void initializeSdk(Context c) { initialized = true; }
    public static AppLovinSdk getInstance(Context c) { return INSTANCE; }
}
