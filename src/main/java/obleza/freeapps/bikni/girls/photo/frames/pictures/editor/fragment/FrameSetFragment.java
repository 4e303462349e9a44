/*
 * Loads one frame PNG from the backend over a photo view, lets the user pick a photo from any app
 * that offers images, and on done renders the fl_main layout into a bitmap kept in
 * Global.argBitmap for EffectsFragment. The photo arrives asynchronously: the pick request returns
 * through onActivityResult, which loads the chosen image into iv_photo. Done captures whatever
 * iv_photo shows at that moment, then either asks MainActivity for interstitial 4 or adds
 * EffectsFragment itself.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Global;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.squareup.picasso.Picasso;

/**
 * Puts the frame given by the arguments appid and frameid over a photo from the gallery.
 */
public class FrameSetFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches, so that only this pick's result loads a photo.
     */
    private static final int PICK_PHOTO = 1;
    private ViewGroup fl_main;
    private ImageView iv_photo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frameset, container, false);
        initView(v);
        initToolbar();
        return v;
    }

    private void initView(View v) {
        ((MainActivity) getActivity()).mFragment = this;
        fl_main = v.findViewById(R.id.fragment_frameset_fl_main);
        iv_photo = v.findViewById(R.id.fragment_frameset_iv_photo);
        ImageView iv_frame = v.findViewById(R.id.fragment_frameset_iv_frame);
        // The arguments must carry appid and frameid; for example, appid "3" and frameid "5" give
        // SERVER_IMAGE_FRAMES + "3/frame/5.png", with the animated placeholder shown until the
        // image loads.
        Picasso.get()
                .load(Configure.SERVER_IMAGE_FRAMES + getArguments().getString("appid") + "/frame/" + getArguments().getString("frameid") + ".png")
                .placeholder(R.drawable.progress_animated)
                .into(iv_frame);
        v.findViewById(R.id.fragment_frameset_btn_pick).setOnClickListener(this);
        v.findViewById(R.id.fragment_frameset_btn_done).setOnClickListener(this);
    }

    private void initToolbar() {
        ((MainActivity) getActivity()).setUpToolbar(true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_frameset_btn_pick:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.fragment_frameset_btn_done:
                // The photo and the frame over it are drawn into one bitmap for the effects screen.
                Bitmap bitmap = Bitmap.createBitmap(fl_main.getWidth(), fl_main.getHeight(), Bitmap.Config.ARGB_8888);
                fl_main.draw(new Canvas(bitmap));
                // This must be set before EffectsFragment is created, because that fragment reads
                // Global.argBitmap once in its initView.
                Global.argBitmap = bitmap;
                MainActivity activity = (MainActivity) getActivity();
                if (activity.admob_interstitialAd.isLoaded()) {
                    // Unlike the save in EffectsFragment, this request code carries no path; the
                    // bitmap travels through Global.argBitmap instead.
                    activity.showAdmobInterstitialAd(4);
                } else {
                    Util.addNextFragment(activity, new EffectsFragment(), this, false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent is ignored, leaving the previous photo in place.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            // fit() waits until iv_photo is measured, and centerCrop() scales the photo to cover
            // the view and trims the overflow, so the photo fills the area under the frame.
            Picasso.get().load(data.getData()).fit().centerCrop().into(iv_photo);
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
