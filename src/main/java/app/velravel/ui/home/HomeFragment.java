/*
 * Fragment with an apply button that leads to P1, shown alongside a banner and an interstitial ad.
 * Pressing apply shows a loading dialog, and two seconds later either plays the interstitial if it
 * is ready or opens P1 directly. Closing the interstitial, or a failure to display it, also opens
 * P1 after the next load is queued. The navigation delay and the load retries both run on one
 * handler field, which onDestroyView clears before the view's ads are destroyed. The ads are
 * created in onCreateView, so each new view gets fresh banner and interstitial instances.
 */
package app.velravel.ui.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.velravel.P1;
import app.velravel.R;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends Fragment implements MaxAdViewAdListener {
    private HomeViewModel homeViewModel;
    // Interstitial Ads
    private MaxInterstitialAd maxInterstitialAd;
    //Banner Ads;
    private MaxAdView maxAdView;
    private int retryAttempt;
    private final Handler handler = new Handler();
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, so it outlives view recreation.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // Find the banner view from the layout
        maxAdView = v.findViewById(R.id.banner_container);
        maxAdView.setListener(this);
        // Load the view with an ad
        maxAdView.loadAd();


        // Interstitial ads
        maxInterstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", Objects.requireNonNull(getActivity()) );
        maxInterstitialAd.setListener(this);
        // Load the first ad
        maxInterstitialAd.loadAd();


        Button apply = v.findViewById(R.id.btn);
        apply.setOnClickListener(view -> {
            showProgressDialog();
            // Posted on the field handler, so onDestroyView cancels a pending navigation.
            handler.postDelayed(() -> {
                removeProgressDialog();
                if (maxInterstitialAd.isReady()) {
                    maxInterstitialAd.showAd();
                } else {
                    startActivity(new Intent(getContext(), P1.class));
                }
            }, 2000);
        });
        return v;
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(getContext(), "", "Loading...", true);
    }

    private void removeProgressDialog() {
        // Clearing the field after dismissing makes a repeated call do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Cleanup is tied to the view rather than the fragment because onCreateView creates the ads,
     * and the next view builds new ones.
     */
    @Override
    public void onDestroyView() {
        // Destroy this view's ads and drop pending tasks to avoid any possible memory leaks
        handler.removeCallbacksAndMessages(null);
        if ( maxAdView != null )
            maxAdView.destroy();
        if (maxInterstitialAd != null)
            maxInterstitialAd.destroy();
        super.onDestroyView();
    }

    @Override
    public void onAdLoaded(@NonNull final MaxAd ad) {
        // Both ads report here, so any load makes the banner visible and clears the retry count.
        maxAdView.setVisibility(View.VISIBLE);
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(@NonNull final String unitId, @NonNull final MaxError error) {
        // Retry the interstitial with exponentially longer delays, up to 64 seconds.
        retryAttempt++;
        // Because the exponent stops at 6, attempt 1 waits 2000 ms, attempt 2 waits 4000 ms, and
        // attempt 6 or more waits 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                maxInterstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(@NonNull final MaxAd ad, @NonNull final MaxError error) {
        // Ad failed to display; load the next interstitial and open P1.
        maxInterstitialAd.loadAd();
        startActivity(new Intent(getContext(), P1.class));
    }

    @Override
    public void onAdClicked(@NonNull final MaxAd ad) { }

    @Override
    public void onAdCollapsed(@NonNull final MaxAd ad) { }

    @Override
    public void onAdDisplayed(@NonNull final MaxAd ad) { }

    @Override
    public void onAdExpanded(@NonNull final MaxAd ad) { }

    @Override
    public void onAdHidden(@NonNull final MaxAd ad) {
        // After the interstitial closes, the next one is loaded before P1 opens, so a later apply
        // press can show an ad again.
        maxInterstitialAd.loadAd();
        startActivity(new Intent(getContext(), P1.class));
    }
}
