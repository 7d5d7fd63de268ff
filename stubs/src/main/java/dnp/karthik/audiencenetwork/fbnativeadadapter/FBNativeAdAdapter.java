// Stand-in for the FBNativeAdAdapter library class: wraps the app's adapter and puts a native ad
// row after every n rows (see AdRowAdapter). No ad service is here, so the ad rows stay empty.
package dnp.karthik.audiencenetwork.fbnativeadadapter;

import android.support.v7.widget.RecyclerView;

public class FBNativeAdAdapter extends AdRowAdapter {

    private FBNativeAdAdapter(String placementId, RecyclerView.Adapter<?> wrapped, int interval) {
        super(placementId, wrapped, interval);
    }

    public static class Builder {

        private final String placementId;
        private final RecyclerView.Adapter<?> wrapped;
        private int interval;

        private Builder(String placementId, RecyclerView.Adapter<?> wrapped) {
            this.placementId = placementId;
            this.wrapped = wrapped;
        }

        public static Builder with(String placementId, RecyclerView.Adapter<?> wrapped) {
            return new Builder(placementId, wrapped);
        }

        public Builder adItemInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(placementId, wrapped, interval);
        }
    }
}
