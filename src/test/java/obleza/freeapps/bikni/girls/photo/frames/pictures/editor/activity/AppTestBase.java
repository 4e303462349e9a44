/*
 * Base for Robolectric tests of the app. Before each test it writes a catalog folder holding
 * getoocollection.json with two apps, starts a FramesBackend on that folder, points Configure's
 * static addresses at it, creates the Picasso provider and clears UnityAds' static lists. A test
 * then writes further catalog files with write, built with frames where it needs them, and calls
 * start(). It drives the activity with idle, await and layout, and searches views with find. The
 * @After stops the backend.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;

import com.squareup.picasso.PicassoProvider;
import com.unity3d.ads.UnityAds;

import framesbackend.FramesBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on a catalog the test writes, points Configure at it, and starts
 * MainActivity as the app's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so catalogs do not carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected FramesBackend backend;
    protected File catalog;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        catalog = tmp.newFolder("catalog");
        // The file name matches the getoocollection path that MainFragment fetches.
        write("getoocollection", "[{\"_id\":\"1\",\"_name\":\"Collage\",\"_pkgname\":\"com.example.collage\"},"
                + "{\"_id\":\"2\",\"_name\":\"Blur\",\"_pkgname\":\"com.example.blur\"}]");
        backend = FramesBackend.start(catalog);
        useBackend(backend);
        // The host creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // These UnityAds collections are static, so clearing them keeps one test's listeners and
        // ready placements out of the next test.
        UnityAds.listeners.clear();
        UnityAds.readyPlacements.clear();
    }

    /** Points Configure's backend addresses at the stand-in. */
    static void useBackend(FramesBackend backend) {
        // Configure's fields are static, so they must be set before start(); the fragments read
        // them when they build request and image URLs.
        Configure.SERVER_URL_ADDRESS = backend.baseUrl();
        Configure.SERVER_IMAGE_FRAMES = backend.baseUrl() + "frames/";
        Configure.SERVER_IMAGE_OUTERFRAMES = backend.baseUrl() + "outerframes/";
        Configure.SERVER_IMAGE_OOCLOGO = backend.baseUrl() + "OOCollection/logo/";
        Configure.SERVER_IMAGE_OOCSCREEN = backend.baseUrl() + "OOCollection/screen/";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected void write(String name, String json) throws Exception {
        // Writes name + ".json" into the catalog, replacing any earlier file of that name; for
        // example, "getframes" gives getframes.json.
        Files.write(new File(catalog, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A catalog list of n frames with appid 3, ids 1..n; the ids in paid are paid. */
    protected static String frames(int n, int... paid) {
        // For example, frames(3, 2) gives three entries with _appid "3", where _id "2" has _paid
        // "1" and ids "1" and "3" have "0".
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            boolean isPaid = false;
            // Ids in paid that fall outside 1..n match nothing and are ignored.
            for (int p : paid) isPaid |= p == i;
            sb.append(i > 1 ? "," : "").append("{\"_id\":\"").append(i).append("\",\"_appid\":\"3\",\"_paid\":\"")
                    .append(isPaid ? 1 : 0).append("\"}");
        }
        return sb.append("]").toString();
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is drained.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs only the tasks already posted to the main looper; work on background threads is not
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background fetches post back to it). */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall time. Each pass advances the looper's clock by 10 ms
        // and sleeps 10 ms of real time, so background fetches get time to post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static int count(RecyclerView rv) {
        // Counts the adapter's items, bound or not, unlike the child views, which exist only after
        // layout.
        return rv.getAdapter().getItemCount();
    }

    /** Lays the window out at a phone's size, so that lists bind their rows. */
    protected void layout() {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to 1080x1920 whatever the layouts request.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    protected static View find(ViewGroup group, Class<?> type) {
        // Searches depth first in child order and returns the first view that is an instance of
        // type, or null; group itself is never tested.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
