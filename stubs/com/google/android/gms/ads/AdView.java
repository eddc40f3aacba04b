// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads, not served here): an empty view;
// every load reports that no ad was found.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Answers later on the main thread, to the listener set by then, that there is no ad. */
    public void loadAd(@NonNull AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No ad (stand-in).", "com.google.android.gms.ads"));
        });
    }

    public void setAdListener(@NonNull AdListener adListener) {
        this.adListener = adListener;
    }
}
