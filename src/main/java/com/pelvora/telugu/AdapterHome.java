/*
 * Feeds a RecyclerView with a fixed layout: one promo card at adapter position 0, state heading
 * rows at positions 1 and 11, and image-and-title post rows everywhere else. getItemViewType maps
 * each position to a type code, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it from the parallel arrays and promo lists given to the constructor.
 * Post taps go to the listener set through setOnItemClickListener. Promo taps launch an app, open
 * its store page or open a web link.
 */
package com.pelvora.telugu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private NativeAdsManager mAds;
    public static int AD_FORM = 2;
    /**
     * Assigned only in getItemCount, which fills it with name.length null entries; the post click
     * handler reads it by position.
     */
    private List<Integer> items = new ArrayList<>();
    LinearLayout nativeAdContainer;
    LinearLayout adView;
    private NativeAd mAd = null;
    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder compare against, so each must stay distinct.
     */
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    private int HEADING = 0;
    private int PROMO = 3;

    private Context ctx;
    String[] name; String[] link; String[] imgurl; String statusAp; private OnItemClickListener mOnItemClickListener;
    View itemView; LayoutInflater inflater;  private NativeAd nativeAd;
    View adViewN;String folder;
    String[] nameSave;
    /**
     * promoPicsList, promoTypesList and promoTargetsList are read at one shared index, so they
     * must line up entry for entry, and the last two must be at least as long as promoPicsList.
     */
    String newdate;String promoStatus; String promoImages; String linkPromo; List<String> promoPicsList; List<String> promoTargetsList; List<String> promoTypesList; String versionName;
    /**
     * r is the promo index from the latest bind of position 0, and the promo click handlers read
     * this field when tapped, not a value fixed at bind time. mAdItems starts empty and nothing in
     * this class adds to it.
     */
    private List<NativeAd> mAdItems;int r;

    /**
     * Keeps the caller's arrays and lists as given, so changes the caller makes later show up on
     * the next bind.
     */
    public AdapterHome(Context ctx, String[] nameSave, String[] name, String[] link, String[] imgurl, String statusAp, String folder, String newdate, String promoStatus, String promoImages, String linkPromo, List<String> promoPicsList, List<String> promoTargetsList, List<String> promoTypesList, String versionName)
    {
        this.ctx = ctx; this.nameSave = nameSave;this.name = name; this.link = link; this.imgurl = imgurl; this.statusAp = statusAp;this.folder = folder;this.newdate = newdate;
        this.promoStatus = promoStatus;
        this.promoImages = promoImages;
        this.linkPromo = linkPromo;
        this.promoPicsList = promoPicsList;
        this.promoTargetsList = promoTargetsList;
        this.promoTypesList = promoTypesList;
        this.versionName = versionName;

        mAdItems = new ArrayList<>();
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, Integer obj, int position);
    }
    /**
     * Can be called before or after binding, because post rows look up the listener only when
     * tapped; taps while it is null are ignored.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener)
    {
        this.mOnItemClickListener = mItemClickListener;
    }
    public static class HeadingHolder extends RecyclerView.ViewHolder {

        private TextView title;
        public HeadingHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.state);
        }
    }
    public static class PromoHolder extends RecyclerView.ViewHolder
    {
        private ImageView promoPic;
        private RelativeLayout promoCard;

        public PromoHolder(View itemView)
        {
            super(itemView);
            promoPic = itemView.findViewById(R.id.promoImage);
            promoCard = itemView.findViewById(R.id.promoView);
        }
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView title;
        public View lyt_parent;

        public OriginalViewHolder(View itemView)
        {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.textView);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }
    /**
     * The type comes from the position alone. With name.length 20, position 0 is PROMO, 1 and 11
     * are HEADING, and 2–10 and 12–19 are POST_TYPE. The array entries at 0, 1 and 11 still count
     * toward getItemCount but are never shown as posts.
     */
    @Override
    public int getItemViewType(int position)
    {
       if (position == 0)
            return PROMO;
        else if (position == 1 || position==11)
            return HEADING;
        else
            return POST_TYPE;
    }
    /**
     * Any viewType other than HEADING or PROMO gets the post layout, so a new type code needs its
     * own branch ahead of the else.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        RecyclerView.ViewHolder holder;
        if (viewType == HEADING)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.title_layout, parent, false);
            holder = new HeadingHolder(v);
        }
        else if (viewType == PROMO)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_card, parent, false);
            holder = new PromoHolder(v);
        }

        else
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grid_image_single_line, parent, false);
            holder = new OriginalViewHolder(v);

        }

        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Heading text is set in two blocks: this one handles position 1, and the block after the
        // promo branch handles position 11.
        if (holder.getItemViewType() == HEADING)
        {
            HeadingHolder headingHolder = (HeadingHolder) holder;

            if (position == 1)
            {
                headingHolder.title.setText("Andhra Pradesh");
            }
            else if (position == 12) {
                headingHolder.title.setText("Telangana");
            }

        }
        // The card is hidden first and shown only when the picked type is install, link, greeting,
        // or update with a version other than "6.7"; any other type string leaves it GONE. A new
        // random pick on every bind of position 0 means scrolling back up can show a different
        // promo.
        if (holder.getItemViewType() == PROMO)
        {
            PromoHolder pHolder = (PromoHolder) holder;
            if (position == 0)
            {
                pHolder.promoCard.setVisibility(View.GONE);
                Random random = new Random();
                 // Random.nextInt throws IllegalArgumentException for a bound of 0, so
                 // promoPicsList must not be empty; with 3 entries, r is 0, 1 or 2.
                 r = random.nextInt(promoPicsList.size());

                if (promoTypesList.get(r).equals("install"))
                {
                    pHolder.promoCard.setVisibility(View.VISIBLE);
                    Glide.with(ctx).load(promoPicsList.get(r)).into(pHolder.promoPic);
                    // The package name at promoTargetsList index r drives both the launch attempt
                    // and the store URL in the fallback.
                    pHolder.promoCard.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            try
                            {
                                Intent intent = ctx.getPackageManager()
                                        .getLaunchIntentForPackage(promoTargetsList.get(r));

                                ctx.startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                // App not installed: open its store page instead
                                ctx.startActivity(new Intent(Intent.ACTION_VIEW,

                                        Uri.parse("https://play.google.com/store/apps/details?id=" + promoTargetsList.get(r))));
                            }
                        }
                    });
                }
                if (promoTypesList.get(r).equals("link"))
                {
                    pHolder.promoCard.setVisibility(View.VISIBLE);
                    Glide.with(ctx).load(promoPicsList.get(r)).into(pHolder.promoPic);
                    pHolder.promoCard.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            try
                            {
                                // Every link-type promo opens the same linkPromo URL;
                                // promoTargetsList is not read here.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPromo));
                                ctx.startActivity(browserIntent);
                            }
                            catch (ActivityNotFoundException anfe)
                            {
                                // The chooser always opens, and says so when no app can.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPromo));
                                ctx.startActivity(Intent.createChooser(browserIntent, null));
                            }
                        }
                    });
                }
                if (promoTypesList.get(r).equals("update"))
                {
                    // "6.7" is the receiver of equals, so a null versionName counts as different
                    // and the update card shows.
                    if (!"6.7".equals(versionName))
                    {
                        Toast.makeText(ctx, "New Update: " + versionName + " available", Toast.LENGTH_LONG).show();

                        pHolder.promoCard.setVisibility(View.VISIBLE);
                        Glide.with(ctx).load(promoPicsList.get(r)).into(pHolder.promoPic);
                        pHolder.promoCard.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {

                                    try
                                    {
                                        Intent intent = ctx.getPackageManager()
                                                .getLaunchIntentForPackage(promoTargetsList.get(r));

                                        ctx.startActivity(intent);
                                    }
                                    catch (Exception e)
                                    {

                                        ctx.startActivity(new Intent(Intent.ACTION_VIEW,

                                                Uri.parse("https://play.google.com/store/apps/details?id=" + promoTargetsList.get(r))));
                                    }
                            }
                        });
                    }
                    else {
                        pHolder.promoCard.setVisibility(View.GONE);
                    }
                }
                // Greeting cards only show the image. A click listener left from an earlier promo
                // on this holder is removed.
                if (promoTypesList.get(r).equals("greeting"))
                {
                    pHolder.promoCard.setVisibility(View.VISIBLE);
                    Glide.with(ctx).load(promoPicsList.get(r)).into(pHolder.promoPic);
                    pHolder.promoCard.setOnClickListener(null);
                }
            }



        }
        // For a HEADING holder this sets Telangana at position 11. Because of the else-if below,
        // only holders that are not headings reach the post binding.
        if (holder.getItemViewType() == HEADING)
        {
            HeadingHolder headingHolder = (HeadingHolder) holder;

            if (position == 0)
            {
                headingHolder.title.setText("Andhra Pradesh");
            }
            else if (position == 11)
            {
                headingHolder.title.setText("Telangana");
            }

        }
        else if (holder instanceof OriginalViewHolder)
        {
            // name and imgurl are indexed by the raw adapter position, so each needs at least
            // getItemCount() entries.
            final OriginalViewHolder itemViewHolder = (OriginalViewHolder) holder;

            // The image URL carries a "kaashyap" placeholder for the date
            String imgurl1 = imgurl[position].replace("kaashyap", newdate);

            // Glide shows the loading drawable while fetching and ic_no_thumb if the load fails,
            // so a recycled holder does not keep showing the previous row's picture.
            Glide.with(ctx)
                    .load(imgurl1)
                    .apply(new RequestOptions()
                    .placeholder(R.drawable.loading).error(R.drawable.ic_no_thumb))
                    .into(itemViewHolder.thumbnail);
            itemViewHolder.title.setText(name[position]);

            // A new listener is attached on each bind so it captures this bind's position; the
            // listener field and items are read only when tapped.
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mOnItemClickListener != null)
                    {
                        mOnItemClickListener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        }
    }

    /**
     * Recomputed on each call: items becomes name.length null entries and mAdItems adds nothing,
     * so 20 names give a count of 20 + 0 = 20.
     */
    @Override
    public int getItemCount()
    {
        items = Arrays.asList(new Integer[name.length]);
        return items.size() + mAdItems.size();
    }

}
