/*
 * Builds the my-work grid once, when the view is created: it lists the PNG files in the my-work
 * folder, sorts them in reverse, interleaves native ad rows, and feeds the result to a two-column
 * grid in which ad rows take the full width. The span lookup and the adapter read the same
 * myWorkModelList, so positions in both refer to the same rows. When the fragment is unhidden, it
 * takes mFragment and the toolbar back but does not list the folder again.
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
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.adapter.MyWorkAdapter;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.MyWorkModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved pictures, newest first, two a row, with native ad rows across the grid.
 */
public class MyWorkFramesFragments extends Fragment {

    private final List<MyWorkModel> myWorkModelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myworkframes, container, false);
        initView(v);
        initToolbar();
        return v;
    }

    private void initView(View v) {
        ((MainActivity) getActivity()).mFragment = this;
        File[] files = Util.getMyWorkDir(getActivity()).listFiles();
        List<File> pictures = new ArrayList<>();
        for (File file : files) {
            // Only names ending in .png count, which matches what EffectsFragment saves.
            if (file.getName().endsWith(".png")) {
                pictures.add(file);
            }
        }
        // Reverse order of File comparison compares paths as text; timestamp names of the same
        // length then come newest first, for example 200.png before 100.png.
        Collections.sort(pictures, Collections.reverseOrder());
        for (int i = 0; i < pictures.size(); i++) {
            // With 14 pictures and an interval of 6, ads go before indexes 6 and 12: six pictures,
            // an ad, six pictures, an ad, two pictures, giving 16 rows. No ad comes first or last.
            if (i > 0 && i % Util.NATIVEADINTERVAL == 0) {
                myWorkModelList.add(new MyWorkModel(null, 1));
            }
            myWorkModelList.add(new MyWorkModel(pictures.get(i).getAbsolutePath(), 2));
        }
        RecyclerView rv_mywork = v.findViewById(R.id.fragment_myworkframes_rv);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An ad row (viewtype 1) spans both columns; a picture takes one.
                return myWorkModelList.get(position).get_viewtype() == 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        rv_mywork.setLayoutManager(layoutManager);
        // The adapter gets the same list that the span lookup indexes, so the two must never
        // diverge.
        rv_mywork.setAdapter(new MyWorkAdapter(getActivity(), myWorkModelList, this));
    }

    private void initToolbar() {
        ((MainActivity) getActivity()).setUpToolbar(true, true);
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
