package com.pelvora.telugu;

import android.content.Context;
import android.util.TypedValue;

public class Tools {

    /**
     * Converts density-independent pixels to pixels for the screen of context: 3 dp is 6 px at
     * density 2.0. The result is rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
