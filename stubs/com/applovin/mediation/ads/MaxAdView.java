// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt here): a banner slot.
// There is no ad network here, so every load fails on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always fails here, while the SDK requests an ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed("", new MaxError() { }));
    }

    public void destroy() {
    }
}
