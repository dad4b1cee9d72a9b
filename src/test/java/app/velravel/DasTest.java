/*
 * Tests the apply flow of the Das screens: clicking apply and waiting two seconds, closing the
 * interstitial, or a failed interstitial display must each start a plain-text ACTION_SEND draft.
 * One test registers two handlers for that intent to check which one the draft is pinned to.
 */
package app.velravel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.applovin.mediation.MaxAdViewAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DasTest {

    /**
     * Clicks apply on a Das3, advances the main looper by two seconds so a delayed start has
     * happened, and returns the next started intent, or null when none started.
     */
    private static Intent applyFor(Das3 das) {
        das.findViewById(R.id.apply).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(das).getNextStartedActivity();
    }

    /**
     * Builds a package-manager entry with only a package and an activity name, enough to stand for
     * one handler of the send intent.
     */
    private static ResolveInfo mailApp(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        return info;
    }

    @Test
    public void applyOpensADraftWithTheScreensAmount() {
        // Das3 is the screen P1 opens for its loan1000 button, and the draft's text carries 1000.
        Intent draft = applyFor(Robolectric.setupActivity(Das3.class));
        assertEquals(Intent.ACTION_SEND, draft.getAction());
        assertEquals("text/plain", draft.getType());
        assertArrayEquals(new String[]{"applications@mail.example"}, draft.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Loan Application", draft.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The customer requested a loan of 1000", draft.getStringExtra(Intent.EXTRA_TEXT));
        // No handler is registered in this test, so the draft has no component.
        assertNull(draft.getComponent());
    }

    @Test
    public void draftIsPinnedToTheGmailLikeApp() {
        Das3 das = Robolectric.setupActivity(Das3.class);
        // Registers two handlers for a plain-text send, the other mail app first, so a draft that
        // took the first match would fail the assertions below.
        shadowOf(das.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                Arrays.asList(mailApp("org.other.mail", "org.other.mail.Compose"),
                        mailApp("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail")));
        Intent draft = applyFor(das);
        assertEquals("com.google.android.gm", draft.getComponent().getPackageName());
        assertEquals("com.google.android.gm.ComposeActivityGmail", draft.getComponent().getClassName());
    }

    @Test
    public void closingOrFailingTheInterstitialAlsoOpensTheDraft() {
        Das3 das = Robolectric.setupActivity(Das3.class);
        // onAdHidden is called directly with a null ad, and the screen must still start the draft.
        das.onAdHidden(null);
        assertEquals(Intent.ACTION_SEND, shadowOf(das).getNextStartedActivity().getAction());

        for (Class<? extends Activity> screen : Arrays.asList(Das1.class, Das2.class, Das3.class, Das4.class)) {
            Activity failed = Robolectric.setupActivity(screen);
            ((MaxAdViewAdListener) failed).onAdDisplayFailed(null, null);
            assertEquals(Intent.ACTION_SEND, shadowOf(failed).getNextStartedActivity().getAction());
        }
    }
}
