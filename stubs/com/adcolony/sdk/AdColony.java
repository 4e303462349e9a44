// Stand-in for AdColony's AdColony; in stubs/ as the SDK is not served here.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    public static String appId;
    public static String[] zoneIds;
    public static AdColonyInterstitialListener interstitialListener; // from the last request
    public static AdColonyRewardListener rewardListener;

    public static void configure(Activity a, AdColonyAppOptions o, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.zoneIds = zoneIds;
    }

    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardListener(AdColonyRewardListener listener) { rewardListener = listener; }
}
