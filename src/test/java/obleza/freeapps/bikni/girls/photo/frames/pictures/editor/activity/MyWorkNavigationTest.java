/*
 * Navigation tests for the my-work list and display screen, the menu icon, back on home, and the
 * AdMob interstitial that delays opening screens. Pictures are written into Util.getMyWorkDir
 * before start so the list finds them. The tests drive the UI with click() and check back-stack
 * depth through stack() and activity.mFragment. For interstitials, the ad is marked loaded and the
 * action is triggered; the target screen must appear only after adListener.onAdClosed().
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Global;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.AppModeSelectionFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.EffectsFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MainFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MyWorkDisplayFregment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MyWorkFramesFragments;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.NormalAppFramesFragments;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class MyWorkNavigationTest extends AppTestBase {

    @Test
    public void myWorkListsPicturesAndARowOpensItsDisplayThatBackAndMenuLeave() throws Exception {
        // NATIVEADINTERVAL pictures come before each ad row, so writing n+1 pictures yields
        // exactly one ad row.
        int n = Util.NATIVEADINTERVAL;
        String newest = null;
        for (int i = 1; i <= n + 1; i++) newest = png(i + ".png");
        // A file that is not a picture must not show up in the list.
        new File(Util.getMyWorkDir(RuntimeEnvironment.getApplication()), "notes.txt").createNewFile();
        start();
        click(R.id.fragment_main_btn_mywork);
        Fragment list = activity.mFragment;
        assertTrue(list instanceof MyWorkFramesFragments);
        RecyclerView rv = activity.findViewById(R.id.fragment_myworkframes_rv);
        // n+1 picture rows plus one ad row at position n.
        assertEquals(n + 2, count(rv));
        assertEquals(1, rv.getAdapter().getItemViewType(n));
        layout();
        for (int i = 0; i < 2; i++) {
            // The first row opens the last-written file, (n+1).png.
            rv.getChildAt(0).performClick();
            idle();
            MyWorkDisplayFregment display = (MyWorkDisplayFregment) activity.mFragment;
            assertEquals(newest, display.getArguments().getString("filepath"));
            assertEquals("MyWork", display.refClassName);
            await(() -> ((ImageView) activity.findViewById(R.id.fragment_myworkdisplay_iv)).getDrawable() != null);
            // The first pass leaves with back and the second with the menu icon. Both pop only the
            // display, leaving the list visible at depth 1.
            if (i == 0) activity.onBackPressed();
            else click(R.id.iv_menu);
            idle();
            assertEquals(1, stack());
            assertSame(list, activity.mFragment);
            assertTrue(list.isVisible());
        }
    }

    @Test
    public void backAndMenuOnADisplayReachedFromEffectsRestartHome() throws Exception {
        for (int i = 0; i < 2; i++) {
            start();
            Fragment left = activity.getSupportFragmentManager().findFragmentById(R.id.flcontainer);
            InterstitialAd ad = activity.admob_interstitialAd;
            ad.loaded = true;
            // Flag 7 with a file opens the display as if reached from effects.
            activity.showAdmobInterstitialAd(7, png("1.png"));
            ad.adListener.onAdClosed();
            idle();
            if (i == 0) activity.onBackPressed();
            else click(R.id.iv_menu);
            // Back or the menu icon on this display restarts the activity with its own intent and
            // finishes the current one.
            assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));
            assertTrue(activity.isFinishing());
            // The finished activity's Unity listener goes with it: no reward reaches a dead screen.
            controller.pause().stop().destroy();
            assertTrue(UnityAds.listeners.isEmpty());
        }
    }

    @Test
    public void menuIconPopsTheBackStackAndDoesNothingOnHome() {
        start();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.flcontainer);
        // On home the menu icon does nothing: nothing is popped, no dialog appears and the
        // activity does not finish.
        click(R.id.iv_menu);
        assertEquals(0, stack());
        assertTrue(home instanceof MainFragment && home.isVisible());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
        click(R.id.fragment_main_btn_start);
        assertTrue(activity.mFragment instanceof AppModeSelectionFragment);
        // On mode selection the menu icon pops back to home and clears mFragment.
        click(R.id.iv_menu);
        assertEquals(0, stack());
        assertNull(activity.mFragment);
        assertTrue(home.isVisible());
    }

    @Test
    public void backOnHomeConfirmsAndYesSharesTheAppWhenOnline() {
        for (int c = 0; c < 3; c++) { // online yes, online no, offline yes
            start();
            // The third case removes the active network, so the activity sees itself offline.
            if (c == 2) shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            activity.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.please_confirm), shadowOf(dialog).getTitle());
            assertEquals(activity.getString(R.string.likeeffort), shadowOf(dialog).getMessage());
            assertFalse(activity.isFinishing());
            // Case 1 presses No; cases 0 and 2 press Yes.
            dialog.getButton(c == 1 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent share = shadowOf(activity).getNextStartedActivity();
            // Only Yes while online starts a plain-text share with the store address; No, or Yes
            // while offline, starts nothing. All three finish the activity.
            if (c == 0) {
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals("text/plain", share.getType());
                assertEquals(activity.getString(R.string.givealook) + " at: https://play.google.com/store/apps/details?id="
                        + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertNull(share);
            }
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void interstitialFlagsOpenTheirScreensWhenTheAdCloses() throws Exception {
        // The display flags need a file path, and flag 4 opens EffectsFragment, which takes its
        // picture from Global.argBitmap.
        String pic = png("1.png");
        Global.argBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Each case pairs a flag with the fragment class expected on top after the ad closes; flag
        // 1 opens nothing.
        Object[][] cases = {{2, AppModeSelectionFragment.class}, {5, MyWorkFramesFragments.class},
                {6, NormalAppFramesFragments.class}, {8, MyWorkDisplayFregment.class},
                {4, EffectsFragment.class}, {7, MyWorkDisplayFregment.class}, {1, null}};
        for (Object[] c : cases) {
            int flag = (Integer) c[0];
            start();
            // Flags 6 and 8 are raised from mode selection and the my-work list, so those screens
            // are opened first.
            if (flag == 6) click(R.id.fragment_main_btn_start);
            if (flag == 8) click(R.id.fragment_main_btn_mywork);
            layout();
            // The depth and the visible fragment are recorded before the trigger, to compare after
            // the ad closes.
            int depth = stack();
            Fragment left = activity.getSupportFragmentManager().findFragmentById(R.id.flcontainer);
            InterstitialAd ad = activity.admob_interstitialAd;
            ad.loaded = true;
            // Flags 2, 5, 6 and 8 are raised by real clicks; the others by calling
            // showAdmobInterstitialAd directly.
            if (flag == 2) click(R.id.fragment_main_btn_start);
            else if (flag == 5) click(R.id.fragment_main_btn_mywork);
            else if (flag == 6) click(R.id.fragment_appmodeselection_normalmode);
            else if (flag == 8) ((RecyclerView) activity.findViewById(R.id.fragment_myworkframes_rv)).getChildAt(0).performClick();
            else activity.showAdmobInterstitialAd(flag, pic);
            idle();
            // While the ad is showing, nothing is pushed yet.
            assertTrue(ad.shown);
            assertEquals(depth, stack());
            ad.adListener.onAdClosed();
            idle();
            Fragment top = activity.mFragment;
            // Closing the ad pushes one entry with the expected fragment; flag 1 pushes none and
            // leaves mFragment null.
            assertEquals(c[1] == null ? depth : depth + 1, stack());
            assertEquals("flag " + flag, c[1], top == null ? null : top.getClass());
            // Screens opened by clicks hide the fragment below them.
            if (flag == 2 || flag == 5 || flag == 6 || flag == 8) assertTrue("flag " + flag, left.isHidden());
            // Flags 7 and 8 pass the file on, and refClassName tells the display whether it came
            // from effects or from the my-work list.
            if (flag >= 7) {
                assertEquals(pic, top.getArguments().getString("filepath"));
                assertEquals(flag == 7 ? "EffectsFragment" : "MyWork", ((MyWorkDisplayFregment) top).refClassName);
            }
        }
    }

    /** Writes a 1x1 PNG into the my-work folder and returns its path. */
    private static String png(String name) throws Exception {
        File f = new File(Util.getMyWorkDir(RuntimeEnvironment.getApplication()), name);
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        return f.getAbsolutePath();
    }

    /**
     * Idling after the click lets posted fragment transactions finish before the next check.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private int stack() {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }
}
