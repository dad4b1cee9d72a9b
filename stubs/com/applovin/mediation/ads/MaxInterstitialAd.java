// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt here): a full-screen ad.
// There is no ad network here, so every load fails on the main looper and no ad is ever ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, new MaxError() { }));
    }

    /**
     * Always false here, while the SDK reports a loaded ad.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void destroy() {
    }
}
