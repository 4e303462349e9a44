/*
 * Lists other apps as cards, each showing a name, a logo and a screenshot. Both images are loaded
 * from the server using the app's id. Tapping a card opens that app's page in the Play Store app,
 * found by package name. All rows share one layout and one view type, so there is a single
 * ViewHolder.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MainFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.OOCollectionModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class OOCollectionAdapter extends RecyclerView.Adapter<OOCollectionAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<OOCollectionModel> ooCollectionModelList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, onClick does nothing.
     */
    private OnItemClickListener onItemClickListener;
    private MainFragment mainFragment;

    public OOCollectionAdapter(Context mContext, List<OOCollectionModel> ooCollectionModelList, MainFragment mainFragment) {
        this.ooCollectionModelList = ooCollectionModelList;
        this.mContext = mContext;
        this.mainFragment = mainFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card layout, whatever the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oocollectionrvitem, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, which returns 0 for every position, so all rows share one
        // holder type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(ooCollectionModelList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return ooCollectionModelList.size();
    }


    @Override
    public void onClick(final View v) {
        if (onItemClickListener != null) {
            // The listener runs 200 ms after the tap. The tag is read only then, so the listener
            // gets the model the view holds at that moment.
            Handler nextHandler = new Handler();
            nextHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(v, (OOCollectionModel) v.getTag());
                }
            }, 200);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, OOCollectionModel obj);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLogo, ivScreen;
        private TextView tvAppName;
        private Button installNow;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.fragment_main_oocollection_iv_logo);
            ivScreen = itemView.findViewById(R.id.fragment_main_oocollection_iv_screen);
            tvAppName = itemView.findViewById(R.id.fragment_main_oocollection_tv_appname);
            installNow = itemView.findViewById(R.id.fragment_main_oocollection_btn_install);
            // The install button is made non-clickable so it does not consume taps. Taps on it
            // then reach the card's own listener set in bindData.
            installNow.setClickable(false);
        }

        public void bindData(final OOCollectionModel item, int position){
            // onClick reads this tag when it reports the tap.
            this.itemView.setTag(item);
            tvAppName.setText(item.get_name());

            // Logo and screenshot use two different server prefixes with the same id. For example,
            // id "5" gives each prefix followed by 5.png.
            Picasso.get()
                    .load(Configure.SERVER_IMAGE_OOCLOGO + item.get_id() + ".png")
                    .fit()
                    .placeholder(R.drawable.progress_animated)
                    .into(this.ivLogo);

            Picasso.get()
                    .load(Configure.SERVER_IMAGE_OOCSCREEN + item.get_id() + ".png")
                    .fit()
                    .placeholder(R.drawable.progress_animated)
                    .into(this.ivScreen);

            // This replaces the adapter-wide listener set in onCreateViewHolder, so card taps go
            // straight to the store.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is limited to the Play Store package. If that app is not
                    // installed, startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + item.get_pkgname()));
                    intent.setPackage("com.android.vending");
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
