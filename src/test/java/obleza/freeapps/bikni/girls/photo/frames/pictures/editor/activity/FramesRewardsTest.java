/*
 * Tests for the normal-mode frame grid and its rewarded-video offers. openGrid serves 18 frames
 * with ids 5, 7, 9 and 11 paid and walks from home through mode selection to the grid. pos() and
 * row() map a frame id to its adapter position around the interleaved ad rows. Each test makes ad
 * networks ready by setting fields and listeners on the SDK classes, goes through the offer dialog
 * and fires a reward callback. It then checks FRAMECOUNT and FRAMEUNLOCK in shared preferences and
 * which fragment is on top.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.FrameSetFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.NormalAppFramesFragments;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.FramesModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyReward;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.google.android.material.snackbar.Snackbar;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

public class FramesRewardsTest extends AppTestBase {
    /**
     * The Unity placement name is used both to mark the placement ready and in the finish
     * callback, so the two must match.
     */
    private static final String UNITY = "rewardedVideo";
    private RecyclerView rv;

    @Test
    public void gridListsTheFirstFramesWithAdRowsThenADownloadTile() throws Exception {
        // Frame 9 is stored as unlocked before launch, so its badge must be hidden even though 9
        // is among the paid ids.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MyPREFERENCES, 0).edit()
                .putString(MainActivity.FRAMEUNLOCK, "{\"9\":\"0\"}").commit();
        openGrid();
        StringBuilder types = new StringBuilder();
        // Row types are 2 for a frame, 1 for an ad row and 0 for the download tile. Only 14 of the
        // 18 frames appear, and the tile comes last.
        for (int p = 0; p < count(rv); p++) types.append(rv.getAdapter().getItemViewType(p));
        assertEquals("22222212222221220", types.toString());
        // With ad rows at 6 and 13, pos(14) is 13 + 13/6 = 15, and that row holds frame 14, the
        // last one shown.
        assertEquals("14", ((FramesModel) row(pos(14)).getTag()).get_id());
        assertEquals(View.GONE, badge(1));
        assertEquals(View.VISIBLE, badge(5));
        assertEquals(View.GONE, badge(9));
    }

    @Test
    public void freeFrameOpensFrameSetAndPaidFrameWithNoAdReadyShowsSnackbar() throws Exception {
        openGrid();
        View paid = row(pos(5)), odd = row(pos(1)), even = row(pos(2));
        // With no network ready, a paid frame shows a snackbar carrying videoadloadingmsg instead
        // of an offer dialog.
        paid.performClick();
        idle();
        View bar = find((ViewGroup) activity.getWindow().getDecorView(), Snackbar.SnackbarLayout.class);
        assertEquals(activity.getString(R.string.videoadloadingmsg), ((TextView) find((ViewGroup) bar, TextView.class)).getText());

        // With the interstitial loaded, opening frame 1 does not show it, but opening frame 2 next
        // does. Both open FrameSetFragment with app id 3.
        activity.admob_interstitialAd.loaded = true;
        odd.performClick();
        idle();
        assertEquals("1", openedFrame());
        assertEquals("3", activity.mFragment.getArguments().getString("appid"));
        assertFalse(activity.admob_interstitialAd.shown);
        even.performClick();
        idle();
        assertEquals("2", openedFrame());
        assertTrue(activity.admob_interstitialAd.shown);
    }

    @Test
    public void eachNetworksRewardAddsAFrameOrUnlocksOneAndWatchVideoGrantsNothing() throws Exception {
        openGrid();
        // A one-element array lets the lambda keep the AdColony ad it creates, so pay[0] can check
        // that this ad was shown.
        AdColonyInterstitial[] ac = {null};
        // Index i stands for the same network in both arrays: 0 AdColony, 1 AppLovin, 2 AdMob
        // rewarded, 3 Unity. ready[i] gives that network an ad, and pay[i] fires its reward.
        Runnable[] ready = {
                () -> AdColony.interstitialListener.onRequestFilled(ac[0] = new AdColonyInterstitial()),
                () -> lovin().ad = new AppLovinAd() {},
                () -> activity.admobRewardedVideoAd.loaded = true,
                () -> UnityAds.readyPlacements.add(UNITY)};
        // The AdColony ad is marked expired after it is shown, which takes it out of readiness for
        // later offers, as the spend step in the next test also relies on.
        Runnable[] pay = {
                () -> { assertTrue(ac[0].shown); ac[0].expired = true; AdColony.rewardListener.onReward(new AdColonyReward()); },
                () -> lovin().rewardListener.userRewardVerified(null, null),
                () -> activity.admobRewardedVideoAd.showCallback.onUserEarnedReward(null),
                () -> UnityAds.listeners.get(0).onUnityAdsFinish(UNITY, UnityAds.FinishState.COMPLETED)};
        for (int i = 0; i < 4; i++) {
            // For i=0, n is 15 and id is 5; for i=3, n is 18 and id is 11. Each pass adds one
            // frame and unlocks the next paid id.
            final int n = 15 + i, id = 5 + 2 * i;
            ready[i].run();
            // The top-bar watch-video reward leaves FRAMECOUNT at its previous value, n-1, and the
            // grid stays on top. On the first pass that value is 14, which is also the fallback.
            ok(offer(activity.findViewById(R.id.btn_main_bar_watchvideo), R.string.watchvideoad));
            pay[i].run();
            idle();
            assertEquals(n - 1, activity.sharedpreferences.getInt(MainActivity.FRAMECOUNT, 14));
            assertTrue(activity.mFragment instanceof NormalAppFramesFragments);

            ready[i].run();
            // The download tile's reward adds one frame row and stores FRAMECOUNT as n.
            ok(offer(row(count(rv) - 1), R.string.watchvideoaddownloadframe));
            pay[i].run();
            await(() -> frameCount() == n);
            assertEquals(n, activity.sharedpreferences.getInt(MainActivity.FRAMECOUNT, 14));

            ready[i].run();
            // A paid row's reward adds its id to FRAMEUNLOCK and opens that frame; pressing back
            // returns to the grid for the next pass.
            ok(offer(row(pos(id)), R.string.watchvideoadunlockframe));
            pay[i].run();
            idle();
            assertTrue(activity.sharedpreferences.getString(MainActivity.FRAMEUNLOCK, "").contains("\"" + id + "\""));
            assertEquals("" + id, openedFrame());
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void offerGoesToTheFirstReadyNetworkAndUnitySkipGrantsNothing() throws Exception {
        openGrid();
        // Cleared so that shown[3] reflects only a Unity show made in this test.
        UnityAds.shownPlacement = null;
        AdColonyInterstitial ac = new AdColonyInterstitial();
        AdColony.interstitialListener.onRequestFilled(ac);
        AppLovinIncentivizedInterstitial lovin = lovin();
        lovin.ad = new AppLovinAd() {};
        activity.admobRewardedVideoAd.loaded = true;
        UnityAds.readyPlacements.add(UNITY);
        View tile = row(count(rv) - 1);
        AlertDialog dialog = offer(tile, R.string.watchvideoaddownloadframe);
        // Declining the offer closes the dialog and starts no ad.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(ac.shown);

        // Entries are in priority order: AdColony, AppLovin, AdMob, Unity.
        BooleanSupplier[] shown = {() -> ac.shown, () -> lovin.shown, () -> activity.admobRewardedVideoAd.shown,
                () -> UNITY.equals(UnityAds.shownPlacement)};
        Runnable[] spend = {() -> ac.expired = true, () -> lovin.ad = null, () -> { }, () -> { }};
        // On pass i the offer goes to network i while the earlier shown flags stay set. spend[i]
        // then takes network i out of readiness. AdMob needs no spend step, since the last pass
        // expects Unity, so a shown AdMob ad must not be offered again.
        for (int i = 0; i < 4; i++) {
            ok(offer(tile, R.string.watchvideoaddownloadframe));
            for (int j = 0; j < 4; j++) assertEquals(j <= i, shown[j].getAsBoolean());
            spend[i].run();
        }
        // A skipped Unity video shows the watchcompletevideoad toast and never writes FRAMECOUNT.
        UnityAds.listeners.get(0).onUnityAdsFinish(UNITY, UnityAds.FinishState.SKIPPED);
        idle();
        assertEquals(activity.getString(R.string.watchcompletevideoad), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.sharedpreferences.contains(MainActivity.FRAMECOUNT));
    }

    private void openGrid() throws Exception {
        write("getframes", frames(18, 5, 7, 9, 11));
        start();
        activity.findViewById(R.id.fragment_main_btn_start).performClick();
        idle();
        activity.findViewById(R.id.fragment_appmodeselection_normalmode).performClick();
        idle();
        rv = activity.findViewById(R.id.fragment_normalframeselection_rv);
        // The grid fills asynchronously, so the test waits for the first rows.
        await(() -> count(rv) > 0);
    }

    private static int pos(int id) {
        // Adds one ad row for every full NATIVEADINTERVAL frames before the id: with ad rows at 6
        // and 13, pos(7) = 6 + 1 = 7.
        return id - 1 + (id - 1) / Util.NATIVEADINTERVAL;
    }

    private View row(int pos) {
        rv.scrollToPosition(pos);
        // Idling lets the scroll lay out, so the holder exists.
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private int badge(int id) {
        return row(pos(id)).findViewById(R.id.framethumbitem_IV_camera).getVisibility();
    }

    private int frameCount() {
        int n = 0;
        // Counts only frame rows, type 2, so ad rows and the tile are left out.
        for (int p = 0; p < count(rv); p++) n += rv.getAdapter().getItemViewType(p) == 2 ? 1 : 0;
        return n;
    }

    private String openedFrame() {
        return ((FrameSetFragment) activity.mFragment).getArguments().getString("frameid");
    }

    private AlertDialog offer(View v, int msg) {
        v.performClick();
        idle();
        // The newest dialog must be showing with the given message; it is returned so callers can
        // press a button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(msg), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private AppLovinIncentivizedInterstitial lovin() {
        try {
            // Reflection reaches the private incentivizedInterstitial so tests can give it an ad
            // and fire its reward listener.
            Field f = MainActivity.class.getDeclaredField("incentivizedInterstitial");
            f.setAccessible(true);
            return (AppLovinIncentivizedInterstitial) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
