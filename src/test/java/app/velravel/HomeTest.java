/*
 * Exercises Home, HomeFragment and P1 under Robolectric: the menu swap to the gallery and Back,
 * the fragment button that starts P1 after two seconds, a failed interstitial that starts P1 at
 * once, no start once Home is destroyed within the delay, and the mapping from amount buttons to
 * Das screens.
 */
package app.velravel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.velravel.ui.gallery.GalleryFragment;
import app.velravel.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Drains the main looper first so pending fragment transactions have run before the container
     * is read.
     */
    private static Fragment shown(Home home) {
        shadowOf(getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void galleryShowsComingSoonAndBackReturnsHome() {
        Home home = Robolectric.setupActivity(Home.class);
        assertTrue(shown(home) instanceof HomeFragment);

        // Needs onOptionsItemSelected to report the gallery item as handled.
        assertTrue(shadowOf(home).clickMenuItem(R.id.gallery));
        Fragment gallery = shown(home);
        assertTrue(gallery instanceof GalleryFragment);
        // The gallery's root view is the TextView itself, and its text comes from
        // GalleryViewModel.
        assertEquals("Coming Soon !!", ((TextView) gallery.getView()).getText().toString());

        // Back pops the entry added by addToBackStack, so HomeFragment is shown again.
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void homeButtonOpensTheAmountsAfterTwoSeconds() {
        Home home = Robolectric.setupActivity(Home.class);
        shown(home).getView().findViewById(R.id.btn).performClick();
        // Two seconds of looper time is the delay by which P1 must have started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(P1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedInterstitialStillOpensTheAmounts() {
        Home home = Robolectric.setupActivity(Home.class);
        ((HomeFragment) shown(home)).onAdDisplayFailed(null, null);
        assertEquals(P1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingHomeWithinTheTwoSecondsOpensNothing() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        shown(controller.get()).getView().findViewById(R.id.btn).performClick();
        // Home is destroyed before the two seconds run out, so when the delay then elapses no
        // activity may start.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void eachAmountOpensItsApplication() {
        P1 amounts = Robolectric.setupActivity(P1.class);
        int[] buttons = {R.id.loan250, R.id.loan500, R.id.loan1000, R.id.loan10000};
        Class<?>[] screens = {Das1.class, Das2.class, Das3.class, Das4.class};
        // One P1 serves all four clicks; getNextStartedActivity removes each intent it returns, so
        // every iteration reads only its own click's start.
        for (int i = 0; i < buttons.length; i++) {
            amounts.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(amounts).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
