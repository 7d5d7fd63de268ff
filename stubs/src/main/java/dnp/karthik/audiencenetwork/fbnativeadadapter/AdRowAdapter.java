// Shared part of the stand-ins for FBNativeAdAdapter and FBNativeBannerAdapter: a RecyclerView
// adapter that shows the wrapped adapter's rows with an ad row (view type AD_VIEW_TYPE = 2) after
// every `interval` rows, so with interval 6 the ad rows sit at positions 6, 13, 20 ... as the
// app's grids expect. The wrapped adapter gets its own positions; its view types pass through
// unchanged (they must not use 2). No ad service is here, so the ad rows stay empty (no height).
// Without adItemInterval (interval 0) no ad rows are put in. notifyDataSetChanged() on the
// wrapped adapter redraws the whole list.
package dnp.karthik.audiencenetwork.fbnativeadadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

abstract class AdRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int AD_VIEW_TYPE = 2;

    private final String placementId;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter wrapped;
    private final int interval;

    AdRowAdapter(String placementId, RecyclerView.Adapter<?> wrapped, int interval) {
        this.placementId = placementId;
        this.wrapped = wrapped;
        this.interval = interval;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean isAdPosition(int position) {
        return interval > 0 && (position + 1) % (interval + 1) == 0;
    }

    private int wrappedPosition(int position) {
        return interval > 0 ? position - (position + 1) / (interval + 1) : position;
    }

    @Override
    public int getItemCount() {
        int count = wrapped.getItemCount();
        return interval > 0 ? count + count / interval : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return AD_VIEW_TYPE;
        }
        return wrapped.getItemViewType(wrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setContentDescription("ad " + placementId);
            return new AdRowHolder(row);
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdRowHolder) {
            return;
        }
        wrapped.onBindViewHolder(holder, wrappedPosition(position));
    }

    private static class AdRowHolder extends RecyclerView.ViewHolder {

        AdRowHolder(View itemView) {
            super(itemView);
        }
    }
}
