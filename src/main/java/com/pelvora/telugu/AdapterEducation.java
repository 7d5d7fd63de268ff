/*
 * Shows an array of titles in a RecyclerView, one item_title card per entry. onCreateViewHolder
 * inflates a row and OriginalViewHolder looks up its card and text once. onBindViewHolder then
 * sets the text and attaches a click handler that forwards to the listener stored by
 * setOnItemClickListener.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row per title. A click reports the row's position, the index into titles.
 */
public class AdapterEducation extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The listener is read when the click happens, not at bind time, so one set later still
     * reaches rows already shown; while it is null, clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * obj and position receive the same number; obj is just the position boxed.
         */
        void onItemClick(View view, Integer obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The caller's array is kept as given, and its length is the row count.
     */
    String titles[];

    public AdapterEducation(Context ctx, String titles[]) {
        this.titles = titles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        return new OriginalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only makes OriginalViewHolder, so this check passes for every holder
        // this adapter created.
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder itemViewHolder = (OriginalViewHolder) holder;

            itemViewHolder.title.setText(titles[position]);

            // position is this adapter's own position, even when a wrapping adapter puts ad rows
            // between the rows.
            itemViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty array shows no rows.
        return titles.length;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView title;

        public OriginalViewHolder(View v) {
            super(v);
            card = v.findViewById(R.id.card);
            title = v.findViewById(R.id.title);
        }
    }
}
