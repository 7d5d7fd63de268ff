/*
 * Shows a list of posts from parallel string arrays, with ad rows placed at adapter positions 6
 * and 11. getItemViewType picks the row kind, and onCreateViewHolder inflates ad_unit into an
 * AdHolder or the single-line grid item into an OriginalViewHolder. For post rows,
 * onBindViewHolder maps the adapter position back to an array index, loads thumb[index] with Glide
 * and sets name[index] as the title. For ad rows, it takes the next ad from the NativeAdsManager
 * only when the manager has loaded, then returns before any post binding. Clicks reach the
 * listener with the array index, not the adapter position.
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

public class AdapterYouTube extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The position passed here is the index into the name and thumb arrays, already corrected for
     * the ad rows above it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    /**
     * Replaced on every getItemCount call, so its length always follows name.length.
     */
    private List<Integer> items = new ArrayList<>();
    /**
     * Starts empty and is only read in getItemCount, where its size adds to the row count.
     */
    private List<NativeAd> mAdItems;
    private NativeAdsManager mAds;
    /**
     * Holds the ad most recently taken in onBindViewHolder; each bind of an ad row replaces it.
     */
    private NativeAd mAd = null;
    String[] nameSave, name, link, thumb;
    LayoutInflater inflater;
    View itemView, adViewN;
    String statusAp, folder, newdate;
    LinearLayout nativeAdContainer, adView;
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    private Context ctx;
    /**
     * Static, so one value is shared by every adapter and by AdHolder's constructor, which looks
     * up its views only when this is 2.
     */
    public static int AD_FORM = 2;


    public AdapterYouTube(Context ctx, String[] nameSave, String[] name, String[] link, String[] thumb, NativeAdsManager ads) {
        this.ctx = ctx;
        this.nameSave = nameSave;
        this.name = name;
        this.link = link;
        this.thumb = thumb;
        this.mAds = ads;
        mAdItems = new ArrayList<>();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 6 and 11 are always ad rows, set between the posts. Every other position is a
        // post row; onBindViewHolder skips the ad rows above it to find its index.
        if (position == 6) return AD_TYPE;
        if (position == 11) return AD_TYPE;
        else
            return POST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == AD_TYPE) {
            View adLayout;
            if(AD_FORM == 2) {
                adLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit, parent, false);
            }else {
                adLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit, parent, false);
            }

            viewHolder = new AdHolder(adLayout);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_single_line, parent, false);
            viewHolder = new AdapterYouTube.OriginalViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == AD_TYPE) {
            // When the manager is missing or not loaded yet, the ad row keeps its inflated layout
            // with nothing bound to it.
            if (mAds != null && mAds.isLoaded()) {

                mAd = mAds.nextNativeAd();

            } else {
                return;
            }
        }

        // Ad holders also reach this point after taking an ad, but they fail this check, so
        // nothing more is bound for them.
        if (holder instanceof AdapterYouTube.OriginalViewHolder) {
            // Worked example: with 12 names the count is 14, and position 13 gives index 13 - 1 -
            // 1 = 11, the last name.
            final AdapterYouTube.OriginalViewHolder itemViewHolder = (AdapterYouTube.OriginalViewHolder) holder;
            // The post this row shows: the position less the ad rows above it.
            final int index = position - (position > 6 ? 1 : 0) - (position > 11 ? 1 : 0);
            // The loading drawable shows while the image is fetched, and ic_no_thumb replaces it
            // if the load fails.
            Glide.with(ctx).load((thumb[index]))
                    .apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.ic_no_thumb)).into(itemViewHolder.thumbnail);
            itemViewHolder.title.setText(name[index]);

            // Set on every bind, so a recycled row reports the index of the post it shows now, not
            // the one it showed before.
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (mOnItemClickListener != null) {
                        // items is rebuilt from an Integer array that holds only nulls, so obj is
                        // null here. Only the post's index carries data.
                        mOnItemClickListener.onItemClick(v, items.get(index), index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every call as a fixed-size list of name.length null entries. The count is
        // name.length, plus the ad rows at 6 and 11 that have posts after them, plus
        // mAdItems.size(); this class never adds anything to mAdItems.
        items = Arrays.asList(new Integer[name.length]);
        return items.size() + (name.length > 6 ? 1 : 0) + (name.length > 10 ? 1 : 0) + mAdItems.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; the three views are looked up
     * once per inflated row.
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


    /**
     * The views are found only when AD_FORM is 2 at the time the holder is built; otherwise every
     * field stays null.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {

        private ImageView nativeAdIcon;
        private TextView nativeAdTitle;
        private MediaView nativeAdMedia;
        private TextView nativeAdSocialContext;
        private TextView nativeAdBody;
        private Button nativeAdCallToAction;
        private LinearLayout adChoicesContainer;

        public AdHolder(View itemView) {
            super(itemView);

            if(AD_FORM == 2) {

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



}
