/*
 * Home screen: it fetches the promoted-app list from the backend's getoocollection path, parses it
 * with Gson into the list behind a vertical RecyclerView, and offers two buttons, one to mode
 * selection and one to the saved pictures. Each button asks MainActivity for an interstitial
 * (codes 2 and 5) when one is loaded, and otherwise adds the next fragment itself. The fragment
 * sets mFragment to null and hides both toolbar options on creation and again whenever it is
 * unhidden.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.adapter.OOCollectionAdapter;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.OOCollectionModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Home. mFragment stays null while it shows, which MainActivity reads as home.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared with the adapter and refilled in place by the fetch callback; the reference must stay
     * the same object.
     */
    private List<OOCollectionModel> ooCollectionModelList = new ArrayList<>();
    private OOCollectionAdapter ooCollectionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        initView(v);
        initToolbar();
        return v;
    }

    private void initView(View v) {
        ((MainActivity) getActivity()).mFragment = null;
        v.findViewById(R.id.fragment_main_btn_start).setOnClickListener(this);
        v.findViewById(R.id.fragment_main_btn_mywork).setOnClickListener(this);
        RecyclerView rv_oocollection = v.findViewById(R.id.fragment_main_rv_oocollection);
        rv_oocollection.setLayoutManager(new LinearLayoutManager(getActivity()));
        ooCollectionAdapter = new OOCollectionAdapter(getActivity(), ooCollectionModelList, this);
        rv_oocollection.setAdapter(ooCollectionAdapter);
        // Util.fetch reads on a background thread and posts the body back to the main thread, so
        // the callback can update the list and adapter directly.
        Util.fetch(Configure.SERVER_URL_ADDRESS + "getoocollection", new Util.OnFetchListener() {
            @Override
            public void onFetched(String body) {
                // Gson fills the private fields by their JSON names; the test catalog, for
                // example, gives two entries named "Collage" and "Blur".
                List<OOCollectionModel> apps = new Gson().fromJson(body, new TypeToken<List<OOCollectionModel>>() {
                }.getType());
                // Clearing before adding lets a repeated fetch replace the rows instead of
                // appending duplicates.
                ooCollectionModelList.clear();
                ooCollectionModelList.addAll(apps);
                ooCollectionAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initToolbar() {
        ((MainActivity) getActivity()).setUpToolbar(false, false);
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) getActivity();
        switch (v.getId()) {
            case R.id.fragment_main_btn_start:
                // With an ad ready, the fragment leaves navigation to MainActivity and passes
                // request code 2.
                if (activity.admob_interstitialAd.isLoaded()) {
                    activity.showAdmobInterstitialAd(2);
                } else {
                    Util.addNextFragment(activity, new AppModeSelectionFragment(), this, false);
                }
                break;
            case R.id.fragment_main_btn_mywork:
                if (activity.admob_interstitialAd.isLoaded()) {
                    // Same pattern, with code 5 for the my-work path.
                    activity.showAdmobInterstitialAd(5);
                } else {
                    Util.addNextFragment(activity, new MyWorkFramesFragments(), this, false);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((MainActivity) getActivity()).mFragment = null;
            initToolbar();
        }
    }
}
