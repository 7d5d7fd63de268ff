/*
 * Feeds a RecyclerView with one row per entry of the name array, each inflated from the
 * single-column item layout and showing a Glide-loaded thumbnail and a title. getItemCount sets
 * the row count to name.length, every position gets the same view type, and onBindViewHolder reads
 * imgurl and name at the row's position. imgurl therefore needs at least as many entries as name.
 * Row clicks go to the listener set through setOnItemClickListener, if one is set.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterGridSingleColumn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Integer> items = new ArrayList<>();
    LinearLayout nativeAdContainer;
    LinearLayout adView;

    private NativeAd mAd = null;
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    View itemView;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    private NativeAdsManager mAds;


    private Context ctx;
    String nameSave[];
    String name[];
    String link[];
    String imgurl[];
    String statusAp;
    String folder;
    String newdate;
    public static int AD_FORM = 2;
    View adViewN;


    private List<NativeAd> mAdItems;


    /**
     * No ad manager is passed in, so mAds stays null and mAdItems stays empty; the arrays are
     * stored by reference, not copied.
     */
    public AdapterGridSingleColumn(final Context ctx, String nameSave[], String name[], String link[], String imgurl[], String statusAp, String folder, String newdate) {
        this.ctx = ctx;
        this.nameSave = nameSave;
        this.name = name;
        this.link = link;
        this.imgurl = imgurl;
        this.statusAp = statusAp;
        this.folder = folder;
        this.newdate = newdate;
        this.mAdItems = new ArrayList<>();

    }

    @Override
    public int getItemViewType(int position) {

        // One view type for every position means no ad rows are inserted, so a row's position is
        // its array index.
        return POST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_single_c, parent, false);
            return new OriginalViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        if (holder instanceof OriginalViewHolder) {
           final OriginalViewHolder itemViewHolder = (OriginalViewHolder) holder;

            // Every occurrence of this literal token in the stored URL becomes newdate; Glide then
            // shows the loading drawable while fetching and ic_no_thumb if the load fails.
            String thumb = imgurl[position].replace("brenwick",newdate);
            Glide.with(ctx)
                    .load(thumb)
                    .apply(new RequestOptions().placeholder(R.drawable.loading)
                            .error(R.drawable.ic_no_thumb))
                    .into(itemViewHolder.thumbnail);

            itemViewHolder.title.setText(name[position]);


            // position is fixed when the row is bound, so a click reports the position from the
            // last bind of that holder.
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // items holds only null entries, so obj is null here; use position, the
                        // array index, to find the entry.
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {

        // Rebuilt on every call as name.length null entries, and a null name array throws here.
        // With mAdItems empty, the count is name.length.
        items = Arrays.asList(new Integer[name.length]);
        return items.size() + mAdItems.size();
    }


    /**
     * Finds the thumbnail, title and clickable parent views once per inflated row, so each bind
     * only writes into them.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public TextView title;
        public View lyt_parent;



        public OriginalViewHolder(View v) {
            super(v);

            thumbnail = v.findViewById(R.id.imageView);
            title = v.findViewById(R.id.textView);
            lyt_parent = v.findViewById(R.id.lyt_parent);

        }


    }


}
