/*
 * Robolectric tests for the frame-set and effects screens, run with native graphics so the tests
 * can read real pixels. Each test serves a frame list through write(...), starts the activity and
 * adds the fragment with Util.addNextFragment. It then checks the pixels of the loaded images and
 * of Global.argBitmap, which carries the composed picture from the frame-set screen to the effects
 * screen. The effects tests also drive the paid-frame strip: a click stores a pending reward code
 * in MainActivity's resouceid, and firing a network's reward callback then adds or unlocks a
 * frame. The helpers poll with await and read pixel (5,5) to tell which image an ImageView holds.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Global;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.EffectsFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.FrameSetFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MyWorkDisplayFregment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.adcolony.sdk.AdColony;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

// Legacy graphics loses the pixels of Picasso's resized bitmaps
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameSetEffectsTest extends AppTestBase {
    /**
     * Marker colors expected at pixel (5,5) of the served frame and outer-frame images; color()
     * compares against them to tell when Picasso has put the fetched image in place.
     */
    static final int FRAME = 0xFF2050E0, OUTER = 0xFF30A040;

    @Test
    public void frameSetComposesPickedPhotoAndFrame() throws Exception {
        // Three frames are served so that frameid "2" below names a real entry.
        write("getframes", frames(3));
        start();
        FrameSetFragment set = new FrameSetFragment();
        Bundle args = new Bundle();
        args.putString("appid", "3");
        args.putString("frameid", "2");
        set.setArguments(args);
        Util.addNextFragment(activity, set, activity.mFragment, false);
        layout();
        ImageView frame = activity.findViewById(R.id.fragment_frameset_iv_frame), photo = activity.findViewById(R.id.fragment_frameset_iv_photo);
        // Waits until the frame view holds the fetched frame image and not an empty or placeholder
        // drawable.
        await(() -> color(frame) == FRAME);
        activity.findViewById(R.id.fragment_frameset_btn_pick).performClick();
        // The pick button must start an activity for result; its intent is passed back to
        // receiveResult so the reply matches the pending request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // A solid red 50x40 PNG is returned as the picked photo, so red at the photo view's pixel
        // shows it was decoded and displayed.
        File png = tmp.newFile("photo.png");
        Bitmap red = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(() -> color(photo) == Color.RED);
        View main = activity.findViewById(R.id.fragment_frameset_fl_main);
        // The size of the main layout is read before Done because the composed bitmap must match
        // it exactly.
        int w = main.getWidth(), h = main.getHeight();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in ends
        activity.findViewById(R.id.fragment_frameset_btn_done).performClick();
        idle();
        // Done renders the main layout into Global.argBitmap: the corner (1,1) shows the frame
        // drawn on top, and the centre shows the red photo through it. The next screen,
        // EffectsFragment, must display that same bitmap instance.
        assertEquals(w, Global.argBitmap.getWidth());
        assertEquals(h, Global.argBitmap.getHeight());
        assertEquals(FRAME, Global.argBitmap.getPixel(1, 1));
        assertEquals(Color.RED, Global.argBitmap.getPixel(w / 2, h / 2));
        EffectsFragment effects = (EffectsFragment) activity.mFragment;
        assertSame(Global.argBitmap, ((BitmapDrawable) effects.fragment_effects_iv_mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void effectsStripLoadsFreeFrameOverImageAndOffersPaidOnes() throws Exception {
        // Serves 16 outer frames with frame 3 marked paid.
        EffectsFragment e = effects(16, 3);
        RecyclerView rv = activity.findViewById(R.id.fragment_effects_rv);
        // Seventeen rows: ad rows at 6 and 13 and a type-0 tile at 16 leave 14 frame rows, fewer
        // than the 16 served.
        await(() -> count(rv) == 17);
        RecyclerView.Adapter<?> a = rv.getAdapter();
        assertEquals(1, a.getItemViewType(6));
        assertEquals(1, a.getItemViewType(13));
        assertEquals(0, a.getItemViewType(16));
        // The camera badge marks a locked frame: it is hidden on free frame 1 and shown on paid
        // frame 3 at position 2.
        assertEquals(View.GONE, item(rv, 0).findViewById(R.id.framethumbitem_IV_camera).getVisibility());
        assertEquals(View.VISIBLE, item(rv, 2).findViewById(R.id.framethumbitem_IV_camera).getVisibility());
        item(rv, 0).performClick();
        // A free frame loads straight into the outer-frame overlay without any reward step.
        await(() -> color(e.iv_outerframe) == OUTER);
        // Both the frame container and the overlay are sized to the main image view's measured
        // size, so the frame lines up with the picture under it.
        int w = e.fragment_effects_iv_mainImage.getWidth(), h = e.fragment_effects_iv_mainImage.getHeight();
        for (View v : new View[]{e.mainFrame, e.iv_outerframe}) {
            assertEquals(w, v.getLayoutParams().width);
            assertEquals(h, v.getLayoutParams().height);
        }
        // Clicks on locked items record which reward they wait for: 3 for a paid frame, 2 for the
        // last-row tile.
        item(rv, 2).performClick();
        assertEquals(3, rewardCode());
        item(rv, 16).performClick();
        assertEquals(2, rewardCode());
    }

    @Test
    public void rewardsTwoAndThreeInEachNetwork() throws Exception {
        // Serves 20 frames with ids 2 to 5 paid; the strip still shows 17 rows.
        EffectsFragment e = effects(20, 2, 3, 4, 5);
        RecyclerView rv = activity.findViewById(R.id.fragment_effects_rv);
        await(() -> count(rv) == 17);
        // One reward trigger per network, in the order Unity (its latest registered listener),
        // AdMob rewarded, AdColony and AppLovin. Each one fires the callback directly, as if its
        // video had finished.
        Runnable[] pay = {
                () -> UnityAds.listeners.get(UnityAds.listeners.size() - 1).onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.COMPLETED),
                () -> activity.admobRewardedadCallback.onUserEarnedReward(null),
                () -> AdColony.rewardListener.onReward(null),
                () -> activity.adRewardListener.userRewardVerified(null, null)};
        // Pass k uses network k twice. For k=0, the tile at position 16 is paid for and the list
        // grows to 18 with the new frame shown in the overlay. Frame 2 at position 1 is then paid
        // for, and "2":"0" is stored.
        for (int k = 0; k < 4; k++) {
            int n = count(rv), pos = k + 1;
            item(rv, n - 1).performClick();
            pay[k].run();
            await(() -> count(rv) == n + 1 && color(e.iv_outerframe) == OUTER);
            item(rv, pos).performClick();
            // The overlay is cleared so that the later await can only pass once the unlocked frame
            // has loaded again.
            e.iv_outerframe.setImageDrawable(null);
            pay[k].run();
            assertTrue(activity.sharedpreferences.getString(MainActivity.OUTERFRAMEUNLOCK, "").contains("\"" + (k + 2) + "\":\"0\""));
            // the frame fills the overlay over the main image; the strip shows it free
            await(() -> color(e.iv_outerframe) == OUTER
                    && ((BitmapDrawable) e.iv_outerframe.getDrawable()).getBitmap().getWidth() == e.fragment_effects_iv_mainImage.getWidth()
                    && item(rv, pos).findViewById(R.id.framethumbitem_IV_camera).getVisibility() == View.GONE);
        }
    }

    @Test
    public void saveWritesThePictureAndOpensTheDisplay() throws Exception {
        // One free frame is served, but none is selected, so the saved picture is the plain blue
        // argBitmap.
        EffectsFragment e = effects(1);
        activity.findViewById(R.id.fragment_effects_btn_save).performClick();
        idle();
        // Saving replaces the screen with the display fragment, which is told it came from
        // "EffectsFragment" and is given the saved file's path.
        MyWorkDisplayFregment d = (MyWorkDisplayFregment) activity.mFragment;
        assertEquals("EffectsFragment", d.refClassName);
        File file = new File(d.getArguments().getString("filepath"));
        assertEquals(Util.getMyWorkDir(activity), file.getParentFile());
        // native decodeFile needs java.io opened to Robolectric, decodeByteArray does not
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The file takes the main image view's size, not the 300x200 source bitmap, and is blue
        // where no frame covers it.
        assertEquals(e.fragment_effects_iv_mainImage.getWidth(), saved.getWidth());
        assertEquals(e.fragment_effects_iv_mainImage.getHeight(), saved.getHeight());
        assertEquals(Color.BLUE, saved.getPixel(10, 10));
    }

    private EffectsFragment effects(int n, int... paid) throws Exception {
        // The outer-frame list is served with app id 1 in place of the 3 that frames() writes.
        write("getouterframes", frames(n, paid).replace("_appid\":\"3", "_appid\":\"1"));
        start();
        // A blue 300x200 bitmap is put in Global.argBitmap before EffectsFragment is added, just
        // as the frame-set Done step leaves one there.
        Global.argBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Global.argBitmap.eraseColor(Color.BLUE);
        EffectsFragment e = new EffectsFragment();
        Util.addNextFragment(activity, e, activity.mFragment, false);
        layout();
        return e;
    }

    private View item(RecyclerView rv, int pos) {
        // Scrolling and then laying out binds the holder; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        rv.scrollToPosition(pos);
        layout();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private int rewardCode() throws Exception {
        // Reflection reads the private resouceid field, where a click on a locked item stores its
        // pending reward code.
        Field f = MainActivity.class.getDeclaredField("resouceid");
        f.setAccessible(true);
        return f.getInt(activity);
    }

    /**
     * Returns 0 when the view holds no bitmap, a value that matches none of the colors the tests
     * wait for.
     */
    private static int color(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(5, 5) : 0;
    }
}
