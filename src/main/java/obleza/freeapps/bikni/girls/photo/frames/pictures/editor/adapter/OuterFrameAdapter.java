/*
 * Feeds a RecyclerView of outer-frame thumbnails for EffectsFragment, mixing three row kinds
 * chosen by each FramesModel's view type: download rows, native ad rows and frame rows. Frame rows
 * load a thumbnail with Picasso. When a frame row is tapped, it either fetches the full frame into
 * the fragment's outer-frame ImageView and sizes it to the main image, or asks MainActivity for a
 * rewarded ad. Holders reach back into the host through the stored context and fragment, so the
 * context must be a MainActivity and the fragment an EffectsFragment, or the casts throw.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity.MainActivity;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.EffectsFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.FramesModel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Every inflated row starts with this adapter as its click listener. Frame and download holders
 * replace it in bindData, so the item-click callback stays only on native ad rows.
 */
public class OuterFrameAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<FramesModel> framesModelList;
    private Context mContext;
    private Fragment fragment;
    /**
     * Optional callback; until setOnItemClickListener is called it stays null and onClick does
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The fragment is stored under the general Fragment type, and every use casts it back to
     * EffectsFragment. The list is kept by reference, so edits to it only show after a
     * RecyclerView notify call.
     */
    public OuterFrameAdapter(Context mContext, List<FramesModel> framesModelList, EffectsFragment fragment) {
        this.framesModelList = framesModelList;
        this.mContext = mContext;
        this.fragment = fragment;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the download layout and 1 the native ad layout. Any other value falls
        // through to the plain frame layout, so type 2 and type 5 would both get a
        // FrameViewHolder.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloadouterrframethumbitem, parent, false);
            v.setOnClickListener(this);
            return new DownloadFrameViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_outerframe, parent, false);
            v.setOnClickListener(this);
            return new NativeAdViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.outerframethumbitem, parent, false);
        v.setOnClickListener(this);
        return new FrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only types 0 and 2 are bound here. Native ad rows (type 1) and any other type keep
        // whatever their holder set up when it was constructed.
        int viewType = framesModelList.get(position).getViewtype();

        switch (viewType) {

            case 0:
                ((DownloadFrameViewHolder) holder).bindData(framesModelList.get(position), position);
                break;
            case 2:
                ((FrameViewHolder) holder).bindData(framesModelList.get(position), position);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the values tested in onCreateViewHolder and onBindViewHolder, since
        // RecyclerView uses it to pick and reuse holders.
        return framesModelList.get(position).getViewtype();
    }

    @Override
    public int getItemCount() {
        return framesModelList.size();
    }

    @Override
    public void onClick(final View v) {
        // Waits 200 ms on a Handler tied to the current thread's looper before calling back. It
        // passes the view's tag cast to FramesModel, so a row with no tag yields a null model.
        if (onItemClickListener != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    onItemClickListener.onItemClick(v, (FramesModel) v.getTag());

                }
            }, 200);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, FramesModel viewModel);
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView framethumb, iv_camera;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            framethumb = itemView.findViewById(R.id.framethumbitem_IV_framethumb);
            iv_camera = itemView.findViewById(R.id.framethumbitem_IV_camera);
        }

        /**
         * Tags the row with its model, toggles the camera badge and loads the thumbnail. It then
         * installs a click handler that replaces the adapter-level one.
         */
        public void bindData(final FramesModel item, int position) {
            itemView.setTag(item);
            // get_paid must hold an integer string or parseInt throws. A value of 0 hides the
            // camera badge; any other value shows it.
            if (Integer.parseInt(item.get_paid()) == 0) {
                iv_camera.setVisibility(View.GONE);
            } else {
                iv_camera.setVisibility(View.VISIBLE);
            }
            // The thumbnail path is the outer-frames base plus 1/thumb/<id>.webp, so id 12
            // requests outerframes/1/thumb/12.webp. fit() scales the image to the ImageView, so
            // the load waits until the view has been measured.
            Picasso.get()
                    .load(Configure.SERVER_IMAGE_OUTERFRAMES + "1/thumb/" + item.get_id() + ".webp")
                    .fit()
                    .placeholder(R.drawable.progress_animated)
                    .into(framethumb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Free frames (paid 0) load at once. Any other value hands the model to
                    // MainActivity.showRewardedViewAd with code 3 and loads nothing here.
                    if (Integer.parseInt(item.get_paid()) == 0) {
                        // The full frame goes through a Target rather than straight into the
                        // ImageView, so that setlayoutparam can resize the overlay right after the
                        // bitmap is set.
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                ((EffectsFragment) fragment).iv_outerframe.setImageBitmap(bitmap);
                                setlayoutparam();
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                ((EffectsFragment) fragment).iv_outerframe.setImageDrawable(errorDrawable);
                                Toast.makeText(mContext, "Frame could not be loaded", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                ((EffectsFragment) fragment).iv_outerframe.setImageDrawable(placeHolderDrawable);
                            }
                        };
                        // Keep a strong reference so the target isn't garbage collected while loading
                        ((EffectsFragment) fragment).iv_outerframe.setTag(target);
                        // The full-size frame comes from outerframes/1/frame/<id>.webp, using the
                        // same id as the thumbnail.
                        Picasso.get()
                                .load(Configure.SERVER_IMAGE_OUTERFRAMES + "1/frame/" + item.get_id() + ".webp")
                                .placeholder(R.drawable.progress_animated)
                                .into(target);
                        // Each id divisible by 3 also requests an interstitial with code 1: id 6
                        // does, id 7 does not. The id must parse as an integer as well.
                        if (Integer.parseInt(item.get_id()) % 3 == 0) {
                            ((MainActivity) mContext).showAdmobInterstitialAd(1);
                        }
                    } else {
                        ((MainActivity) mContext).showRewardedViewAd(3,item);
                    }
                }
            });
        }

        /**
         * Sizes both the frame container and the outer-frame ImageView to the main image's width
         * and height so the frame covers the photo. getWidth and getHeight return whatever the
         * last layout pass produced.
         */
        private void setlayoutparam() {
            ViewGroup.LayoutParams mainparams = ((EffectsFragment) fragment).mainFrame.getLayoutParams();
            mainparams.width = ((EffectsFragment) fragment).fragment_effects_iv_mainImage.getWidth();
            mainparams.height = ((EffectsFragment) fragment).fragment_effects_iv_mainImage.getHeight();
            ((EffectsFragment) fragment).mainFrame.setLayoutParams(mainparams);
            ViewGroup.LayoutParams iv_outerparams = ((EffectsFragment) fragment).iv_outerframe.getLayoutParams();
            iv_outerparams.width = ((EffectsFragment) fragment).fragment_effects_iv_mainImage.getWidth();
            iv_outerparams.height = ((EffectsFragment) fragment).fragment_effects_iv_mainImage.getHeight();
            ((EffectsFragment) fragment).iv_outerframe.setLayoutParams(iv_outerparams);
        }
    }

    public class DownloadFrameViewHolder extends RecyclerView.ViewHolder {


        public DownloadFrameViewHolder(@NonNull View itemView) {
            super(itemView);

        }

        /**
         * Download rows have no views to fill. A tap hands the model to showRewardedViewAd with
         * code 2, whereas paid frame rows use code 3.
         */
        public void bindData(final FramesModel item, int position) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) mContext).showRewardedViewAd(2,item);
                }
            });
        }




    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView nativeAdLayout;

        /**
         * The ad load starts when the holder is created, not on bind, so a recycled ad row keeps
         * the ad it first loaded. Any exception while building the request is printed and
         * swallowed.
         */
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                loadNativeAd(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Left empty; onBindViewHolder never calls it.
         */
        public void bindData(final FramesModel item, int position) {

        }

        private void loadNativeAd(final View itemView) throws Exception {

            // The native ad unit id comes from the admob_native string resource.
            AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.admob_native));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The loaded ad is bound into the captured itemView, the same row that started
                    // the request.
                    if (unifiedNativeAd != null) {

                        inflateAd(unifiedNativeAd, itemView);
                    }

                }
            });
            // On failure the listener only calls through to the base AdListener, so the row keeps
            // its inflated layout.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            };
            AdLoader adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        /**
         * Registers the headline, media and call-to-action views with the ad view and fills them.
         * Only then does it call setNativeAd, which ties the filled views to the ad.
         */
        private void inflateAd(UnifiedNativeAd nativeAd, View view) {

            nativeAdLayout = view.findViewById(R.id.fragment_effects_native_ad_container);

            // Set each asset view.
            nativeAdLayout.setHeadlineView(view.findViewById(R.id.fragment_effects_native_headline));

            nativeAdLayout.setMediaView(view.findViewById(R.id.fragment_effects_native_mediaview));


            // Call-to-action button.
            nativeAdLayout.setCallToActionView(view.findViewById(R.id.fragment_effects_native_ad_call_to_action));
            // A null headline or call to action hides its view instead of showing empty text.
            if (nativeAd.getHeadline() == null) {
                nativeAdLayout.getHeadlineView().setVisibility(View.GONE);
            } else {
                nativeAdLayout.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdLayout.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            nativeAdLayout.getMediaView().setMediaContent(nativeAd.getMediaContent());
            if (nativeAd.getCallToAction() == null) {
                nativeAdLayout.getCallToActionView().setVisibility(View.GONE);
            } else {
                nativeAdLayout.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdLayout.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            nativeAdLayout.setNativeAd(nativeAd);

        }


    }


}
