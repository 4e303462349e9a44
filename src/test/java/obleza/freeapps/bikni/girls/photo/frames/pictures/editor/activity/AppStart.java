/*
 * Starts MainActivity under Robolectric against a FramesBackend serving the stubs/catalog folder,
 * waits for the promoted-app list to fill, lays the window out, and prints the app name, the
 * fragment in flcontainer, the visible buttons and each promoted app's name and install label. The
 * base class's @Before has already started its own backend; useBackend here repoints Configure at
 * the second one. The base class's @After stops only its own backend.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;

import framesbackend.FramesBackend;

import org.junit.Test;

import java.io.File;

/**
 * The README's start: MainActivity, the manifest's launcher, under Robolectric with the backend
 * stand-in on stubs/catalog, printing what home shows. Not part of the test suite (its name is
 * no test's).
 */
public class AppStart extends AppTestBase {

    @Test
    public void showHome() throws Exception {
        // The relative path is resolved against the working directory the run starts in.
        FramesBackend sample = FramesBackend.start(new File("stubs/catalog"));
        useBackend(sample);
        start();
        RecyclerView apps = activity.findViewById(R.id.fragment_main_rv_oocollection);
        // The fetch posts back from a background thread, so the main looper has to be pumped until
        // the adapter reports items.
        await(() -> count(apps) > 0);
        // Rows exist as child views only after layout; getChildCount below counts just the rows
        // bound at the 1080x1920 size.
        layout();
        System.out.println("== " + activity.getString(R.string.app_name) + ": "
                + activity.getSupportFragmentManager().findFragmentById(R.id.flcontainer).getClass().getSimpleName());
        // Buttons that are not VISIBLE are skipped, so only what the home screen actually shows is
        // printed.
        for (int id : new int[]{R.id.btn_main_bar_earnmoney, R.id.btn_main_bar_watchvideo,
                R.id.fragment_main_btn_start, R.id.fragment_main_btn_mywork}) {
            Button button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("[" + button.getText() + "]");
            }
        }
        System.out.println("Promoted apps:");
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.fragment_main_oocollection_tv_appname)).getText()
                    + "  [" + ((Button) row.findViewById(R.id.fragment_main_oocollection_btn_install)).getText() + "]");
        }
        // This backend was started here, and the base class's @After stops only its own.
        sample.stop();
    }
}
