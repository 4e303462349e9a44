// Stand-in for Unity Ads's UnityAds; in stubs/ as the SDK is not served here.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import java.util.*;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR }

    public static String gameId, shownPlacement;
    public static final List<IUnityAdsListener> listeners = new ArrayList<>();
    public static final Set<String> readyPlacements = new HashSet<>(); // a test fills this

    public static void initialize(Context c, String gameId, boolean testMode) { UnityAds.gameId = gameId; }

    public static void addListener(IUnityAdsListener listener) { listeners.add(listener); }
    public static void removeListener(IUnityAdsListener listener) { listeners.remove(listener); }
    public static boolean isReady(String placementId) { return readyPlacements.contains(placementId); }

    /**
     * Unlike Unity Ads, no ad plays: start listeners fire at once and no finish callback ever
     * follows.
     */
    public static void show(Activity a, String placementId) {
        readyPlacements.remove(placementId);
        shownPlacement = placementId;
        for (IUnityAdsListener l : new ArrayList<>(listeners)) l.onUnityAdsStart(placementId);
    }
}
