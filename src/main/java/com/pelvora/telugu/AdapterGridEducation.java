/*
 * Feeds a RecyclerView with one row per entry of the name array, showing a Glide-loaded thumbnail
 * and a title, and inserts ad rows at positions 6 and 12. getItemCount rebuilds the items list and
 * sets the row count, getItemViewType picks entry or ad type by position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder maps each entry row's position back to its
 * array index before binding. name and imgurl are read at the same index, so imgurl needs at least
 * as many entries as name. A click on an entry row goes to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterGridEducation extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced in getItemCount by a fixed-size list of name.length entries; only the click handler
     * reads it.
     */
    private List<Integer> items = new ArrayList<>();
    LinearLayout nativeAdContainer;
    LinearLayout adView;

    private NativeAd mAd = null;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder, so the two values must stay distinct.
     */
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

    private NativeAd nativeAd;
    private NativeAdsManager mAds;


    private Context ctx;
    String nameSave[];
    String name[];
    String link[];
    String imgurl[];
    String statusAp;
    String folder[];
    String newdate;
    /**
     * Static, so one value is shared by every instance of this adapter and by the static AdHolder,
     * which looks up its ad views only while it is 2.
     */
    public static int AD_FORM = 2;
    View adViewN;


    /**
     * Never filled here, so it adds zero to the row count.
     */
    private List<NativeAd> mAdItems;


    /**
     * The arrays are stored by reference, not copied. ads may be null, in which case ad rows are
     * inflated but nothing is pulled for them on bind.
     */
    public AdapterGridEducation(final Context ctx, String nameSave[], String name[], String link[], String imgurl[], String statusAp, String folder[], String newdate, NativeAdsManager ads) {
        this.ctx = ctx;
        this.nameSave = nameSave;
        this.name = name;
        this.link = link;
        this.imgurl = imgurl;
        this.statusAp = statusAp;
        this.folder = folder;
        this.newdate = newdate;
        this.mAds = ads;
        this.mAdItems = new ArrayList<>();

    }

    @Override
    public int getItemViewType(int position) {

        // Only positions 6 and 12 are ad rows, set between the names: name[6] follows at 7 and
        // name[11] at 13. With fewer than seven names no ad row appears.
        if (position == 6)
            return AD_TYPE;
        else if (position == 12)
            return AD_TYPE;

        return POST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate ad_unit into an AdHolder, so the view type alone decides between
        // an ad row and an entry row.
        if (viewType == AD_TYPE) {

            if (AD_FORM==2) {
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit, parent, false);
                return new AdHolder(adView);
            }
            else {
                View adViewN = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit, parent, false);
                return new AdHolder(adViewN);

            }


        } else {
            // OriginalViewHolder expects this layout to hold the imageView, textView and
            // lyt_parent ids.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_single_line, parent, false);
            return new OriginalViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == AD_TYPE) {
            final AdHolder adHolder = (AdHolder) holder;
            // take the next loaded native ad
            if (mAds != null && mAds.isLoaded()) {
                // Each bind of an ad row pulls another ad from the manager once it has loaded,
                // replacing the one held in mAd.
                mAd = this.mAds.nextNativeAd();


                if (AD_FORM == 2) {


                }


            }

        }

        else if (holder instanceof OriginalViewHolder) {
           // Trace with 14 names: getItemCount gives 16 rows; positions 0 to 5 show names 0 to 5,
           // 6 is an ad, 7 to 11 show names 6 to 10, 12 is an ad, and 13 to 15 show names 11 to 13
           // (for 15, index = 15 - 1 - 1 = 13).
           final OriginalViewHolder itemViewHolder = (OriginalViewHolder) holder;
            // The entry this row shows: the position less the ad rows above it.
            final int index = position - (position > 6 ? 1 : 0) - (position > 12 ? 1 : 0);

            // Every occurrence of the literal token in the stored URL becomes newdate; a URL
            // without the token loads unchanged.
            String thumb = imgurl[index].replace("halvorsen",newdate);
            // Glide shows the loading drawable while the image fetches and ic_no_thumb if the load
            // fails.
            Glide.with(ctx)
                    .load(thumb)
                    .apply(new RequestOptions().placeholder(R.drawable.loading)
                            .error(R.drawable.ic_no_thumb))
                    .into(itemViewHolder.thumbnail);

            itemViewHolder.title.setText(name[index]);


            // index is fixed when the row is bound, so a click reports the entry from the last
            // bind.
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // items holds only null entries, so obj is always null here. Use the
                        // position given, the entry's index, to find it.
                        mOnItemClickListener.onItemClick(v, items.get(index), index);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {

        // Rebuilt on every call as name.length null entries. mAdItems stays empty, so the count
        // is name.length and the ad rows at 6 and 12 that have names after them. A null name
        // throws here.
        items = Arrays.asList(new Integer[name.length]);
        return items.size() + (name.length > 6 ? 1 : 0) + (name.length > 11 ? 1 : 0) + mAdItems.size();
    }

    /**
     * Holds the views of one ad row; when AD_FORM is not 2 its fields stay null.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        //==============================================================================================
        // AdHolder class
        //==============================================================================================

        private MediaView nativeAdMedia;
        private TextView nativeAdTitle;
        private TextView nativeAdBody;
        private TextView nativeAdSocialContext;
        private Button nativeAdCallToAction;
        private ImageView nativeAdIcon;
        private LinearLayout adChoicesContainer;

        public AdHolder(View itemView) {
            super(itemView);

            if (AD_FORM == 2) {

                nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
                nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
                nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
                nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
                nativeAdBody = itemView.findViewById(R.id.native_ad_body);
                nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
                adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);

            }



            }


    }


    /**
     * Looks up the thumbnail, title and clickable parent once per inflated row, so binding only
     * writes into them.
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
