/*
 * Shows the frame grid in three columns, with ad rows across the full width, filled by
 * Util.loadFrames using the getframes path, the FRAMEUNLOCK and FRAMECOUNT keys and the activity's
 * frameunlockmetadata map. loadframes is public and reuses the same list and adapter, so calling
 * it again rebuilds the grid in place. On creation and whenever it is unhidden, the fragment
 * registers itself as mFragment and sets up the toolbar.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.adapter.FrameAdapter;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.FramesModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames grid: three frames a row, a native ad row across the grid.
 */
public class NormalAppFramesFragments extends Fragment {

    /**
     * Filled in place by loadFrames, and read by the span lookup below by position.
     */
    private List<FramesModel> framesModelList = new ArrayList<>();
    private FrameAdapter frameAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_normalframeselection, container, false);
        initView(v);
        initToolbar();
        return v;
    }

    private void initView(View v) {
        ((MainActivity) getActivity()).mFragment = this;
        RecyclerView rv_frames = v.findViewById(R.id.fragment_normalframeselection_rv);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only ad rows (viewtype 1) span all three columns; frames (2) and the download
                // tile (0) each take one cell.
                return framesModelList.get(position).getViewtype() == 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        rv_frames.setLayoutManager(layoutManager);
        frameAdapter = new FrameAdapter(getActivity(), framesModelList, this);
        rv_frames.setAdapter(frameAdapter);
        // This call comes after setAdapter, since loadFrames notifies the adapter it receives
        // here.
        loadframes();
    }

    private void initToolbar() {
        ((MainActivity) getActivity()).setUpToolbar(true, true);
    }

    /**
     * Fetches the frames and rebuilds the grid; a reward calls it again after raising FRAMECOUNT.
     */
    public void loadframes() {
        // With no stored count, 14 frames are shown; for a list of 20, the rows are six frames, an
        // ad, six frames, an ad, two frames, then a download tile for the 15th frame: 17 rows.
        Util.loadFrames(this, "getframes", MainActivity.FRAMEUNLOCK, ((MainActivity) getActivity()).frameunlockmetadata,
                MainActivity.FRAMECOUNT, framesModelList, frameAdapter);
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
