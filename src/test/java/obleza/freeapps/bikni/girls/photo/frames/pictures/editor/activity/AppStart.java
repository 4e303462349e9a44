package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;

import com.squareup.picasso.PicassoProvider;

import framesbackend.FramesBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start: MainActivity, the manifest's launcher, under Robolectric with the backend
 * stand-in on stubs/catalog, printing what home shows. Not part of the test suite (its name is
 * no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FramesBackend backend = FramesBackend.start(new File("stubs/catalog"));
        Configure.SERVER_URL_ADDRESS = backend.baseUrl();
        Configure.SERVER_IMAGE_FRAMES = backend.baseUrl() + "frames/";
        Configure.SERVER_IMAGE_OUTERFRAMES = backend.baseUrl() + "outerframes/";
        Configure.SERVER_IMAGE_OOCLOGO = backend.baseUrl() + "OOCollection/logo/";
        Configure.SERVER_IMAGE_OOCSCREEN = backend.baseUrl() + "OOCollection/screen/";
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView apps = activity.findViewById(R.id.fragment_main_rv_oocollection);
        for (int i = 0; i < 500 && apps.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getString(R.string.app_name) + ": "
                + activity.getSupportFragmentManager().findFragmentById(R.id.flcontainer).getClass().getSimpleName());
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
        backend.stop();
    }
}
