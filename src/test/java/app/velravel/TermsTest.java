/*
 * Tests the Terms screen: its web view loads the terms page with JavaScript on and keeps followed
 * links inside itself, the accept button opens St4L only once the full two seconds pass, a failed
 * interstitial opens St4L at once, and the banner container turns visible when a banner loads.
 */
package app.velravel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void showsTermsWithJavaScriptAndKeepsLinksInTheView() {
        Terms terms = Robolectric.setupActivity(Terms.class);
        WebView faqs = terms.findViewById(R.id.faqs);
        ShadowWebView web = shadowOf(faqs);
        assertEquals("https://app-terms.example/terms.html", web.getLastLoadedUrl());
        assertTrue(faqs.getSettings().getJavaScriptEnabled());

        // The client both loads the link into the same web view and returns false, which the two
        // assertions check together.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(faqs, "https://app-terms.example/more.html"));
        assertEquals("https://app-terms.example/more.html", web.getLastLoadedUrl());
    }

    @Test
    public void acceptOpensLoginAfterTwoSeconds() {
        Terms terms = Robolectric.setupActivity(Terms.class);
        terms.findViewById(R.id.btn).performClick();
        // At 1900 ms nothing has started, and the next 100 ms reach 2000 ms, when St4L must start,
        // so the delay lies between 1.9 and 2 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(terms).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(St4L.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedInterstitialStillOpensLogin() {
        Terms terms = Robolectric.setupActivity(Terms.class);
        terms.onAdDisplayFailed(null, null);
        assertEquals(St4L.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerTurnsVisibleWhenAnAdLoads() {
        Terms terms = Robolectric.setupActivity(Terms.class);
        View banner = terms.findViewById(R.id.banner_container);
        // Hidden until a banner has loaded; onAdLoaded is then called directly with a null ad.
        assertEquals(View.GONE, banner.getVisibility());

        terms.onAdLoaded(null);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
