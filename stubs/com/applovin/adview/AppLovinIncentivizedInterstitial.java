// Stand-in for AppLovin's AppLovinIncentivizedInterstitial; in stubs/ as the SDK is not served here.
package com.applovin.adview;

import android.content.Context;
import com.applovin.sdk.*;

public class AppLovinIncentivizedInterstitial {
    public AppLovinAdLoadListener loadListener;
    public AppLovinAd ad; // a test sets this to fill it
    public AppLovinAdRewardListener rewardListener;
    public boolean shown;

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) { return new AppLovinIncentivizedInterstitial(); }

    public void preload(AppLovinAdLoadListener listener) { loadListener = listener; }
    public boolean isAdReadyToDisplay() { return ad != null; }

    public void show(Context c, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
                     AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        rewardListener = reward;
        shown = true;
        if (display != null) display.adDisplayed(ad);
    }
}
