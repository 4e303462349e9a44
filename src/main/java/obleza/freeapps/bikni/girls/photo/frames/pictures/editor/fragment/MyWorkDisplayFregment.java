/*
 * Loads the PNG named by the filepath argument from disk into an image view with Picasso, and
 * keeps the ref argument in a public field for MainActivity. It registers itself as mFragment and
 * sets up the toolbar only in onCreateView; it has no onHiddenChanged handler.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one saved picture (argument filepath). refClassName, from the argument ref, tells
 * MainActivity where the display was reached from: "EffectsFragment" or "MyWork".
 */
public class MyWorkDisplayFregment extends Fragment {

    /**
     * Bundle.getString returns null when the ref argument is absent, so null means no origin was
     * given.
     */
    public String refClassName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myworkdisplay, container, false);
        initView(v);
        initToolbar();
        return v;
    }

    private void initView(View v) {
        ((MainActivity) getActivity()).mFragment = this;
        refClassName = getArguments().getString("ref");
        ImageView iv_display = v.findViewById(R.id.fragment_myworkdisplay_iv);
        // Loads from a File, so the argument must be an absolute filesystem path such as the one
        // EffectsFragment saves.
        Picasso.get().load(new File(getArguments().getString("filepath"))).into(iv_display);
    }

    private void initToolbar() {
        ((MainActivity) getActivity()).setUpToolbar(true, true);
    }
}
