/*
 * Shows two mode choices with a medium-rectangle banner ad. Choosing normal mode shows an
 * interstitial with code 6 when one is loaded, and otherwise pushes NormalAppFramesFragments
 * directly; skin mode only shows a toast. The fragment registers itself as MainActivity's current
 * fragment on creation and whenever it is shown again, so the host must be a MainActivity.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AppModeSelectionFragment  extends Fragment implements View.OnClickListener {

    private AdView adView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_appmodeselection, container, false);
        initView(v);
        initToolbar();
        return v;
    }

    /**
     * The banner is built in code and added to the bannerad container instead of being declared in
     * the layout. That is why onDestroyView has to destroy it.
     */
    private void initView(View v) {
        ((MainActivity)getActivity()).mFragment= this;
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.admob_banner));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        RelativeLayout relativeLayout = v.findViewById(R.id.fragment_appmodeselection_bannerad);
        relativeLayout.addView(adView);
        AdRequest ad= new AdRequest.Builder().build();
        adView.loadAd(ad);
        v.findViewById(R.id.fragment_appmodeselection_normalmode).setOnClickListener(this);
        v.findViewById(R.id.fragment_appmodeselection_skinmode).setOnClickListener(this);
    }

    private void initToolbar() {
        ((MainActivity) getActivity()).setUpToolbar(true, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_appmodeselection_normalmode:
                // When an interstitial is ready, this method does not push the next fragment
                // itself. The direct push below runs only when no interstitial is loaded.
                if (((MainActivity) getActivity()).admob_interstitialAd.isLoaded()){
                    ((MainActivity) getActivity()).showAdmobInterstitialAd(6);
                }else{
                    Util.addNextFragment((MainActivity) getActivity(), new NormalAppFramesFragments(), this, false);
                }
                break;
            case R.id.fragment_appmodeselection_skinmode:
                Toast.makeText(getActivity(), "Comming soon", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Destroys the banner created in initView before the view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it re-registers itself and resets the toolbar.
        // Errors such as a missing activity are printed and ignored.
        if (!hidden) {
            try {
                ((MainActivity) getActivity()).mFragment = this;
                initToolbar();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
