/*
 * Feeds a RecyclerView that mixes frame thumbnails, download rows and native ad rows, choosing the
 * row kind from each model's view type. Frame rows load their thumbnail from the image server.
 * Tapping a free frame opens FrameSetFragment, with an interstitial shown for even ids. Tapping a
 * paid frame, or a download row, asks MainActivity for a rewarded ad instead. Native ad rows start
 * their own ad request when the holder is created and fill their layout when an ad arrives. Taps
 * cast the Context to MainActivity, so the Context passed in must be one.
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
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.FrameSetFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.NormalAppFramesFragments;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.FramesModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, so getItemCount and binding see changes to this list; RecyclerView
     * redraws only after the owner notifies the adapter.
     */
    private List<FramesModel> framesModelList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps routed through
     * onClick do nothing.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Kept as a plain Fragment so that it can be passed to Util.addNextFragment as the current
     * fragment when a free frame is opened.
     */
    private Fragment fragment;

    public FrameAdapter(Context mContext, List<FramesModel> framesModelList, NormalAppFramesFragments fragment) {
        this.framesModelList = framesModelList;
        this.mContext = mContext;
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own view type drives both creating and binding holders: 0 is a download row,
        // 1 a native ad row, and any other value a frame row.
        return framesModelList.get(position).getViewtype();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Every row view gets this adapter as its click listener here. For download and frame
        // rows, bindData later replaces it with the holder's own listener, so only native ad rows
        // keep it.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloadframethumbitem, parent, false);
            view.setOnClickListener(this);
            return new DownloadFrameViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_frame, parent, false);
            view.setOnClickListener(this);
            return new NativeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.framethumbitem, parent, false);
            view.setOnClickListener(this);
            return new FrameViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only types 0 and 2 take data from the model. Ad rows fill themselves from their own ad
        // request.
        int viewtype = framesModelList.get(position).getViewtype();
        if (viewtype == 0) {
            ((DownloadFrameViewHolder) holder).bindData(framesModelList.get(position), position);
        }
        else if (viewtype == 2) {
            ((FrameViewHolder) holder).bindData(framesModelList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return framesModelList.size();
    }


    @Override
    public void onClick(final View v) {
        // The listener runs 200 ms after the tap, through a Handler tied to the thread that
        // handled the click. The tag is read when the Runnable fires, so it reflects whatever
        // model the view holds at that moment.
        if (onItemClickListener != null) {
            Handler nextHandler = new Handler();
            nextHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(v, (FramesModel) v.getTag());
                }
            }, 200);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Callback for taps routed through onClick. It receives the tapped view and the FramesModel
     * from the view's tag, which is null if the view was never tagged.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FramesModel obj);
    }

    /**
     * Thumbnail row for a frame; the camera icon is shown only for frames marked as paid.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView framethumb,iv_camera;

        public FrameViewHolder(View itemView) {
            super(itemView);
            framethumb = itemView.findViewById(R.id.framethumbitem_IV_framethumb);
            iv_camera = itemView.findViewById(R.id.framethumbitem_IV_camera);
        }

        public void bindData(final FramesModel item, int position){
            // onClick reads this tag when it reports the tap.
            this.itemView.setTag(item);

            // get_paid is parsed as an int: "0" hides the icon and any other number shows it. A
            // non-numeric value throws NumberFormatException during binding.
            if(Integer.parseInt(item.get_paid()) == 0){
                iv_camera.setVisibility(View.GONE);
            }
            else {
                iv_camera.setVisibility(View.VISIBLE);
            }

            // The thumbnail path is built from the app id and the frame id. For example, app "3"
            // and frame "12" give the server prefix followed by 3/thumb/12.webp. fit() scales the
            // image to the ImageView, and the animated placeholder shows until it loads.
            Picasso.get()
                    .load(Configure.SERVER_IMAGE_FRAMES + item.get_appid() + "/thumb/" + item.get_id() + ".webp")
                    .fit()
                    .placeholder(R.drawable.progress_animated)
                    .into(this.framethumb);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A free frame opens FrameSetFragment with "appid" and "frameid" arguments.
                    // After that, an interstitial with code 1 is shown only when the frame id is
                    // even: id 14 shows one and id 7 does not. A paid frame goes to MainActivity's
                    // rewarded ad with code 1 and the item.
                    if(Integer.parseInt(item.get_paid()) == 0){
                        Fragment nextfragment = new FrameSetFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("appid", item.get_appid());
                        bundle.putString("frameid", item.get_id());
                        nextfragment.setArguments(bundle);
                        Util.addNextFragment((MainActivity) mContext, nextfragment, fragment, false);

                        //Show interstitial here
                        if (Integer.parseInt(item.get_id()) % 2 == 0) {
                            ((MainActivity) mContext).showAdmobInterstitialAd(1);
                        }

                    }
                    else {
                        ((MainActivity) mContext).showRewardedViewAd(1, item);
                    }
                }
            });
        }
    }

    /**
     * Row for the download entry; it has no views to fill and only binds a tap handler.
     */
    public class DownloadFrameViewHolder extends RecyclerView.ViewHolder {

        public DownloadFrameViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Every tap asks MainActivity for a rewarded ad with code 0 and this row's model.
         */
        public void bindData(final FramesModel item, int position){

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) mContext).showRewardedViewAd(0, item);
                }
            });
        }
    }

    /**
     * Ad row that requests a native ad as soon as it is created. RecyclerView reuses holders, so
     * one request is made per created holder, not per bind.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView nativeAdLayout;

        public  NativeAdViewHolder(View itemView) {
            super(itemView);

            // An exception while setting up the request is printed and swallowed. The row then
            // keeps its inflated but unfilled ad layout.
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
                    // The layout is filled only when a non-null ad arrives; until then the row
                    // shows the layout as inflated.
                    if (unifiedNativeAd != null) {
                        inflateAd(unifiedNativeAd, itemView);
                    }
                }
            });

            // The failure callback only calls the base class, so a failed load leaves the row
            // unfilled and no retry is made.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }

        private void inflateAd(UnifiedNativeAd unifiedNativeAd, View itemView) {
            // The asset views are registered on the UnifiedNativeAdView first, then filled, and
            // setNativeAd is called last.
            nativeAdLayout =  itemView.findViewById(R.id.fragment_normalframeselection_native_ad_container);

            nativeAdLayout.setHeadlineView(itemView.findViewById(R.id.fragment_normalframeselection_native_headline));
            nativeAdLayout.setMediaView(itemView.findViewById(R.id.fragment_normalframeselection_native_mediaview));
            nativeAdLayout.setCallToActionView(itemView.findViewById(R.id.fragment_normalframeselection_native_ad_call_to_action));

            // Check if headline is available and show if yes
            if (unifiedNativeAd.getHeadline() == null) {
                // A missing headline hides its view, so no empty text is left in the card.
                nativeAdLayout.getHeadlineView().setVisibility(View.GONE);
            } else {
                nativeAdLayout.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdLayout.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            }

            // Media content is set without a null check, unlike the headline and call to action.
            nativeAdLayout.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

            // Check if call to action is available and show if yes
            if (unifiedNativeAd.getCallToAction() == null) {
                nativeAdLayout.getCallToActionView().setVisibility(View.GONE);
            } else {
                nativeAdLayout.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)nativeAdLayout.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            }

            // The ad is handed over only after its asset views are registered and populated above.
            nativeAdLayout.setNativeAd(unifiedNativeAd);

        }

        /**
         * Empty, because ad content comes from the request started in the constructor, not from
         * the model.
         */
        public void bindData(final FramesModel item, int position){

        }
    }
}
