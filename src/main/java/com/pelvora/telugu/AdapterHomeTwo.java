/*
 * Drives a RecyclerView whose first row is a randomly chosen promo card and whose second row is a
 * heading titled from the saved HOME preference; every later row is an image-and-title post.
 * getItemViewType picks the row type by position, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it from the arrays and promo lists passed to the constructor. Post
 * taps are passed to the listener registered through setOnItemClickListener. Promo taps start
 * another app, fall back to its store page, or open a web link.
 */
package com.pelvora.telugu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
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

public class AdapterHomeTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int AD_FORM = 2;
    View adViewN;
    private NativeAdsManager mAds;
    LinearLayout adView;
    private List<NativeAd> mAdItems;
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    /**
     * Row type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they must
     * not collide.
     */
    private int HEADING = 0;
    private int PROMO = 3;
    /**
     * Replaced in getItemCount by name.length null entries, which the post click handler indexes
     * by position.
     */
    private List<Integer> items = new ArrayList<>();
    LinearLayout nativeAdContainer;
    private Context ctx;
    String[] name;
    String[] link; String[] imgurl; String statusAp; String newdate; String folder;String[] nameSave;
    private OnItemClickListener mOnItemClickListener;
    View itemView; LayoutInflater inflater;
    private NativeAd mAd = null;
    private NativeAd nativeAd;
    /**
     * The three promo lists are indexed together by r, so promoTypesList and promoTargetsList need
     * at least as many entries as promoPicsList.
     */
    String promoStatus; String promoImages; String linkPromo; List<String> promoPicsList; List<String> promoTargetsList; List<String> promoTypesList; String versionName;
    /**
     * Written on each bind of position 0 and read by the promo click handlers at tap time, so a
     * tap uses the latest pick.
     */
    int r;
    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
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

    /**
     * Stores the passed arrays and lists directly, so the caller's later edits reach the next
     * bind; mAdItems starts empty.
     */
    public AdapterHomeTwo(Context ctx, String[] nameSave, String[] name, String[] link, String[] imgurl, String statusAp, String folder, String newdate, String promoStatus, String promoImages,
                          String linkPromo, List<String> promoPicsList, List<String> promoTargetsList, List<String> promoTypesList, String versionName) {
        this.ctx = ctx; this.nameSave = nameSave;this.name = name; this.link = link; this.imgurl = imgurl; this.statusAp = statusAp;this.folder = folder;this.newdate = newdate; this.promoStatus = promoStatus; this.promoImages = promoImages; this.linkPromo = linkPromo; this.promoPicsList = promoPicsList; this.promoTargetsList = promoTargetsList; this.promoTypesList = promoTypesList;this.versionName = versionName;
        mAdItems = new ArrayList<>();
    }

    /**
     * Taps on post rows check this field when they happen, so a listener set after binding still
     * receives them.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Position decides the type: with name.length 15, position 0 is PROMO, 1 is HEADING and 2–14
     * are POST_TYPE. Entries 0 and 1 of the arrays are counted but not shown as posts.
     */
    @Override
    public int getItemViewType(int position) {
       if (position == 0)
            return PROMO;
       else if (position == 1)
            return HEADING;
        else
            return POST_TYPE;

    }

    /**
     * Types other than HEADING and PROMO fall to the post layout, so a new type code needs its own
     * branch before the else.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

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
        // This heading check is a separate if. The following promo if carries the else-if for
        // posts, so a heading holder also reaches the instanceof test, which it fails.
        if (holder.getItemViewType() == HEADING) {
            HeadingHolder headingHolder = (HeadingHolder) holder;

            if (position == 1)
            {
                // Heading follows the user's saved home state
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
                // With no HOME value stored the default "AT" matches neither branch, so the title
                // keeps whatever the layout or an earlier bind left in it.
                String zone = pref.getString("HOME", "AT");
                if (zone.equals("AP")) {

                    headingHolder.title.setText("Andhra Pradesh");
                } else if (zone.equals("TS")) {
                    headingHolder.title.setText("Telangana");
                }
            }

        } if (holder.getItemViewType() == PROMO)
        {
            PromoHolder pHolder = (PromoHolder) holder;
            if (position == 0)
            {
                // Starts hidden; only install, link, greeting, or update with a version other than
                // "6.7" makes it visible, and any other type string keeps it GONE.
                pHolder.promoCard.setVisibility(View.GONE);
                Random random = new Random();
                // Random.nextInt throws IllegalArgumentException for 0, so promoPicsList needs at
                // least one entry; with 4 entries r is 0 to 3. Each bind picks again.
                r = random.nextInt(promoPicsList.size());

                if (promoTypesList.get(r).equals("install"))
                {
                    pHolder.promoCard.setVisibility(View.VISIBLE);
                    Glide.with(ctx).load(promoPicsList.get(r)).into(pHolder.promoPic);
                    // One package name from promoTargetsList at index r is used for the launch
                    // attempt and for the store URL.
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
                                // All link-type promos share the single linkPromo URL, whatever
                                // promoTargetsList holds.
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
                    // Because the literal is the receiver of equals, a null versionName passes
                    // this test and the update card is shown.
                    if (!"6.7".equals(versionName))
                    {
                        // Runs on each bind of position 0 that lands on the update promo, so the
                        // toast can show again whenever that row is rebound.
                        Toast.makeText(ctx, "New Update: " + versionName + " available", Toast.LENGTH_SHORT).show();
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
                // Greeting cards display the image and drop any earlier promo's click listener.
                if (promoTypesList.get(r).equals("greeting"))
                {
                    pHolder.promoCard.setVisibility(View.VISIBLE);
                    Glide.with(ctx).load(promoPicsList.get(r)).into(pHolder.promoPic);
                    pHolder.promoCard.setOnClickListener(null);
                }
            }



        }

     else if (holder instanceof OriginalViewHolder) {
            // name and imgurl are read at the raw adapter position, so both need at least
            // getItemCount() entries.
            final OriginalViewHolder itemViewHolder = (OriginalViewHolder) holder;

            // The image URL carries a "kaashyap" placeholder for the date
            String imgurl1 = imgurl[position].replace("kaashyap", newdate);

            // The loading drawable covers the image until Glide finishes, and ic_no_thumb appears
            // if the load fails, so a recycled row does not keep showing the prior image.
            Glide.with(ctx)
                    .load(imgurl1)
                    .apply(new RequestOptions()
                    .placeholder(R.drawable.loading).error(R.drawable.ic_no_thumb))
                    .into(itemViewHolder.thumbnail);
            itemViewHolder.title.setText(name[position]);

            // Reattached on every bind so the captured position matches this row; the listener and
            // items are looked up only when tapped.
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        }
    }

    /**
     * Holds the title TextView; its text is set only by the position 1 heading branch in
     * onBindViewHolder.
     */
    public static class HeadingHolder extends RecyclerView.ViewHolder {

        private TextView title;
        public HeadingHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.state);
        }
    }

    @Override
    public int getItemCount() {
        // items is rebuilt as name.length null entries on each call and mAdItems stays empty, so
        // 15 names give a count of 15 + 0 = 15.
        items = Arrays.asList(new Integer[name.length]);
        return items.size() + mAdItems.size();
    }

    /**
     * Inner class, so each holder keeps a reference to this adapter; lyt_parent is the view that
     * carries the tap listener.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView title;
        public View lyt_parent;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.textView);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }
}
