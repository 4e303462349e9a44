/*
 * Displays the composite bitmap left in Global.argBitmap under an outer-frame image view, fills a
 * horizontal strip of outer frames through Util.loadFrames, and on save renders the whole
 * mainFrame layout to a PNG in the my-work folder. The strip's list and adapter are created once
 * and reused, so loadframes can be called again to rebuild the strip in place. After saving, the
 * code either asks MainActivity for interstitial 7 with the file path or adds
 * MyWorkDisplayFregment itself. On creation and whenever it is shown again, the fragment registers
 * itself as MainActivity.mFragment and sets up the toolbar.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.adapter.OuterFrameAdapter;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Global;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.FramesModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the framed photo with an outer frame over it, picked from a strip, and saves the result.
 */
public class EffectsFragment extends Fragment implements View.OnClickListener {

    public ImageView fragment_effects_iv_mainImage;
    /**
     * Holds both the photo and iv_outerframe, so drawing this layout captures the photo with
     * whatever frame lies over it.
     */
    public FrameLayout mainFrame;
    /**
     * This file never sets an image on it; it is public, so code holding this fragment can reach
     * it.
     */
    public ImageView iv_outerframe;
    /**
     * The same instance is handed to the adapter and to Util.loadFrames, which clears and refills
     * it; replacing the reference would leave the adapter showing the old list.
     */
    private List<FramesModel> framesModelList = new ArrayList<>();
    private OuterFrameAdapter outerFrameAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_effects, container, false);
        initView(v);
        initToolbar();
        return v;
    }

    private void initView(View v) {
        ((MainActivity) getActivity()).mFragment = this;
        mainFrame = v.findViewById(R.id.fragment_effects_fl_mainframe);
        fragment_effects_iv_mainImage = v.findViewById(R.id.fragment_effects_iv_mainImage);
        // Global.argBitmap is read only here, so a later change to it shows only once the view is
        // created again.
        fragment_effects_iv_mainImage.setImageBitmap(Global.argBitmap);
        iv_outerframe = v.findViewById(R.id.fragment_effects_iv_outerframe);
        RecyclerView rv_outerframes = v.findViewById(R.id.fragment_effects_rv);
        rv_outerframes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter must exist before loadframes runs, because loadFrames keeps this reference
        // and notifies it once the fetch returns.
        outerFrameAdapter = new OuterFrameAdapter(getActivity(), framesModelList, this);
        rv_outerframes.setAdapter(outerFrameAdapter);
        v.findViewById(R.id.fragment_effects_btn_save).setOnClickListener(this);
        loadframes();
    }

    private void initToolbar() {
        ((MainActivity) getActivity()).setUpToolbar(true, true);
    }

    /**
     * Fetches the outer frames and rebuilds the strip; a reward calls it again after raising
     * OUTERFRAMECOUNT or unlocking a frame.
     */
    public void loadframes() {
        // Passes the outer-frame keys and the activity's outerframeunlockmetadata map, which
        // loadFrames clears and refills from the stored unlock JSON before building the rows.
        Util.loadFrames(this, "getouterframes", MainActivity.OUTERFRAMEUNLOCK, ((MainActivity) getActivity()).outerframeunlockmetadata,
                MainActivity.OUTERFRAMECOUNT, framesModelList, outerFrameAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_effects_btn_save) {
            // The bitmap takes mainFrame's current size, so mainFrame must already be laid out:
            // Bitmap.createBitmap rejects a width or height of 0.
            Bitmap bitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
            mainFrame.draw(new Canvas(bitmap));
            // The file is named by the current time in milliseconds; names with the same digit
            // count sort by time, which is what lets MyWorkFramesFragments put the newest first by
            // sorting in reverse.
            File file = new File(Util.getMyWorkDir(getActivity()), System.currentTimeMillis() + ".png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Returning here keeps a failed write from opening a display of a file that was
                // not written.
                return;
            }
            MainActivity activity = (MainActivity) getActivity();
            if (activity.admob_interstitialAd.isLoaded()) {
                // When an ad is ready, this fragment does not navigate; it hands MainActivity
                // request code 7 and the saved path.
                activity.showAdmobInterstitialAd(7, file.getAbsolutePath());
            } else {
                MyWorkDisplayFregment myWorkDisplayFregment = new MyWorkDisplayFregment();
                Bundle bundle = new Bundle();
                bundle.putString("filepath", file.getAbsolutePath());
                // MyWorkDisplayFregment reads this value into refClassName.
                bundle.putString("ref", "EffectsFragment");
                myWorkDisplayFregment.setArguments(bundle);
                Util.addNextFragment(activity, myWorkDisplayFregment, this, false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((MainActivity) getActivity()).mFragment = this;
            initToolbar();
        }
    }
}
