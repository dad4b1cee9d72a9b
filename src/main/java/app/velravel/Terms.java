/*
 * Shows the terms page in a WebView together with a banner and an interstitial ad, then leads on
 * to the login screen St4L. Pressing accept shows a loading dialog for two seconds, then plays the
 * interstitial if one is ready, or else opens St4L straight away. When a shown interstitial is
 * closed or fails to display, the next one is loaded and St4L opens, so all three paths end there.
 * The activity is the listener for both ads, and the handler field holds load retries that
 * onDestroy clears.
 */
package app.velravel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class Terms extends AppCompatActivity implements MaxAdViewAdListener {

    // Interstitial Ads
    private MaxInterstitialAd maxInterstitialAd;
    //Banner Ads;
    private MaxAdView maxAdView;
    /**
     * Counts load failures since the last successful load. It sets the back-off delay and goes
     * back to zero on any load.
     */
    private int retryAttempt;
    private final Handler handler = new Handler();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);

        WebView simpleWebView = findViewById(R.id.faqs);
        simpleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView instead of leaving the app.
                view.loadUrl(url);
                return false;
            }
        });
        WebSettings webSettings = simpleWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        simpleWebView.loadUrl("https://app-terms.example/terms.html");

        // Find the banner view from the layout
        maxAdView = findViewById(R.id.banner_container);
        maxAdView.setListener(this);
        // Load the view with an ad
        maxAdView.loadAd();

        // Interstitial ads
        maxInterstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this );
        // The activity is registered as the interstitial's listener too, so the same callbacks
        // below serve both ads.
        maxInterstitialAd.setListener(this);
        // Load the first ad
        maxInterstitialAd.loadAd();

        Button accept = findViewById(R.id.btn);
        accept.setOnClickListener(v -> {
            showProgressDialog();
            // This delay runs on its own new Handler, separate from the retry handler field.
            new Handler().postDelayed(() -> {
                removeProgressDialog();
        // If no interstitial has loaded yet, the user goes straight to St4L without an ad.
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        } else {
            startActivity(new Intent(Terms.this, St4L.class));
        }
        }, 2000);
        });
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(this,"", "Loading...", true);
    }

    private void removeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the ads and drop any pending retry to avoid any possible memory leaks
        handler.removeCallbacksAndMessages(null);
        if(  maxAdView != null )
            maxAdView.destroy();

        if(  maxInterstitialAd != null )
            maxInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(@NonNull final MaxAd ad) {
        // Both ads report here, so any successful load shows the banner and clears the retry
        // count.
        maxAdView.setVisibility(View.VISIBLE);
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(@NonNull final String unitId, @NonNull final MaxError error) {
        // Retry the interstitial with exponentially longer delays, up to 64 seconds.
        retryAttempt++;
        // The exponent is capped at 6. Attempt 1 waits 2 s (2000 ms), attempt 3 waits 8 s, and
        // attempt 6 or later waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // Posted on the field handler, so onDestroy can cancel a pending retry.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                maxInterstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(@NonNull final MaxAd ad, @NonNull final MaxError error) {
        // Ad failed to display; load the next interstitial and go on to St4L.
        maxInterstitialAd.loadAd();
        startActivity(new Intent(Terms.this, St4L.class));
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
        // Closing the shown interstitial loads the next one and continues to St4L, the same
        // destination as the no-ad path.
        maxInterstitialAd.loadAd();
        startActivity(new Intent(Terms.this, St4L.class));
    }
}
