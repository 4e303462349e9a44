/*
 * Feeds a RecyclerView of the user's saved images, mixing native ad rows with thumbnail rows
 * according to each model's view type. Thumbnail rows load straight from the file path in the
 * model. When MainActivity already has an interstitial loaded, a tap passes the path to that
 * interstitial; otherwise it opens MyWorkDisplayFregment for the file. Native ad rows request
 * their own ad at creation and fill their layout when one arrives. Taps cast the Context to
 * MainActivity and read its interstitial field, so the Context must be a MainActivity.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MyWorkDisplayFregment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MyWorkFramesFragments;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.MyWorkModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class MyWorkAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, so changes to this list show up in getItemCount and binding once the
     * owner notifies the adapter.
     */
    private List<MyWorkModel> MyWorkModelList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, onClick does nothing.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Passed to Util.addNextFragment as the current fragment when a saved image is opened.
     */
    private Fragment fragment;

    public MyWorkAdapter(Context mContext, List<MyWorkModel> MyWorkModelList, MyWorkFramesFragments fragment) {
        this.MyWorkModelList = MyWorkModelList;
        this.mContext = mContext;
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means a native ad row; any other value gets a thumbnail row.
        return MyWorkModelList.get(position).get_viewtype();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_frame, parent, false);
            // This adapter-wide listener is replaced in bindData for thumbnail rows, so only ad
            // rows keep it.
            view.setOnClickListener(this);
            return new NativeAdViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myworkframethumbitem, parent, false);
            view.setOnClickListener(this);
            return new FrameViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewtype = MyWorkModelList.get(position).get_viewtype();
        // Only type 2 takes data from the model. Ad rows fill themselves from their own request.
        if (viewtype == 2) {
            ((FrameViewHolder) holder).bindData(MyWorkModelList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return MyWorkModelList.size();
    }


    @Override
    public void onClick(final View v) {
        if (onItemClickListener != null) {
            // The listener runs 200 ms after the tap, and the tag is read only then, so it gives
            // the model the view holds at that moment.
            Handler nextHandler = new Handler();
            nextHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(v, (MyWorkModel) v.getTag());
                }
            }, 200);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MyWorkModel obj);
    }

    /**
     * Row that shows one saved image from local storage.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView framethumb,iv_camera;

        public FrameViewHolder(View itemView) {
            super(itemView);
            framethumb = itemView.findViewById(R.id.myworkframethumbitem_IV_framethumb);
        }

        public void bindData(final MyWorkModel item, int position){
            // onClick reads this tag when it reports the tap.
            this.itemView.setTag(item);



            // Loads the image from the local file named by get_filepath, with no resizing or
            // placeholder requested.
            Picasso.get()
                    .load(new File(item.get_filepath()))
                    .into(this.framethumb);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an interstitial already loaded, the tap goes to showAdmobInterstitialAd
                    // with code 8 and the file path. Otherwise MyWorkDisplayFregment opens
                    // directly with a "filepath" argument and a "ref" argument of "MyWork".
                    if (((MainActivity) mContext).admob_interstitialAd.isLoaded()) {
                        ((MainActivity) mContext).showAdmobInterstitialAd(8, item.get_filepath());
                    }
                    else {
                        Fragment nextfragment = new MyWorkDisplayFregment();
                        Bundle bundle = new Bundle();
                        bundle.putString("filepath", item.get_filepath());
                        bundle.putString("ref" , "MyWork");
                        nextfragment.setArguments(bundle);
                        Util.addNextFragment((MainActivity) mContext, nextfragment, fragment, false);
                    }
                }
            });
        }
    }


    /**
     * Ad row that starts a native ad request once per created holder, not on each bind.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView nativeAdLayout;

        public  NativeAdViewHolder(View itemView) {
            super(itemView);

            // Setup exceptions are printed and swallowed, leaving the row with its unfilled ad
            // layout.
            try {
                loadNativeAd(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        private void loadNativeAd(final View itemView) throws Exception {
            // The ad unit id is read from the admob_native string resource.
            AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.admob_native));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The layout is filled only for a non-null ad; until then the row stays as
                    // inflated.
                    if (unifiedNativeAd != null) {
                        inflateAd(unifiedNativeAd, itemView);
                    }
                }
            });

            // The failure callback only calls the base class, so a failed load leaves the row
            // empty and nothing retries.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }

        private void inflateAd(UnifiedNativeAd unifiedNativeAd, View itemView) {
            // Asset views are registered before they are filled, and setNativeAd comes last.
            nativeAdLayout =  itemView.findViewById(R.id.fragment_normalframeselection_native_ad_container);

            nativeAdLayout.setHeadlineView(itemView.findViewById(R.id.fragment_normalframeselection_native_headline));
            nativeAdLayout.setMediaView(itemView.findViewById(R.id.fragment_normalframeselection_native_mediaview));
            nativeAdLayout.setCallToActionView(itemView.findViewById(R.id.fragment_normalframeselection_native_ad_call_to_action));

            // Check if headline is available and show if yes
            if (unifiedNativeAd.getHeadline() == null) {
                nativeAdLayout.getHeadlineView().setVisibility(View.GONE);
            } else {
                nativeAdLayout.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdLayout.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            }

            nativeAdLayout.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

            // Check if call to action is available and show if yes
            if (unifiedNativeAd.getCallToAction() == null) {
                nativeAdLayout.getCallToActionView().setVisibility(View.GONE);
            } else {
                nativeAdLayout.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)nativeAdLayout.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }

            // The ad is handed over only after its asset views are registered and populated.
            nativeAdLayout.setNativeAd(unifiedNativeAd);

        }

        /**
         * Empty, because ad content comes from the constructor's request, not from the model.
         */
        public void bindData(final MyWorkModel item, int position){

        }
    }
}
