/*
 * Runs a loan request screen with a banner ad and an interstitial ad, and opens an email draft
 * asking for a loan of 1000 when Apply is pressed. Both ads are loaded in onCreate and report to
 * this activity as a shared listener, and the callbacks do not tell the two ads apart. Apply shows
 * a spinner for two seconds, then shows the interstitial if it is ready and otherwise goes
 * straight to sendEmail. Closing the interstitial or a failed display also reaches sendEmail.
 * Failed loads reschedule the interstitial on the field handler, which onDestroy clears along with
 * both ads.
 */
package app.velravel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Das3 extends AppCompatActivity implements MaxAdViewAdListener {
    private ProgressDialog progressDialog;
    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Counts failed loads since the last success and sets the exponent of the retry delay.
     */
    private int retryAttempt;
    /**
     * Uses the looper of the constructing thread and holds only retry callbacks, which onDestroy
     * removes together.
     */
    private final Handler handler = new Handler();
    private MaxAdView maxAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_das3);

        maxAdView = findViewById(R.id.banner_container);

        // The listener is attached before loadAd so the outcome of the first load reaches this
        // activity.
        maxAdView.setListener(this);
        maxAdView.loadAd();

        maxInterstitialAd = new MaxInterstitialAd("INTERSTITIAL_AD_UNIT_ID_1", this);
        maxInterstitialAd.setListener(this);
        maxInterstitialAd.loadAd();


        Button apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();

                // This is its own Handler rather than the field, so onDestroy does not cancel this
                // callback. The load from onCreate can complete during the two-second delay.
                new Handler().postDelayed(() -> {
                    removeProgressDialog();
                    // A shown ad defers sendEmail to onAdHidden or onAdDisplayFailed.
                    if (maxInterstitialAd.isReady()) {
                        maxInterstitialAd.showAd();
                    } else {
                        sendEmail();
                    }
                }, 2000); // 2000 milliseconds = 2 seconds delay
            }

            private void showProgressDialog() {
                progressDialog = ProgressDialog.show(Das3.this, "", "Loading...", true);
            }

            private void removeProgressDialog() {
                // Because the field is checked and then cleared, a second call does nothing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    // Function to send an email
    protected void sendEmail( ) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"applications@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Loan Application");
        // Resolution below matches on MIME type, so the type is set before the query.
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "The customer requested a loan of 1000");

        // Find the Gmail app activity
        ResolveInfo gmailInfo = null;
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(emailIntent, 0);
        for (ResolveInfo info : activities) {
            // The loop keeps scanning after a hit, so the last matching activity is kept.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                gmailInfo = info;
            }
        }

        // If Gmail app is found, launch it specifically
        if (gmailInfo != null) {
            // Naming the class sends the draft directly to that app. With no match the intent
            // stays implicit and the system picks the handler.
            emailIntent.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
        }

        startActivity(emailIntent);
    }



    /**
     * The handler is cleared first so no queued retry calls loadAd on an interstitial already
     * destroyed.
     */
    @Override public void onDestroy()
    {
        // Both ad objects and any pending retry are released before super.onDestroy().
        handler.removeCallbacksAndMessages(null);
        if ( maxAdView != null )
        {
            maxAdView.destroy();
        }

        if ( maxInterstitialAd != null )
        {
            maxInterstitialAd.destroy();
        }

        super.onDestroy();
    }

    //
    // MAX Ad Listener
    //

    @Override public void onAdLoaded(final MaxAd ad)
    {
        // Called for either ad, so an interstitial load also shows the banner and resets the
        // backoff.
        maxAdView.setVisibility( View.VISIBLE );

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override public void onAdHidden(final MaxAd ad)
    {
        // Interstitial ad is hidden. Pre-load the next ad.
        maxInterstitialAd.loadAd();
        // The next ad is requested before leaving for the email, so it can be ready on a later
        // Apply.
        sendEmail();
    }

    @Override public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).
        retryAttempt++;
        // Example: attempt 1 gives 2 s, attempt 4 gives 16 s, and every attempt from 6 on is
        // capped at 64 s (64 000 ms).
        long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // Only the interstitial is reloaded, whichever adUnitId failed.
        handler.postDelayed( new Runnable()
        {
            @Override public void run()
            {
                maxInterstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display. Load the next ad and go on with the apply flow.
        maxInterstitialAd.loadAd();
        sendEmail();
    }

    /**
     * These callbacks are required by the interface and are left empty.
     */
    @Override public void onAdClicked(final MaxAd ad) { }

    @Override public void onAdCollapsed(final MaxAd ad) { }

    @Override public void onAdDisplayed(final MaxAd ad) { }

    @Override public void onAdExpanded(final MaxAd ad) { }
}
