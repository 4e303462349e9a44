/*
 * Tests for the home screen and the mode-selection step: the earn-money button and its policy
 * page, the promoted-apps list and its store pages, and the start button. On mode selection, only
 * normal mode opens a new screen. Each test starts the activity, clicks views and checks started
 * intents and fragment-manager state.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.AppModeSelectionFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.NormalAppFramesFragments;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void earnMoneyOpensThePolicyPage() {
        start();
        activity.findViewById(R.id.btn_main_bar_earnmoney).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(policyactivity.class.getName(), started.getComponent().getClassName());
        // Builds the policy activity from the recorded intent to check what its WebView loaded.
        policyactivity policy = Robolectric.buildActivity(policyactivity.class, started).setup().get();
        assertEquals("https://policy-host.example/getPolicy.html",
                shadowOf((WebView) policy.findViewById(R.id.webv)).getLastLoadedUrl());
    }

    @Test
    public void promotedAppsShowTheirImagesAndOpenTheirStorePage() {
        start();
        RecyclerView rv = activity.findViewById(R.id.fragment_main_rv_oocollection);
        // Two promoted apps are served, and the rows need a layout pass before their children
        // exist.
        await(() -> count(rv) == 2);
        layout();
        View row = rv.getChildAt(1);
        assertEquals("Blur", ((TextView) row.findViewById(R.id.fragment_main_oocollection_tv_appname)).getText());
        // The backend answers with an image only for a catalog id at the expected paths, else 404.
        for (int i = 0; i < 2; i++) {
            View r = rv.getChildAt(i);
            // Both the logo and the screenshot must end up as the fetched images fitted to the
            // view, not placeholders.
            await(() -> fitted(r, R.id.fragment_main_oocollection_iv_logo) && fitted(r, R.id.fragment_main_oocollection_iv_screen));
        }
        // Clicking a row opens the app's store page through ACTION_VIEW, aimed at the Play Store
        // app's package.
        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.blur", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void modeSelectionShowsBannerAndOpensNormalModeButNotSkinMode() {
        start();
        activity.findViewById(R.id.fragment_main_btn_start).performClick();
        idle();
        // The mode fragment is added under its simple class name as tag and becomes
        // activity.mFragment.
        Fragment modes = activity.getSupportFragmentManager().findFragmentByTag("AppModeSelectionFragment");
        assertTrue(modes instanceof AppModeSelectionFragment);
        assertSame(modes, activity.mFragment);
        ViewGroup banner = modes.getView().findViewById(R.id.fragment_appmodeselection_bannerad);
        // The banner container's first child is an AdView that has been given an ad request.
        assertNotNull(((AdView) banner.getChildAt(0)).request);
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_menu)).getDrawable());
        // On this screen the top bar shows watch-video and hides earn-money.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_main_bar_watchvideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_main_bar_earnmoney).getVisibility());

        modes.getView().findViewById(R.id.fragment_appmodeselection_skinmode).performClick();
        idle();
        // Skin mode only shows a toast: the back stack keeps its single entry from mode selection,
        // and mFragment is unchanged.
        assertEquals("Comming soon", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(modes, activity.mFragment);

        modes.getView().findViewById(R.id.fragment_appmodeselection_normalmode).performClick();
        idle();
        // Normal mode puts the grid into flcontainer under its class-name tag and makes it the
        // current fragment.
        Fragment grid = activity.getSupportFragmentManager().findFragmentById(R.id.flcontainer);
        assertTrue(grid instanceof NormalAppFramesFragments);
        assertSame(grid, activity.getSupportFragmentManager().findFragmentByTag("NormalAppFramesFragments"));
        assertSame(grid, activity.mFragment);
    }

    /** Picasso's fit() scales the fetched image to the view; the placeholder is half that size. */
    private static boolean fitted(View row, int id) {
        ImageView iv = row.findViewById(id);
        Drawable d = iv.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == iv.getWidth();
    }
}
