/*
 * Starts the activity with start() and checks what launch leaves behind: AdMob and AppLovin
 * initialized, AdColony and Unity Ads given the ids from string resources with one Unity listener,
 * MainFragment in the container, the menu icon empty, earn-money shown and watch-video hidden, a
 * "global" topic subscription, and the main list showing Collage then Blur.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MainFragment;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.ads.UnityAds;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsHomeWithTheBackendsApps() {
        // These fields are static and outlive one test, so they are cleared first; otherwise
        // values left by an earlier start could satisfy the checks below.
        MobileAds.initialized = AppLovinSdk.initialized = false;
        AdColony.appId = UnityAds.gameId = null;
        start();
        assertTrue(MobileAds.initialized && AppLovinSdk.initialized);
        assertEquals(activity.getString(R.string.adcolonyappid), AdColony.appId);
        assertEquals(activity.getString(R.string.unityid), UnityAds.gameId);
        assertEquals(1, UnityAds.listeners.size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flcontainer) instanceof MainFragment);
        assertNull(activity.mFragment);
        assertNull(((ImageView) activity.findViewById(R.id.iv_menu)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_main_bar_earnmoney).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_main_bar_watchvideo).getVisibility());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));

        RecyclerView rv = activity.findViewById(R.id.fragment_main_rv_oocollection);
        // RecyclerView only creates child views during layout, so once the adapter holds two items
        // layout() runs before getChildAt reads rows 0 and 1.
        await(() -> count(rv) == 2);
        layout();
        assertEquals("Collage", ((TextView) rv.getChildAt(0).findViewById(R.id.fragment_main_oocollection_tv_appname)).getText());
        assertEquals("Blur", ((TextView) rv.getChildAt(1).findViewById(R.id.fragment_main_oocollection_tv_appname)).getText());
    }
}
